/*
 * Shows the playlists in a two-column grid and gives its back and add buttons to
 * PlaylistClickListener, told apart by the mode number 0 or 1. The playlists live in the static
 * playlistStore, which outlives this screen and which PlaylistDetails reads by index. The adapter
 * therefore shows the same list object that other screens change.
 */
package com.smart.sukoon;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.playlist.PlaylistAdapter;
import app.playlist.PlaylistClickListener;
import app.playlist.PlaylistStore;
import databinding.PlaylistBinding;

/**
 * The playlists in a grid, with a button that adds one.
 */
public final class PlaylistActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();
    public static final PlaylistStore playlistStore = new PlaylistStore();
    public PlaylistBinding binding;
    public PlaylistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before the layout is inflated, since views take their theme attributes at
        // inflation; themeIndex picks one entry of MainActivity.themes.
        setTheme(MainActivity.themes[MainActivity.themeIndex]);
        // Inflated with no parent, so the root gets no layout params from a container;
        // setContentView attaches it next.
        binding = new PlaylistBinding((LinearLayout) getLayoutInflater().inflate(R.layout.activity_playlist, null, false));
        setContentView(binding.getRoot());
        binding.playlistRV.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PlaylistAdapter(this, playlistStore.playlists);
        binding.playlistRV.setAdapter(adapter);
        binding.backBtnPLA.setOnClickListener(new PlaylistClickListener(this, 0));
        binding.addPlaylistBtn.setOnClickListener(new PlaylistClickListener(this, 1));
    }

    public static final class Companion {
    }
}
