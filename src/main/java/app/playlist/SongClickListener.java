/*
 * Opens the player at the tapped position. The source name it passes must match a case of
 * PlayerActivity's switch, or the player falls back to the Play Next queue.
 */
package app.playlist;

import android.view.View;

/**
 * type 0 plays the song from a playlist's list, any other type from the main song list.
 */
public final class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;
    public final int type;

    public SongClickListener(SongAdapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        adapter.openPlayer(type == 0 ? "PlaylistDetailsAdapter" : "MusicAdapter", position);
    }
}
