/*
 * Shows the favourites screen as a four-column grid over the static favourites list, which all
 * instances of this class share. onCreate binds the required views and fails with a
 * NullPointerException naming the first missing one. It then wires the back and shuffle buttons to
 * ButtonClickListener values 0 and 1 and installs a FavouriteAdapter. The static needsRefresh flag
 * is cleared once the adapter is built, and when it is set again, onResume copies the current
 * favourites into the adapter and redraws it.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import app.playlist.Song;
import listener.ButtonClickListener;
import playlist.FavouriteAdapter;
import util.MusicUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class FavouriteActivity extends AppCompatActivity {
	public static final FavouriteActivity.Companion COMPANION = new FavouriteActivity.Companion();
	public ActivityFavouriteBinding binding;
	/**
	 * Static, so the list outlives any single activity and is what both onCreate and onResume
	 * read.
	 */
	public static ArrayList<Song> favourites = new ArrayList<>();
	public static boolean needsRefresh = false;
	public FavouriteAdapter adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme comes from MainActivity's static themes array at themeIndex and is applied
		// before inflation so the views pick it up.
		this.setTheme(MainActivity.themes[MainActivity.themeIndex].intValue());
		View view = this.getLayoutInflater().inflate(R.layout.activity_favourite, null, false);
		// Tracks the id being looked up so a missing view can be reported
		int missingId = R.id.backBtnFA;
		ImageButton backBtn = (ImageButton) ViewBindings.findChildViewById(view, R.id.backBtnFA);
		if (backBtn != null) {
			missingId = R.id.favouriteRV;
			RecyclerView favouriteRV = (RecyclerView) ViewBindings.findChildViewById(view, R.id.favouriteRV);
			if (favouriteRV != null) {
				missingId = R.id.instructionFV;
				TextView instruction = (TextView) ViewBindings.findChildViewById(view, R.id.instructionFV);
				if (instruction != null) {
					missingId = R.id.linearLayout;
					if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
						missingId = R.id.shuffleBtnFA;
						ExtendedFloatingActionButton shuffleBtn = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view,
								R.id.shuffleBtnFA);
						if (shuffleBtn != null) {
							this.setContentView((this.binding = new ActivityFavouriteBinding((ConstraintLayout) view,
									backBtn, favouriteRV, instruction, shuffleBtn)).getRoot());
							ArrayList<Song> list = favourites;
							// The list goes through MusicUtils.checkPlaylist, and the same
							// reference is written back to favourites.
							MusicUtils.checkPlaylist(list);
							favourites = list;
							ActivityFavouriteBinding current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							current.backBtnFA.setOnClickListener(new ButtonClickListener((Object) this, 0));
							current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							// A fixed size tells RecyclerView that adapter changes do not alter
							// its own dimensions. The cache then keeps up to 13 off-screen item
							// views ready without rebinding.
							current.favouriteRV.setHasFixedSize(true);
							current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							current.favouriteRV.setItemViewCacheSize(13);
							current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							current.favouriteRV.setLayoutManager(new GridLayoutManager(this, 4));
							FavouriteAdapter favouriteAdapter = new FavouriteAdapter(this, favourites, false, 4, null);
							this.adapter = favouriteAdapter;
							current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							current.favouriteRV.setAdapter(favouriteAdapter);
							// Cleared only after the adapter holds the current list, so the first
							// onResume after creation does not reload it again.
							needsRefresh = false;
							// With no favourites the shuffle button becomes INVISIBLE (4), keeping
							// its space, and the instruction keeps its layout visibility. With any
							// favourites the instruction becomes GONE (8) and frees its space.
							if (favourites.size() < 1) {
								current = this.binding;
								if (current == null) {
									Intrinsics.throwUninitializedPropertyAccessException("binding");
									throw null;
								}

								current.shuffleBtnFA.setVisibility(4);
							}

							if (!favourites.isEmpty()) {
								current = this.binding;
								if (current == null) {
									Intrinsics.throwUninitializedPropertyAccessException("binding");
									throw null;
								}

								current.instructionFV.setVisibility(8);
							}

							current = this.binding;
							if (current == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							current.shuffleBtnFA.setOnClickListener(new ButtonClickListener((Object) this, 1));
							return;
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (needsRefresh) {
			FavouriteAdapter current = this.adapter;
			if (current == null) {
				Intrinsics.throwUninitializedPropertyAccessException("adapter");
				throw null;
			}

			// A fresh ArrayList copy of favourites replaces the adapter's items, so later edits to
			// the shared list stay out of the adapter until the next refresh. notifyDataSetChanged
			// then rebinds every visible item.
			ArrayList<Song> newList = favourites;
			Objects.requireNonNull(current);
			Intrinsics.checkNotNullParameter(newList, "newList");
			(current.items = new ArrayList<>()).addAll(newList);
			current.notifyDataSetChanged();
			needsRefresh = false;
		}

	}

	public static final class Companion {
	}
}
