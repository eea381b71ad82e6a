/*
 * Confirms a playlist deletion by removing the entry at the stored position from the shared
 * PlaylistActivity.playlistStore, then rebuilds the adapter's list from the store.
 */
package app.playlist;

import android.content.DialogInterface;

import com.smart.sukoon.PlaylistActivity;

import java.util.ArrayList;

public final class PlaylistDeleteListener implements DialogInterface.OnClickListener {
	public final int position;
	public final PlaylistAdapter adapter;
	public PlaylistDeleteListener(int position, PlaylistAdapter adapter) {
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		int position = this.position;
		PlaylistAdapter playlistAdapter = this.adapter;
		PlaylistActivity.playlistStore.playlists.remove(position);

		// The adapter gets a fresh copy, so it never holds the store's own ArrayList.
		playlistAdapter.playlists = new ArrayList<>();
		playlistAdapter.playlists.addAll(PlaylistActivity.playlistStore.playlists);

		playlistAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
