/*
 * Runs playback as a bound service. A client binds, gets this service through MusicBinder, then
 * calls loadSong to prepare the track at PlayerActivity.currentIndex; loadSong refreshes
 * PlayerActivity's controls and calls showNotification. showNotification builds a media-style
 * notification whose buttons broadcast to NotificationReceiver and puts the service in the
 * foreground. On API 29 and above it also publishes duration, position and a button and seek
 * callback on the MediaSessionCompat. Playing state lives in the static PlayerActivity.isPlaying
 * flag, which each toggle here sets before calling showNotification. onBind must run before
 * showNotification, because it creates the session whose token the notification uses.
 */
package com.smart.sukoon;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

import androidx.media.app.NotificationCompat.MediaStyle;

import util.MusicUtils;


public final class MusicService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Position the seek bar is reset to whenever a track loads.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * One binder is returned from every bind, and its currentService gives callers this instance
     * so they can reach mediaPlayer and showNotification directly.
     */
    public MusicBinder binder = new MusicBinder();
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * Created in onBind rather than onCreate, so it stays null until the first bind, and
     * showNotification dereferences it.
     */
    public MediaSessionCompat mediaSession;

    public final class MusicBinder extends Binder {

        public MusicService currentService() {
            return MusicService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a null intent on restart is simply ignored.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new session, and later notifications take their token from whichever
        // session was created last.
        mediaSession = new MediaSessionCompat(getBaseContext(), "My Music");
        return binder;
    }

    /**
     * Prepares the song at PlayerActivity.currentIndex and resets the player screen for it, but
     * does not start playback; NotificationReceiver.switchSong starts it afterwards through
     * resumePlayback. Any exception from the data source, prepare, the notification or a UI update
     * is caught, so every step after the failing one is skipped.
     */
    public void loadSong() {

        try {

            // The player is created lazily once and then reused for every track.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted, so it must come before loading a new path.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).path);

            // prepare is synchronous, so the duration and audio session id read below are already
            // valid.
            mediaPlayer.prepare();
            PlayerActivity.companion
                    .getBinding()
                    .playPauseButton
                    .setIconResource(R.drawable.pause_icon);

            // Notification chal jaye
            showNotification(R.drawable.pause_icon);

            PlayerActivity.companion.getBinding()
                    .currentTimeText
                    .setText(MusicUtils.formatDuration(mediaPlayer.getCurrentPosition()));

            PlayerActivity.companion.getBinding().totalTimeText.setText(MusicUtils.formatDuration(mediaPlayer.getDuration()));
            PlayerActivity.companion.getBinding().seekBar.setProgress(DEFAULT_VALUE);

            // The seek bar range is the track length in milliseconds, the same unit
            // getCurrentPosition reports for progress.
            PlayerActivity.companion.getBinding().seekBar.setMax(mediaPlayer.getDuration());
            PlayerActivity.currentSongId = PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).id;

            // The effect is rebuilt on the current audio session for each loaded track, and only
            // after that is the loudness button enabled.
            PlayerActivity.loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());

            PlayerActivity.companion.getLoudnessButton().setEnabled(true);

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds and posts the playback notification, with playPauseBtn as the icon of the second
     * action. It reads the current song from PlayerActivity, so currentIndex must be valid, and it
     * installs a fresh session callback on each call.
     */
    public void showNotification(int playPauseBtn) {

        Intent intent = new Intent(getBaseContext(), MainActivity.class);

        // Tapping the notification body opens MainActivity. API 31 and above require a mutability
        // flag, hence FLAG_IMMUTABLE there; below that, FLAG_UPDATE_CURRENT refreshes an existing
        // PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The four action intents share request code 0 but differ in action string, so
        // PendingIntent keeps them distinct and each button broadcasts its own action to
        // NotificationReceiver.
        final Intent previousIntent = new Intent(getBaseContext(), NotificationReceiver.class)
                .setAction("previous");

        final PendingIntent previousPendingIntent = PendingIntent.getBroadcast(
                getBaseContext(),
                0,
                previousIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        final Intent playIntent = new Intent(getBaseContext(), NotificationReceiver.class)
                .setAction("play");

        final PendingIntent playPendingIntent = PendingIntent.getBroadcast(
                getBaseContext(),
                0,
                playIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        final Intent nextIntent = new Intent(getBaseContext(), NotificationReceiver.class)
                .setAction("next");

        final PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                getBaseContext(),
                0,
                nextIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        final Intent exitIntent = new Intent(getBaseContext(), NotificationReceiver.class)
                .setAction("exit");

        final PendingIntent exitPendingIntent = PendingIntent.getBroadcast(
                getBaseContext(),
                0,
                exitIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Art embedded in the audio file is preferred; when getImageArt returns null, the app's
        // music icon is decoded instead.
        final byte[] imageMem = MusicUtils.getImageArt(
                PlayerActivity.companion
                        .getSongs()
                        .get(PlayerActivity.currentIndex)
                        .path
        );

        Bitmap image = imageMem != null ? BitmapFactory.decodeByteArray(imageMem, 0, imageMem.length) : BitmapFactory.decodeResource(getResources(), R.drawable.music_icon);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext(), "channel1");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).title);
        notificationBuilder.setContentText(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).artist);
        notificationBuilder.setSmallIcon(R.drawable.music_icon);

        // Below API 27 the large icon is scaled down to the maximum notification icon size
        if (image != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = notificationBuilder.mContext.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            // Only images over the limit are shrunk, and the smaller ratio keeps the aspect ratio.
            // For example, with 200 by 200 limits a 400 by 300 image gives ratios 0.5 and 0.667,
            // so scale is 0.5 and the result is 200 by 150. Math.max(1, ...) avoids dividing by a
            // zero dimension, and ceil rounds partial pixels up.
            if (image.getWidth() > maxWidth || image.getHeight() > maxHeight) {
                double scale = Math.min((double) maxWidth / Math.max(1, image.getWidth()),
                        (double) maxHeight / Math.max(1, image.getHeight()));
                image = Bitmap.createScaledBitmap(image, (int) Math.ceil(image.getWidth() * scale),
                        (int) Math.ceil(image.getHeight() * scale), true);
            }
        }
        notificationBuilder.setLargeIcon(image);

        final MediaStyle style = new MediaStyle();
        // Linking the session token makes the system treat this as the media notification for that
        // session.
        style.setMediaSession(mediaSession.getSessionToken());
        notificationBuilder.setStyle(style);
        // 1 is PRIORITY_HIGH here and VISIBILITY_PUBLIC on the next line, so the controls show on
        // the lock screen; setOnlyAlertOnce stops each rebuild from alerting again.
        notificationBuilder.setPriority(1);
        notificationBuilder.setVisibility(1);
        notificationBuilder.setOnlyAlertOnce(true);

        notificationBuilder.addAction(R.drawable.previous_icon, "Previous", previousPendingIntent);
        // The toggle action always broadcasts "play", and NotificationReceiver uses isPlaying to
        // decide whether that pauses or resumes; only the icon differs.
        notificationBuilder.addAction(playPauseBtn, "Play", playPendingIntent);
        notificationBuilder.addAction(R.drawable.next_icon, "Next", nextPendingIntent);
        notificationBuilder.addAction(R.drawable.exit_icon, "Exit", exitPendingIntent);

        final Notification notification = notificationBuilder.build();
        // Metadata, playback state and the button callback are set only on API 29 and above; below
        // that the notification is posted without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            float playbackSpeed;
            // The state is reported as STATE_PLAYING either way, so speed carries the difference:
            // 1 lets controllers advance the position from the update time, and 0 freezes it while
            // paused.
            if (PlayerActivity.isPlaying) {
                playbackSpeed = 1;
            } else {
                playbackSpeed = 0;
            }

            // Publish the track duration as session metadata
            long duration = mediaPlayer.getDuration();
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                    .build();
            mediaSession.setMetadata(metadata);

            // 256L equals PlaybackStateCompat.ACTION_SEEK_TO, so seeking is the only action
            // advertised, and elapsedRealtime timestamps the position snapshot.
            PlaybackStateCompat initialState = new PlaybackStateCompat.Builder().setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    mediaPlayer.getCurrentPosition(),
                    playbackSpeed,
                    SystemClock.elapsedRealtime()
            ).setActions(256L).build();

            mediaSession.setPlaybackState(initialState);

            // The callback is replaced on each showNotification call, so the playbackSpeed it
            // captures is the one from the latest notification.
            mediaSession.setCallback(
                    new MediaSessionCompat
                            .Callback() {

                        // A press (not its release or repeats) of play/pause or the headset
                        // button toggles playback, as do play while paused and pause while
                        // playing. Every event is then passed on to the superclass.
                        @Override
                        public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {

                            KeyEvent key = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            int code = key == null ? KeyEvent.KEYCODE_UNKNOWN : key.getKeyCode();
                            // For example, while playing, a KEYCODE_MEDIA_PLAY press, any key
                            // release, or a held key with repeat count 1 all go straight to super
                            // without toggling.
                            if (key == null || key.getAction() != KeyEvent.ACTION_DOWN || key.getRepeatCount() > 0
                                    || (code != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && code != KeyEvent.KEYCODE_HEADSETHOOK
                                    && code != (PlayerActivity.isPlaying ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY))) {
                                return super.onMediaButtonEvent(mediaButtonEvent);
                            }
                            // Each branch updates both screens' buttons and flips isPlaying before
                            // showNotification, so the republished speed matches the new state.
                            if (PlayerActivity.isPlaying) {
                                PlayerActivity.companion.getBinding().playPauseButton
                                        .setIconResource(R.drawable.play_icon);
                                ((ExtendedFloatingActionButton) NowPlaying
                                        .companion
                                        .getBinding().playPauseButton)
                                        .setIconResource(R.drawable.play_icon);

                                PlayerActivity.isPlaying = false;
                                mediaPlayer.pause();
                                showNotification(R.drawable.play_icon);
                            } else {
                                PlayerActivity.companion
                                        .getBinding()
                                        .playPauseButton
                                        .setIconResource(R.drawable.pause_icon);

                                ((ExtendedFloatingActionButton) NowPlaying
                                        .companion
                                        .getBinding().playPauseButton)
                                        .setIconResource(R.drawable.pause_icon);

                                PlayerActivity.isPlaying = true;
                                mediaPlayer.start();
                                showNotification(R.drawable.pause_icon);
                            }

                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }

                        @Override
                        public void onSeekTo(final long pos) {

                            // The position arrives in milliseconds as a long and is narrowed to
                            // int for MediaPlayer; the state is then republished with the player's
                            // new position so controllers redraw their seek bar.
                            mediaPlayer.seekTo((int) pos);

                            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(
                                    PlaybackStateCompat.STATE_PLAYING,
                                    mediaPlayer.getCurrentPosition(),
                                    playbackSpeed,
                                    SystemClock.elapsedRealtime()
                            ).setActions(256L).build();

                            mediaSession.setPlaybackState(playbackState);

                        }

                    },
                    null);
        }

        // Posting with the same id 13 each time replaces the existing notification rather than
        // adding one, and keeps the service in the foreground.
        startForeground(13, notification);
    }

    @Override
    public void onAudioFocusChange(int i) {

        // Focus values of zero or below, the loss kinds, pause playback and update both screens
        // and the notification; gains fall through, so playback does not resume on its own when
        // focus returns.
        if (i <= 0) {
            PlayerActivity.companion.getBinding().playPauseButton.setIconResource(R.drawable.play_icon);
            ((ExtendedFloatingActionButton) NowPlaying
                    .companion
                    .getBinding().playPauseButton)
                    .setIconResource(R.drawable.play_icon);
            PlayerActivity.isPlaying = false;
            mediaPlayer.pause();

            showNotification(R.drawable.play_icon);
        }
    }
}
