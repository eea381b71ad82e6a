/*
 * Immutable record of one song, shared by the song lists, the player and the Play Next queue.
 * MainActivity fills id, path and artUri from the _ID and DATA columns and the album id.
 */
package app.playlist;

/**
 * One audio entry of the device's media store. duration is in milliseconds, artUri is the content
 * uri of the album art.
 */
public final class Song {
    public final String id;
    public final String title;
    public final String album;
    public final String artist;
    public final long duration;
    public final String path;
    public final String artUri;

    public Song(String id, String title, String album, String artist, long duration, String path, String artUri) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.duration = duration;
        this.path = path;
        this.artUri = artUri;
    }
}
