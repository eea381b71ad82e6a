/*
 * Runs the start screen. It creates the playback notification channel, wires the buttons that open
 * the other screens, shows musicList in a list and asks for the audio read permission. Each resume
 * and each permission answer calls showSongs, which fills the shared musicList from the media
 * store in the sort order saved in the SORTING preferences and then redraws the list.
 */
package com.smart.sukoon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.playlist.Song;
import app.playlist.SongAdapter;

/**
 * The start screen: the device's music in the saved sort order, the buttons to the other screens
 * and the now-playing bar.
 */
public final class MainActivity extends AppCompatActivity {
    public static final Companion COMPANION = new Companion();
    /**
     * Holds one theme, so 0 is the only themeIndex that resolves in setTheme.
     */
    public static Integer[] themes = {R.style.coolPink};
    public static int themeIndex = 0;
    /**
     * Shared and filled in place, so the adapter and PlayerActivity see the same list.
     * PlayerActivity copies it for the "MusicAdapter" source.
     */
    public static final ArrayList<Song> musicList = new ArrayList<>();
    /** The media store order of each sort name SettingsActivity offers, by its index. */
    public static final String[] sortingList = {MediaStore.Audio.Media.DATE_ADDED + " DESC",
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE + " DESC"};
    /** The sort order musicList was read in; -1 until it is read. */
    private int shownSort = -1;
    private SongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(themes[themeIndex]);
        setContentView(R.layout.activity_main);
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("channel1", "Now Playing Song", NotificationManager.IMPORTANCE_HIGH));
        }
        findViewById(R.id.favouriteBtn).setOnClickListener(v -> startActivity(new Intent(this, FavouriteActivity.class)));
        findViewById(R.id.playlistBtn).setOnClickListener(v -> startActivity(new Intent(this, PlaylistActivity.class)));
        findViewById(R.id.playNextBtn).setOnClickListener(v -> startActivity(new Intent(this, PlayNext.class)));
        findViewById(R.id.settingsBtn).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.aboutBtn).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        RecyclerView musicRV = findViewById(R.id.musicRV);
        musicRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongAdapter(this, musicList, false, false, 0);
        musicRV.setAdapter(adapter);
        // Without the permission the list stays empty until the answer arrives in
        // onRequestPermissionsResult.
        if (!hasAudioPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{audioPermission()}, 13);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSongs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and any answer. showSongs checks the permission itself, so a
        // denial leaves the list as it was.
        showSongs();
    }

    private static String audioPermission() {
        // From TIRAMISU on, reading audio needs READ_MEDIA_AUDIO, while earlier versions need
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, audioPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Reads the songs again when the permission is there and the saved sort order has changed. */
    @SuppressLint("NotifyDataSetChanged")
    private void showSongs() {
        int sortOrder = getSharedPreferences("SORTING", MODE_PRIVATE).getInt("sortOrder", 0);
        // Example: a saved order of 1 with shownSort 1 returns at once, so coming back to the
        // screen does not query again. Changing the order to 2 reads the list again, sorted by
        // size descending.
        if (!hasAudioPermission() || sortOrder == shownSort) {
            return;
        }
        shownSort = sortOrder;
        musicList.clear();
        // The cursor columns are read by index below, so this order, _ID at 0 through ALBUM_ID at
        // 6, must match those reads.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortingList[sortOrder])) {
            while (cursor != null && cursor.moveToNext()) {
                // The album id is appended to the album art base uri, so all songs of one album
                // share one art uri.
                String artUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                        cursor.getLong(6)).toString();
                musicList.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getString(5), artUri));
            }
        }
        // The list object is the same but its contents are all new, so the whole adapter is
        // refreshed.
        adapter.notifyDataSetChanged();
    }

    public static final class Companion {
    }
}
