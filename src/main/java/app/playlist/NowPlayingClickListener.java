/*
 * Drives the mini player in the NowPlaying fragment by reading and changing playback state kept as
 * statics on PlayerActivity: the isPlaying flag, currentIndex and the MusicService. Pausing is
 * done here directly, while resuming and skipping hand off to the fragment's playSong. Opening the
 * player passes the current index and the source tag NowPlaying as extras.
 */
package app.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.smart.sukoon.MusicService;
import com.smart.sukoon.NowPlaying;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import util.MusicUtils;

/**
 * One listener for three controls, chosen by clickType: 0 toggles play and pause, 1 loads and
 * plays the next queue entry, and any other value opens the player screen.
 */
public final class NowPlayingClickListener implements View.OnClickListener {
    public final int clickType;
    /**
     * Fragment used for playSong and as the context for image loading and for starting the player.
     */
    public final NowPlaying playing;

    public NowPlayingClickListener(NowPlaying playing, int clickType) {
        this.clickType = clickType;
        this.playing = playing;
    }

    @Override
    public void onClick(View v) {
        switch (this.clickType) {
            case 0:
                NowPlaying nowPlaying = playing;
                NowPlaying.Companion companion = NowPlaying.companion;
                // The flag is cleared before pausing so the next tap takes the resume branch; the
                // button then shows the play icon and the notification is shown with the same
                // icon.
                if (PlayerActivity.isPlaying) {
                    PlayerActivity.isPlaying = false;
                    MusicService service = PlayerActivity.musicService;
                    MediaPlayer mediaPlayer = service.mediaPlayer;
                    mediaPlayer.pause();
                    ((ExtendedFloatingActionButton) NowPlaying.companion.getBinding().playPauseButton).setIconResource(R.drawable.play_icon);
                    MusicService service2 = PlayerActivity.musicService;
                    service2.showNotification(R.drawable.play_icon);
                } else {
                    nowPlaying.playSong();
                }
                return;

            case 1:
                NowPlaying nowPlaying2 = playing;
                NowPlaying.Companion companion2 = NowPlaying.companion;
                // The position moves to the next entry, wrapping at the end, before the service
                // loads the song.
                MusicUtils.setSongPosition(true);
                PlayerActivity.Companion playerCompanion = PlayerActivity.companion;
                MusicService service3 = PlayerActivity.musicService;
                service3.loadSong();
                // Art and title are read at currentIndex after setSongPosition has moved it, so
                // they describe the newly loaded song; the art shows the music icon placeholder
                // until it loads and is center-cropped.
                RequestBuilder<Drawable> requestBuilder = Glide.with(nowPlaying2.requireContext())
                        .load(((Song) playerCompanion.getSongs().get(PlayerActivity.currentIndex)).artUri).apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop());
                NowPlaying.Companion companion3 = NowPlaying.companion;
                requestBuilder.into((ShapeableImageView) companion3.getBinding().songImage);
                ((TextView) companion3.getBinding().songNameText).setText(((Song) playerCompanion.getSongs().get(PlayerActivity.currentIndex)).title);
                MusicService service4 = PlayerActivity.musicService;
                // The notification gets the pause icon because playback is about to start in
                // playSong.
                service4.showNotification(R.drawable.pause_icon);
                nowPlaying2.playSong();
                return;

            default:
                Fragment fragment = playing;
                NowPlaying.Companion companion4 = NowPlaying.companion;
                Intent intent = new Intent(fragment.requireContext(), PlayerActivity.class);
                // The player screen receives the current queue index under index and the source
                // tag NowPlaying under class, the same extras SongAdapter.openPlayer sends.
                intent.putExtra("index", PlayerActivity.currentIndex);
                intent.putExtra("class", "NowPlaying");
                Context context = fragment.requireContext();
                ContextCompat.startActivity(context, intent, null);
                return;
        }
    }
}
