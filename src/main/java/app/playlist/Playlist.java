/*
 * Plain holder for a playlist's name, creator, description and song list, with getters only for
 * the name and songs.
 */
package app.playlist;

import java.util.ArrayList;

public final class Playlist {
    public String createdBy;
    public String name;
    public String description;
    public ArrayList<Song> playlist;

    public final String getName() {
        return this.name;
    }

    public final ArrayList<Song> getPlaylist() {
        return this.playlist;
    }
}
