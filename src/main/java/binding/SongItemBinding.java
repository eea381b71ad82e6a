/*
 * Keeps a song row's card root and its image, album, duration and name views in final fields, so
 * each is looked up once and afterwards read by field.
 */
package binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of music_view, one row of a song list.
 */
public final class SongItemBinding {
    public final MaterialCardView root;
    public final View imageMV;
    public final View songAlbumMV;
    public final View songDuration;
    public final View songNameMV;

    public SongItemBinding(MaterialCardView root, View imageMV, View songAlbumMV, View songDuration, View songNameMV, int kind) {
        this.root = root;
        this.imageMV = imageMV;
        this.songAlbumMV = songAlbumMV;
        this.songDuration = songDuration;
        this.songNameMV = songNameMV;
    }
}
