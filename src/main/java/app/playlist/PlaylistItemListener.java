/*
 * Handles clicks on a playlist row, chosen by mode: 0 asks for confirmation before deleting the
 * playlist at position, and any other value opens PlaylistDetails for it. The position is fixed
 * when the listener is built, and both paths use the adapter's context.
 */
package app.playlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.smart.sukoon.PlaylistDetails;

import dialogs.DialogBuilder;
import util.MusicUtils;

public final class PlaylistItemListener implements View.OnClickListener {
	public final int mode;
	public final PlaylistAdapter adapter;
	public final int position;
	public PlaylistItemListener(PlaylistAdapter adapter, int position, int mode) {
		super();
		this.mode = mode;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0: {
				PlaylistAdapter playlistAdapter = this.adapter;
				int position = this.position;
				DialogBuilder dialogBuilder = new DialogBuilder(playlistAdapter.context);
				// The dialog title is the playlist's name, read from the adapter's current list at
				// the stored position.
				String title = playlistAdapter.playlists.get(position).getName();
				dialogBuilder.setTitle(title);
				dialogBuilder.setMessage("Do you want to delete playlist?");
				// Deletion happens only if the user picks Yes, inside PlaylistDeleteListener.
				PlaylistDeleteListener deleteListener = new PlaylistDeleteListener(position, playlistAdapter);
				dialogBuilder.setPositiveButton("Yes", deleteListener);
				dialogBuilder.setNegativeButton(CancelListener.CANCEL);
				AlertDialog queryDialog = dialogBuilder.create();
				queryDialog.show();
				MusicUtils.styleDialog(playlistAdapter.context, queryDialog);
				return;
			}
			default: {
				PlaylistAdapter playlistAdapter = this.adapter;
				int position = this.position;
				Intent intent = new Intent(playlistAdapter.context, PlaylistDetails.class);
				// PlaylistDetails receives the position as the int extra "index".
				intent.putExtra("index", position);
				Context context = playlistAdapter.context;
				ContextCompat.startActivity(context, intent, null);
				return;
			}
		}
	}
}
