/*
 * Handles clicks in three dialogs, with id choosing the case: 0 ends the sleep timer, 1 empties
 * the playlist open in PlaylistDetails, and any other id records the tapped choice of a
 * single-choice list in a shared Ref.IntRef.
 */
package app.playlist;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.PlaylistActivity;
import com.smart.sukoon.PlaylistDetails;
import com.smart.sukoon.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the onClick branch; values other than 0 and 1 all take the sort-choice branch, which
     * casts target to Ref.IntRef.
     */
    public final int id;
    public final Object target;

    public DialogClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (this.id) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) target;
                PlayerActivity.Companion companion = PlayerActivity.companion;
                // Clears the three sleep timer flags, so the timer stops and the next press offers
                // the durations again, then restores the timer button's tint.
                PlayerActivity.isTimer15 = false;
                PlayerActivity.isTimer30 = false;
                PlayerActivity.isTimer60 = false;
                companion.getBinding().timerButton.setColorFilter(ContextCompat.getColor(playerActivity, R.color.cool_pink));
                return;
            case 1:
                PlaylistDetails playlistDetails = (PlaylistDetails) target;
                PlaylistDetails.Companion companion2 = PlaylistDetails.companion;
                PlaylistActivity.Companion playlistCompanion = PlaylistActivity.companion;
                // The stored playlist itself is emptied, then the adapter is pointed at that same
                // list rather than a copy, so both show the cleared state.
                PlaylistActivity.playlistStore.playlists.get(PlaylistDetails.position).getPlaylist().clear();
                SongAdapter adapter = playlistDetails.adapter;
                adapter.songs = new ArrayList<>();
                adapter.songs = PlaylistActivity.playlistStore.playlists.get(PlaylistDetails.position).getPlaylist();
                adapter.notifyDataSetChanged();
                d.dismiss();
                return;
            default:
                Ref.IntRef currentSort = (Ref.IntRef) target;
                // which is the index of the tapped item; nothing is saved here, since
                // ConfirmDialogListener's default case later writes this value to preferences.
                currentSort.element = which;
                return;
        }
    }
}
