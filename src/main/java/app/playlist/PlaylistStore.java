/*
 * Keeps all playlists in one mutable list shared by direct field access.
 */
package app.playlist;

import java.util.ArrayList;

public final class PlaylistStore {

    public ArrayList<Playlist> playlists = new ArrayList<>();
}
