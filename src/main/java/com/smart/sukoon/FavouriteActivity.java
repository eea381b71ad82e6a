package com.smart.sukoon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import databinding.ActivityFavouriteBinding;

import e.i_2;

import e8.q_2;

import playlist.PlaylistAdapter;
import playlist.PlaylistClickListener;
import playlist.Song;

import java.util.ArrayList;
import java.util.Objects;

public final class FavouriteActivity extends i_2 {
	public static final FavouriteActivity.Companion COMPANION = new FavouriteActivity.Companion();
	public ActivityFavouriteBinding binding;
	/**
	 * favourites and needsRefresh are static, so they outlive any single activity instance and are
	 * shared between instances.
	 */
	public static ArrayList<Song> favourites = new ArrayList<>();
	/**
	 * When true, onResume reloads the adapter from favourites. Both onCreate and onResume reset it
	 * to false.
	 */
	public static boolean needsRefresh = false;
	public PlaylistAdapter adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.Companion companion = MainActivity.COMPANION;
		companion = MainActivity.COMPANION;
		// The theme must be set before inflation. An out-of-range themeIndex throws
		// ArrayIndexOutOfBoundsException.
		this.setTheme(MainActivity.themeList[MainActivity.themeIndex].intValue());
		View view = this.getLayoutInflater().inflate(R.layout.activity_favourite, null, false);
		// Tracks the id being looked up so a missing view can be reported
		int missingId = R.id.backBtnFA;
		ImageButton backBtn = (ImageButton) j5.b_2.o(view, R.id.backBtnFA);
		if (backBtn != null) {
			missingId = R.id.favouriteRV;
			RecyclerView favouriteRV = (RecyclerView) j5.b_2.o(view, R.id.favouriteRV);
			if (favouriteRV != null) {
				missingId = R.id.instructionFV;
				TextView instruction = (TextView) j5.b_2.o(view, R.id.instructionFV);
				if (instruction != null) {
					missingId = R.id.linearLayout;
					// This view is only checked for presence; the binding does not keep it.
					if ((RelativeLayout) j5.b_2.o(view, R.id.linearLayout) != null) {
						missingId = R.id.shuffleBtnFA;
						ExtendedFloatingActionButton shuffleBtn = (ExtendedFloatingActionButton) j5.b_2.o(view,
								R.id.shuffleBtnFA);
						if (shuffleBtn != null) {
							// The root must be a ConstraintLayout, or the cast throws
							// ClassCastException.
							this.setContentView((this.binding = new ActivityFavouriteBinding((ConstraintLayout) view,
									backBtn, favouriteRV, instruction, shuffleBtn)).a());
							ArrayList<Song> list = favourites;
							u.d.i(list);
							favourites = list;
							ActivityFavouriteBinding current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							current.backBtnFA.setOnClickListener(new PlaylistClickListener((Object) this, 0));
							current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							// Item changes do not resize the RecyclerView, so it can skip
							// re-measuring itself.
							current.favouriteRV.setHasFixedSize(true);
							current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							// Keeps up to 13 off-screen item views cached before recycling them.
							current.favouriteRV.setItemViewCacheSize(13);
							current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							current.favouriteRV.setLayoutManager(new GridLayoutManager(this, 4));
							PlaylistAdapter playlistAdapter = new PlaylistAdapter(this, favourites, false, 4, null);
							this.adapter = playlistAdapter;
							current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							current.favouriteRV.setAdapter(playlistAdapter);
							// The adapter was just built from the current list, so any pending
							// refresh is already covered.
							needsRefresh = false;
							// With no favourites, the shuffle button becomes INVISIBLE (4) and
							// still takes up space. Otherwise the instruction text is GONE (8).
							if (favourites.size() < 1) {
								current = this.binding;
								if (current == null) {
									q_2.y("binding");
									throw null;
								}

								current.shuffleBtnFA.setVisibility(4);
							}

							if (!favourites.isEmpty()) {
								current = this.binding;
								if (current == null) {
									q_2.y("binding");
									throw null;
								}

								current.instructionFV.setVisibility(8);
							}

							current = this.binding;
							if (current == null) {
								q_2.y("binding");
								throw null;
							}

							current.shuffleBtnFA.setOnClickListener(new PlaylistClickListener((Object) this, 1));
							return;
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. missingId names the first view that was
		// absent.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (needsRefresh) {
			// Replaces the adapter's items with a copy of favourites. Edits to the shared list
			// after this stay unseen until the next refresh.
			PlaylistAdapter current = this.adapter;
			if (current == null) {
				q_2.y("adapter");
				throw null;
			}

			ArrayList<Song> newList = favourites;
			Objects.requireNonNull(current);
			q_2.q(newList, "newList");
			(current.items = new ArrayList<>()).addAll(newList);
			current.d();
			needsRefresh = false;
		}

	}

	public static final class Companion {
	}
}
