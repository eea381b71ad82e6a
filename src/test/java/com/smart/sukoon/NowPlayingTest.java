/*
 * Robolectric tests of the now-playing bar shown on the main screen, read through the static
 * NowPlaying.binding. Each test plays a song from the main list and then pauses and resumes the
 * main screen, which is what brings the bar up to date. The tests check that the bar's play/pause
 * and next controls change the shared music service and stay in step with the player's icons. A
 * tap on the bar reopens the player on the same list and song.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class NowPlayingTest extends AppTest {
    /** Plays the song at position from the main list, then comes back to the main screen. */
    private void playAndReturn(int position) throws Exception {
        startPlaying(position);
        mainController.pause().resume();
        idle();
    }

    private String title() {
        return text(main.findViewById(R.id.songNameNP));
    }

    /**
     * Idles after the click so that work posted by the handler runs before the bar is read.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsThePlayingSongOnceAServiceExists() throws Exception {
        startMain();
        // Before anything has played, the bar is INVISIBLE rather than gone.
        assertEquals(View.INVISIBLE, ((View) NowPlaying.binding.root).getVisibility());
        playAndReturn(2);
        assertEquals(View.VISIBLE, ((View) NowPlaying.binding.root).getVisibility());
        assertEquals("Alpha", title());
        // While the song plays, the bar's button shows the pause icon.
        assertEquals(R.drawable.pause_icon, icon(main.findViewById(R.id.playPauseBtnNP)));
    }

    @Test
    public void playPausePausesAndResumesTheService() throws Exception {
        playAndReturn(0);
        click(R.id.playPauseBtnNP);
        assertFalse(PlayerActivity.musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, icon(main.findViewById(R.id.playPauseBtnNP)));
        // Pausing from the bar also switches the icon that playIcon reads, so both controls agree.
        assertEquals(R.drawable.play_icon, playIcon());
        click(R.id.playPauseBtnNP);
        assertTrue(PlayerActivity.musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
    }

    @Test
    public void nextPlaysTheFollowingSongAndWraps() throws Exception {
        playAndReturn(2);
        // Position 2 is the last of three songs, so next wraps to index 0. The 125000 ms duration
        // shows that the media player really loaded Beta.
        click(R.id.nextBtnNP);
        assertEquals(0, PlayerActivity.currentIndex);
        assertEquals("Beta", title());
        assertEquals(125000, PlayerActivity.musicService.mediaPlayer.getDuration());
        assertTrue(PlayerActivity.musicService.mediaPlayer.isPlaying());
    }

    @Test
    public void tapOpensThePlayerOnTheSameListAndSong() throws Exception {
        playAndReturn(1);
        ((View) NowPlaying.binding.root).performClick();
        PlayerActivity player = next(main, PlayerActivity.class);
        // The player opened from the bar is tagged "NowPlaying". It keeps index 1 and the 3-song
        // list instead of restarting playback.
        assertEquals("NowPlaying", player.getIntent().getStringExtra("class"));
        assertEquals(1, PlayerActivity.currentIndex);
        assertEquals(3, PlayerActivity.songs.size());
        assertEquals("Gamma", text(PlayerActivity.binding.songNameText));
        assertEquals("00:03", text(PlayerActivity.binding.totalTimeText));
        assertTrue(PlayerActivity.musicService.mediaPlayer.isPlaying());
    }
}
