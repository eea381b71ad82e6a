/*
 * Robolectric tests of the full player and the music service behind it. They cover starting
 * playback in the foreground with a notification, a media session and audio focus. They also cover
 * play/pause, previous and next with wrap-around, notification actions, session callbacks and
 * audio-focus loss. The rest check favourites, the loudness boost dialog, the sleep timer,
 * tinting, the equalizer, sharing, and a song that fails to prepare. The tests read static fields
 * of PlayerActivity such as binding, musicService, songs, currentIndex, isPlaying, isTimer30 and
 * loudnessEnhancer.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.smart.sukoon.PlayerActivity.binding;
import static com.smart.sukoon.PlayerActivity.musicService;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

public class PlayerActivityTest extends AppTest {

    /**
     * Idles after the click so that posted updates have reached the views before any assertion.
     */
    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
        idle();
    }

    /**
     * mImpl is a private field of MediaSessionCompat. Reading it by reflection exposes the
     * metadata and callback that the service set on the session.
     */
    private static Object session() {
        return ReflectionHelpers.getField(musicService.mediaSession, "mImpl");
    }

    @Test
    public void playsTheTappedSongInTheForeground() throws Exception {
        PlayerActivity player = startPlaying(0);
        assertEquals("Beta", text(binding.songNameText));
        assertEquals("02:05", text(binding.totalTimeText));
        assertEquals(R.drawable.music_icon, icon(binding.songImage));
        assertTrue(PlayerActivity.isPlaying);
        assertTrue(musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, icon(binding.playPauseButton));
        // The loudness button is enabled after a song prepares. Compare the failing case in the
        // last test.
        assertTrue(PlayerActivity.companion.getLoudnessButton().isEnabled());
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with the service itself as the focus-change listener.
        assertSame(musicService, shadowOf(audio).getLastAudioFocusRequest().listener);
        Notification notification = notification();
        assertEquals("channel1", notification.getChannelId());
        assertEquals("Beta", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification actions come in the order Previous, Play, Next, Exit. While music
        // plays, the Play action shows the pause icon.
        String[] titles = {"Previous", "Play", "Next", "Exit"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], notification.actions[i].title);
        }
        assertEquals(R.drawable.pause_icon, notification.actions[1].getIcon().getResId());
        MediaMetadataCompat metadata = ReflectionHelpers.getField(session(), "mMetadata");
        // The session metadata carries Beta's 125000 ms, the same value shown as 02:05.
        assertEquals(125000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        // 256 is PlaybackStateCompat.ACTION_SEEK_TO alone, so seeking is the only action the
        // session state lists.
        assertEquals(256, musicService.mediaSession.getController().getPlaybackState().getActions());
    }

    @Test
    public void playPauseTogglesPlaybackAndIcons() throws Exception {
        PlayerActivity player = startPlaying(0);
        click(player, R.id.playPauseBtnPA);
        assertFalse(PlayerActivity.isPlaying);
        assertFalse(musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, icon(binding.playPauseButton));
        assertEquals(R.drawable.play_icon, playIcon());
        click(player, R.id.playPauseBtnPA);
        assertTrue(musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, playIcon());
    }

    @Test
    public void previousAndNextWrapAroundAndPlay() throws Exception {
        PlayerActivity player = startPlaying(0);
        // Alpha (index 2) is made a favourite first, so the favourite icon can be seen following
        // the current song.
        FavouriteActivity.favourites.add(PlayerActivity.songs.get(2));
        // Previous from index 0 wraps to the last index, 2.
        click(player, R.id.previousBtnPA);
        assertEquals(2, PlayerActivity.currentIndex);
        assertEquals("Alpha", text(binding.songNameText));
        assertEquals("01:01", text(binding.totalTimeText));
        assertEquals(R.drawable.favourite_icon, icon(binding.favouriteButton));
        assertTrue(musicService.mediaPlayer.isPlaying());
        // Next from 2 wraps to 0. Beta is not a favourite, so the icon empties.
        click(player, R.id.nextBtnPA);
        assertEquals(0, PlayerActivity.currentIndex);
        assertEquals(R.drawable.favourite_empty_icon, icon(binding.favouriteButton));
        // Broadcast actions take the same steps as the buttons. "next" goes to 1 (Gamma), and two
        // "previous" go to 0 and then wrap to 2 (Alpha), which the now-playing bar also shows.
        new NotificationReceiver().onReceive(player, new Intent("next"));
        assertEquals("Gamma", text(binding.songNameText));
        new NotificationReceiver().onReceive(player, new Intent("previous"));
        new NotificationReceiver().onReceive(player, new Intent("previous"));
        assertEquals("Alpha", text(NowPlaying.binding.songNameText));
        assertEquals(R.drawable.favourite_icon, icon(binding.favouriteButton));
        // "play" toggles, so while music plays it pauses.
        new NotificationReceiver().onReceive(player, new Intent("play"));
        assertFalse(musicService.mediaPlayer.isPlaying());
    }

    @Test
    public void exitEndsPlayback() throws Exception {
        startPlaying(0);
        // "exit" clears musicService and isPlaying and kills the app's own process, which
        // ShadowProcess records.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("exit"));
        assertNull(musicService);
        assertFalse(PlayerActivity.isPlaying);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sessionAndAudioFocusControlPlayback() throws Exception {
        startPlaying(0);
        MediaSessionCompat.Callback callback = ReflectionHelpers.callInstanceMethod(session(), "getCallback");
        // The seek callback moves the media player to 4000 ms.
        callback.onSeekTo(4000);
        idle();
        assertEquals(4000, musicService.mediaPlayer.getCurrentPosition());
        // A headset press sends the key down, then up: one toggle. Other keys toggle nothing.
        for (int[] key : new int[][]{{0, KeyEvent.KEYCODE_HEADSETHOOK}, {1, KeyEvent.KEYCODE_HEADSETHOOK}, {0, KeyEvent.KEYCODE_MEDIA_NEXT}}) {
            callback = ReflectionHelpers.callInstanceMethod(session(), "getCallback");
            callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(key[0], key[1])));
            assertFalse(musicService.mediaPlayer.isPlaying());
        }
        // This intent carries no action, yet the play/pause key-down still resumes playback.
        callback.onMediaButtonEvent(new Intent().putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertTrue(PlayerActivity.isPlaying);
        // A transient focus loss pauses playback and brings back the play icon.
        musicService.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(musicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, icon(binding.playPauseButton));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheSong() throws Exception {
        PlayerActivity player = startPlaying(1);
        // Gamma is added on the first press and removed on the second, which leaves the list
        // empty.
        click(player, R.id.favouriteBtnPA);
        assertEquals("Gamma", FavouriteActivity.favourites.get(0).title);
        assertEquals(R.drawable.favourite_icon, icon(binding.favouriteButton));
        click(player, R.id.favouriteBtnPA);
        assertTrue(FavouriteActivity.favourites.isEmpty());
        assertEquals(R.drawable.favourite_empty_icon, icon(binding.favouriteButton));
    }

    @Test
    public void boostSetsTheHeardGain() throws Exception {
        PlayerActivity player = startPlaying(0);
        // With a gain of 3000, the bar shows 3000 / 100 = 30 and the label shows 30 × 10 = 300 %.
        // Moving to 25 shows 250 %, and OK sets the gain to 2500 and enables the enhancer.
        PlayerActivity.loudnessEnhancer.setTargetGain(3000);
        click(player, R.id.boosterBtnPA);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        VerticalSeekBar bar = dialog.findViewById(R.id.verticalBar);
        TextView label = dialog.findViewById(R.id.progressText);
        assertEquals(30, bar.getProgress());
        assertEquals("Audio Boost\n\n300 %", text(label));
        bar.setProgress(25);
        assertEquals("Audio Boost\n\n250 %", text(label));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2500, (int) PlayerActivity.loudnessEnhancer.getTargetGain());
        assertTrue(PlayerActivity.loudnessEnhancer.getEnabled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sleepTimerExitsUnlessStopped() throws Exception {
        PlayerActivity player = startPlaying(0);
        // The purple tint marks a running timer, and the cool_pink tint marks none.
        int purple = ContextCompat.getColor(player, R.color.purple_500);
        click(player, R.id.timerBtnPA);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing 30 minutes sets isTimer30 and closes the sheet.
        sheet.findViewById(R.id.min_30).performClick();
        assertTrue(PlayerActivity.isTimer30);
        assertFalse(sheet.isShowing());
        assertEquals(new PorterDuffColorFilter(purple, PorterDuff.Mode.SRC_ATOP), binding.timerButton.getColorFilter());
        click(player, R.id.timerBtnPA);
        // With a timer running, the button opens a stop dialog instead of the sheet.
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        press(stop, AlertDialog.BUTTON_POSITIVE);
        assertFalse(PlayerActivity.isTimer30);
        int pink = ContextCompat.getColor(player, R.color.cool_pink);
        assertEquals(new PorterDuffColorFilter(pink, PorterDuff.Mode.SRC_ATOP), binding.timerButton.getColorFilter());
        // Thirty minutes after the stopped choice, playback still runs, so no exit fired.
        waitMinutes(30);
        assertTrue(PlayerActivity.isPlaying);
        // A choice replaces the exit that an earlier, stopped choice of the same length posted.
        click(player, R.id.timerBtnPA);
        ShadowDialog.getLatestDialog().findViewById(R.id.min_15).performClick();
        click(player, R.id.timerBtnPA);
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The second 15-minute choice comes 5 minutes after the first, so it is due at minute 20.
        // Playback continues past minute 15, when the first would have fired, and the service is
        // gone at minute 20.
        waitMinutes(5);
        click(player, R.id.timerBtnPA);
        ShadowDialog.getLatestDialog().findViewById(R.id.min_15).performClick();
        waitMinutes(10);
        assertTrue(PlayerActivity.isPlaying);
        waitMinutes(5);
        assertNull(musicService);
    }

    private static void waitMinutes(int minutes) {
        // idleFor advances the main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void colourEqualizerShareAndBack() throws Exception {
        PlayerActivity player = startPlaying(0);
        int purple = ContextCompat.getColor(player, R.color.purple_500);
        // The first press tints the colour button purple, and the second clears the tint and
        // isTinted.
        click(player, R.id.colorBtnPA);
        assertEquals(new PorterDuffColorFilter(purple, PorterDuff.Mode.SRC_ATOP), binding.colorButton.getColorFilter());
        click(player, R.id.colorBtnPA);
        assertFalse(PlayerActivity.isTinted);
        // With checkActivities(true), starting an intent that nothing resolves fails, and the
        // equalizer shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(player, R.id.equalizerBtnPA);
        assertEquals("Equalizer Feature not Supported!!", ShadowToast.getTextOfLatestToast());
        Intent panel = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "fx";
        info.activityInfo.name = "fx.Panel";
        // Once an activity resolves the panel intent, the equalizer starts it with the media
        // player's audio session id.
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(panel, info);
        click(player, R.id.equalizerBtnPA);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(musicService.mediaPlayer.getAudioSessionId(), started.getIntExtra("android.media.extra.AUDIO_SESSION", -1));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(player, R.id.shareBtnPA);
        // Share starts a chooser whose EXTRA_INTENT is ACTION_SEND. Its stream is the song's
        // MediaStore content URI, built from the song id.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://media/external/audio/media/" + PlayerActivity.songs.get(0).id, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        click(player, R.id.backBtnPA);
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSongThePlayerCannotPrepareLeavesTheBoostOff() throws Exception {
        // The IOException is registered for the Broken song's data source, so setting that source
        // fails. The boost stays disabled and the total time shows 00:00.
        ShadowMediaPlayer.addException(DataSource.toDataSource(addSong("Broken", 1000, 1, 1)), new IOException("bad"));
        MainActivity main = startMain();
        play(main, main.findViewById(R.id.musicRV), 0);
        assertFalse(PlayerActivity.companion.getLoudnessButton().isEnabled());
        assertEquals("00:00", text(binding.totalTimeText));
    }
}
