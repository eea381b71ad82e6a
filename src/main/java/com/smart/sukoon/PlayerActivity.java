/*
 * Runs the player screen and keeps, in static fields, the playback state that other screens read.
 * For the "NowPlaying" source onCreate redraws a song already playing. Otherwise it copies the
 * chosen source list into songs and the Play Next queue, shows the song, then binds and starts
 * MusicService. When the service connects it requests audio focus, and refreshUi loads and starts
 * the song at currentIndex.
 */
package com.smart.sukoon;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

import app.playlist.FavouriteToggleListener;
import app.playlist.PlayerClickListener;
import app.playlist.Song;
import databinding.ActivityPlayerBinding;
import kotlin.UninitializedPropertyAccessException;
import util.MusicUtils;

/**
 * The player screen. The extra "class" names the list the song at "index" is played from; the
 * list is copied into songs and into the Play Next queue, which then share one index. "NowPlaying"
 * keeps the list and the song that is playing.
 */
public final class PlayerActivity extends AppCompatActivity implements ServiceConnection {
    public static final Companion companion = new Companion();
    /** The list the player plays. It stays one object, so every holder sees each change. */
    public static final ArrayList<Song> songs = new ArrayList<>();
    /**
     * Indexes songs and PlayNext.playNextList alike, and ItemLongClickListener inserts at
     * currentIndex + 1.
     */
    public static int currentIndex = 0;
    /**
     * Null until the service connects and again after it disconnects. ItemLongClickListener then
     * appends to the end of the lists.
     */
    public static MusicService musicService;
    public static boolean isPlaying = false;
    public static String currentSongId = "";
    public static LoudnessEnhancer loudnessEnhancer;
    public static boolean isFavourite = false;
    public static int favouriteKey = -1;
    public static boolean isTinted = false;
    /**
     * Set by TimerClickListener, whose pending exit reads its own flag when it fires.
     */
    public static boolean isTimer15 = false;
    public static boolean isTimer30 = false;
    public static boolean isTimer60 = false;
    /**
     * Static, so the companion and other screens reach the views of the last player created. Null
     * until a player's onCreate runs.
     */
    public static ActivityPlayerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(MainActivity.themes[MainActivity.themeIndex]);
        binding = new ActivityPlayerBinding((LinearLayout) getLayoutInflater().inflate(R.layout.activity_player, null, false));
        setContentView(binding.root);
        int[] buttons = {R.id.boosterBtnPA, R.id.backBtnPA, R.id.playPauseBtnPA, R.id.previousBtnPA, R.id.nextBtnPA,
                R.id.colorBtnPA, R.id.equalizerBtnPA, R.id.timerBtnPA, R.id.shareBtnPA};
        for (int i = 0; i < buttons.length; i++) {
            // Each listener gets its button's index in this array, so reordering the array changes
            // the index a button reports.
            binding.root.findViewById(buttons[i]).setOnClickListener(new PlayerClickListener(this, i));
        }
        binding.favouriteButton.setOnClickListener(FavouriteToggleListener.INSTANCE);
        currentIndex = getIntent().getIntExtra("index", 0);
        // String.valueOf turns a missing extra into "null", which matches no case and falls
        // through to the Play Next queue.
        String source = String.valueOf(getIntent().getStringExtra("class"));
        if (source.equals("NowPlaying")) {
            // Skips the copy and the bind and reads position and duration from the running
            // service, so musicService must already be set.
            showSong();
            binding.currentTimeText.setText(MusicUtils.formatDuration(musicService.mediaPlayer.getCurrentPosition()));
            binding.totalTimeText.setText(MusicUtils.formatDuration(musicService.mediaPlayer.getDuration()));
            binding.seekBar.setMax(musicService.mediaPlayer.getDuration());
            binding.seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());
            binding.playPauseButton.setIconResource(isPlaying ? R.drawable.pause_icon : R.drawable.play_icon);
            binding.loudnessButton.setEnabled(loudnessEnhancer != null);
            return;
        }
        ArrayList<Song> list;
        switch (source) {
            // Every source is copied, so the shuffle and the clears below never change the
            // original list. The Play Next queue is copied before it is cleared.
            case "MusicAdapter":
                list = new ArrayList<>(MainActivity.musicList);
                break;
            case "FavouriteAdapter":
            case "FavouriteShuffle":
                list = new ArrayList<>(FavouriteActivity.favourites);
                break;
            case "PlaylistDetailsAdapter":
                list = new ArrayList<>(PlaylistActivity.playlistStore.playlists.get(PlaylistDetails.position).getPlaylist());
                break;
            default:
                list = new ArrayList<>(PlayNext.playNextList);
        }
        if (source.equals("FavouriteShuffle")) {
            // Only the copy is shuffled, so favourites keeps its own order.
            Collections.shuffle(list);
        }
        songs.clear();
        songs.addAll(list);
        PlayNext.playNextList.clear();
        PlayNext.playNextList.addAll(list);
        showSong();
        Intent intent = new Intent(this, MusicService.class);
        // Binding hands the service to onServiceConnected, and starting it as well keeps it
        // running after this activity unbinds.
        bindService(intent, this, BIND_AUTO_CREATE);
        startService(intent);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        musicService = ((MusicService.MusicBinder) service).currentService();
        musicService.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The service itself is passed as the focus change listener.
        musicService.audioManager.requestAudioFocus(musicService, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        refreshUi();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        musicService = null;
    }

    /** Resumes playback and shows the pause icon in the player and the notification. */
    public void play() {
        isPlaying = true;
        musicService.mediaPlayer.start();
        binding.playPauseButton.setIconResource(R.drawable.pause_icon);
        musicService.showNotification(R.drawable.pause_icon);
    }

    /** Shows the current song: art, title, favourite icon, and the tint of a running timer. */
    public void showSong() {
        // Throws IndexOutOfBoundsException when currentIndex lies outside songs, for example when
        // the "index" extra points past the end of the list.
        Song song = songs.get(currentIndex);
        Glide.with(this).load(song.artUri).apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop()).into(binding.songImage);
        binding.songNameText.setText(song.title);
        isFavourite = MusicUtils.favouriteChecker(song.id);
        binding.favouriteButton.setImageResource(isFavourite ? R.drawable.favourite_icon : R.drawable.favourite_empty_icon);
        // The timer flags are static, so a timer set on an earlier player screen still tints this
        // one.
        if (isTimer15 || isTimer30 || isTimer60) {
            binding.timerButton.setColorFilter(ContextCompat.getColor(this, R.color.purple_500));
        }
    }

    /**
     * Loads the current song in the service and plays it. loadSong sets currentSongId once the
     * song is prepared; a song it cannot prepare is not started.
     */
    public void refreshUi() {
        // Clears the previous song's id, so a match below can only come from this load.
        currentSongId = "";
        musicService.loadSong();
        if (currentSongId.equals(songs.get(currentIndex).id)) {
            play();
        }
    }

    /**
     * Runs when the boost dialog closes. The gain set there is heard only while the enhancer is
     * enabled.
     */
    public void enableBoost() {
        loudnessEnhancer.setEnabled(true);
    }

    public static final class Companion {

        public ArrayList<Song> getSongs() {
            return songs;
        }

        public ActivityPlayerBinding getBinding() {
            if (binding == null) {
                // Works like a Kotlin lateinit read: reading the binding before any player's
                // onCreate throws instead of returning null.
                throw new UninitializedPropertyAccessException("binding");
            }
            return binding;
        }

        public View getLoudnessButton() {
            return getBinding().loudnessButton;
        }

        public LoudnessEnhancer getLoudnessEnhancer() {
            // May be null, so callers must check before use.
            return loudnessEnhancer;
        }
    }
}
