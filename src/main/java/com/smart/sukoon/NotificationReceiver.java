/*
 * Handles the broadcasts sent by the playback notification's buttons, chosen by intent action.
 * "previous" and "next" call switchSong, "play" pauses or calls resumePlayback depending on
 * PlayerActivity.isPlaying, and "exit" is passed to MusicUtils.exitApplication. All the state it
 * touches is static, in PlayerActivity and the NowPlaying binding, and playback goes through
 * PlayerActivity.musicService, so that service must already be bound.
 */
package com.smart.sukoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.Objects;

import util.MusicUtils;

public final class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent or a missing action returns at once, and an unknown action falls through
        // the switch doing nothing.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }

        switch (action) {

            case "previous":

                // With one song or none there is nothing to switch to, so the press is ignored.
                if (PlayerActivity.companion.getSongs().size() > 1) {
                    Objects.requireNonNull(context);
                    switchSong(false, context);
                }
                break;

            case "play":

                // isPlaying is cleared before showNotification so the notification and session
                // report the paused state.
                if (PlayerActivity.isPlaying) {
                    PlayerActivity.isPlaying = false;
                    PlayerActivity.musicService.mediaPlayer.pause();
                    PlayerActivity.musicService.showNotification(R.drawable.play_icon);
                    PlayerActivity.companion.getBinding().playPauseButton.setIconResource(R.drawable.play_icon);
                    // The NowPlaying binding may not exist yet, and getBinding then throws;
                    // catching it lets the pause still complete.
                    try {
                        ((ExtendedFloatingActionButton) NowPlaying
                                .companion.getBinding()
                                .playPauseButton).setIconResource(R.drawable.play_icon);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                resumePlayback();
                break;

            case "next":

                if (PlayerActivity.companion.getSongs().size() > 1) {
                    Objects.requireNonNull(context);
                    switchSong(true, context);
                }
                break;

            case "exit":

                MusicUtils.exitApplication();
                break;
        }
    }

    /**
     * Starts the already prepared player and switches both screens and the notification to the
     * pause icon; isPlaying is set first because showNotification reads it.
     */
    public final void resumePlayback() {

        PlayerActivity.isPlaying = true;
        PlayerActivity.musicService.mediaPlayer.start();

        PlayerActivity.musicService.showNotification(R.drawable.pause_icon);
        PlayerActivity.companion.getBinding().playPauseButton.setIconResource(R.drawable.pause_icon);

        try {
            ((ExtendedFloatingActionButton) NowPlaying
                    .companion.getBinding()
                    .playPauseButton).setIconResource(R.drawable.pause_icon);
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves currentIndex with MusicUtils.setSongPosition and prepares that song with loadSong, and
     * only then reads currentIndex for art and title, so the order matters. loadSong does not
     * start playback, which is why resumePlayback follows.
     */
    public final void switchSong(boolean forward, Context context) {

        MusicUtils.setSongPosition(forward);

        PlayerActivity.musicService.loadSong();

        Glide
                .with(context)
                .load(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).artUri)
                .apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop())
                .into(
                        PlayerActivity.companion
                                .getBinding()
                                .songImage
                );

        PlayerActivity.companion
                .getBinding()
                .songNameText
                .setText(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).title);


        Glide
                .with(context)
                .load(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).artUri)
                .apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop())
                .into((ShapeableImageView) NowPlaying.companion.getBinding().songImage);

        ((TextView) NowPlaying
                .companion
                .getBinding().songNameText).setText(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).title);

        resumePlayback();

        // The favourite flag and its icon are recomputed from the new song's id.
        PlayerActivity.isFavourite = MusicUtils.favouriteChecker(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).id);

        if (PlayerActivity.isFavourite) {
            PlayerActivity.companion.getBinding().favouriteButton.setImageResource(R.drawable.favourite_icon);
        } else {
            PlayerActivity.companion.getBinding().favouriteButton.setImageResource(R.drawable.favourite_empty_icon);
        }
    }
}
