/*
 * Handles a click in one of two modes, fixed by which constructor ran. Mode 0 removes a play-next
 * entry from both the queue and the player's song list at the same index, then dismisses the
 * dialog. Mode 1 toggles a song in the playlist selected by PlaylistDetails.position and recolours
 * the card to match. Both modes change static lists held elsewhere, so the stored position must
 * still index them when the click fires.
 */
package app.playlist

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.smart.sukoon.PlayNext
import com.smart.sukoon.PlayerActivity
import com.smart.sukoon.PlaylistActivity
import com.smart.sukoon.PlaylistDetails
import com.smart.sukoon.R

import androidx.core.content.ContextCompat

class ItemClickListener : View.OnClickListener {

    @JvmField val mode: Int
    @JvmField val position: Int
    @JvmField val sender: RecyclerView.Adapter<*>
    /**
     * Holds the dialog in mode 0 and the view holder in mode 1; onClick casts it back according to
     * mode.
     */
    @JvmField val receiver: Any

    constructor(position: Int, playNextAdapter: PlayNextAdapter, dialog: AlertDialog) {
        mode = 0
        this.position = position
        sender = playNextAdapter
        receiver = dialog
    }

    constructor(sender: SongAdapter, position: Int, holder: SongAdapter.SongViewHolder) {
        mode = 1
        this.position = position
        this.sender = sender
        this.receiver = holder
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val removedPosition = position
                val adapter = sender as PlayNextAdapter
                val dialog = receiver as AlertDialog
                // The playing entry is refused with a snackbar, and the dialog is still dismissed
                // below.
                if (removedPosition == PlayerActivity.currentIndex) {
                    val activity = (adapter.context) as Activity
                    Snackbar.make(
                        activity.findViewById(R.id.linearLayoutPN),
                        "Can't Remove Currently Playing Song.",
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // Removing an entry before the current one shifts it down a slot, so
                    // currentIndex follows it: removing index 1 while index 3 plays makes it 2.
                    if (removedPosition < PlayerActivity.currentIndex && PlayerActivity.currentIndex != 0) PlayerActivity.currentIndex--
                    PlayNext.playNextList.removeAt(removedPosition)
                    // Both lists are cut at the same index, which keeps them aligned entry for
                    // entry.
                    PlayerActivity.songs.removeAt(removedPosition)
                    // The grid is told which index was removed.
                    adapter.notifyItemRemoved(removedPosition)
                }
                dialog.dismiss()
            }
            else ->{
                val songAdapter = sender as SongAdapter
                val position = position
                val holder = receiver as SongAdapter.SongViewHolder
                val song = songAdapter.songs[position]
                var added = false
                var removed = false
                // Matches by id. Only the first match is removed, because the loop breaks there.
                for ((i, playlistSong) in PlaylistActivity.playlistStore.playlists[PlaylistDetails.position].playlist.withIndex()) {
                    if (song.id == playlistSong.id) {
                        PlaylistActivity.playlistStore.playlists[PlaylistDetails.position].playlist.removeAt(i)
                        removed = true
                        break
                    }
                }
                // With no match found, the song is appended, so each click flips its membership.
                if (!removed) {
                    PlaylistActivity.playlistStore.playlists[PlaylistDetails.position].playlist.add(song)
                    added = true
                }
                // Pink marks a song just added and white one just removed.
                if (added) holder.cardView.setBackgroundColor(ContextCompat.getColor(songAdapter.context, R.color.cool_pink))
                else holder.cardView.setBackgroundColor(ContextCompat.getColor(songAdapter.context, R.color.white))
            }
        }
    }

}
