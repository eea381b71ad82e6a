/*
 * Handles two click actions on the playlist screen, chosen by mode: 0 finishes the activity, and
 * any other value opens a dialog that asks for a new playlist's name and the user's name. The
 * dialog's ADD button passes the bound text fields to ConfirmDialogListener with mode 1. If either
 * field is missing from the inflated layout, the click throws instead of showing the dialog.
 */
package app.playlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.smart.sukoon.PlaylistActivity;
import com.smart.sukoon.R;

import binding.DialogBinding;
import databinding.PlaylistBinding;
import dialogs.DialogBuilder;
import util.MusicUtils;

public final class PlaylistClickListener implements View.OnClickListener {
	public final int mode;
	public final PlaylistActivity activity;
	public PlaylistClickListener(PlaylistActivity activity, int mode) {
		super();
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				Activity playlistActivity = this.activity;
				playlistActivity.finish();
				return;
			}
			default: {
				final PlaylistActivity playlistActivity = this.activity;
				final LayoutInflater inflater = LayoutInflater.from(playlistActivity);
				PlaylistBinding playlistBinding = playlistActivity.binding;

				// The dialog layout gets its layout parameters from the activity's root but is not
				// attached to it.
				final View inflated = inflater.inflate(R.layout.add_playlist_dialog, playlistBinding.getRoot(), false);
				// Tracks the view being looked up, for the error message
				int viewId = R.id.playlistName;
				final TextInputEditText playlistName = (TextInputEditText) ViewBindings.findChildViewById(inflated, viewId);
				if (playlistName != null) {
					viewId = R.id.yourName;
					final TextInputEditText yourName = (TextInputEditText) ViewBindings.findChildViewById(inflated, viewId);
					if (yourName != null) {
						// The binding is built only after both input fields have been found.
						final DialogBinding bind = new DialogBinding((LinearLayout) inflated, playlistName, yourName, 5);
						final DialogBuilder dialogBuilder = new DialogBuilder(playlistActivity);
						dialogBuilder.setView(inflated);
						dialogBuilder.setTitle("Playlist Details");
						final ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(bind, playlistActivity, 1);
						dialogBuilder.setPositiveButton("ADD", confirmDialogListener);
						final AlertDialog queryDialog = dialogBuilder.create();
						queryDialog.show();
						MusicUtils.styleDialog(playlistActivity, queryDialog);
						return;
					}
				}

				// This is reached when either lookup fails, and viewId then holds the ID of the
				// missing field.
				final String missingId = inflated.getResources().getResourceName(viewId);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
			}
		}
	}
}
