/*
 * Handles a long press on a song row. In mode 1 it inserts that row's song into the player's list
 * and into the Play Next queue at the same index, then shows a short toast.
 */
package app.playlist;

import android.view.View;
import android.widget.Toast;

import com.smart.sukoon.PlayNext;
import com.smart.sukoon.PlayerActivity;

/**
 * mode 1 queues the song to play next: right after the playing entry in both the player's list
 * and PlayNext.playNextList, which share one index, or at the end of both while nothing plays.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SongAdapter adapter;
    public final SongAdapter.SongViewHolder holder;
    public final int position;
    public final int mode;

    public ItemLongClickListener(SongAdapter adapter, SongAdapter.SongViewHolder holder, int position, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any other mode returns false, so the long press is left unconsumed.
        if (mode != 1) {
            return false;
        }
        Song song = adapter.songs.get(position);
        if (PlayerActivity.musicService == null) {
            PlayerActivity.companion.getSongs().add(song);
            PlayNext.playNextList.add(song);
        } else {
            // Example: with currentIndex 3 the song goes to index 4 in both lists, so it plays
            // right after the current one. The row position is the one fixed when this listener
            // was built.
            PlayerActivity.companion.getSongs().add(PlayerActivity.currentIndex + 1, song);
            PlayNext.playNextList.add(PlayerActivity.currentIndex + 1, song);
        }
        Toast.makeText(adapter.context, "Added to Play Next", Toast.LENGTH_SHORT).show();
        return true;
    }
}
