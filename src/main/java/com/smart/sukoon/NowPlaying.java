/*
 * Shows a compact now-playing bar with song art, title, a play/pause button and a next button.
 * onCreateView inflates the layout, binds its four child views by hand into a static
 * FragmentNowPlayingBinding, hides the bar and attaches NowPlayingClickListener instances. Other
 * classes, such as MusicService and NotificationReceiver, reach the same views through
 * companion.getBinding(). onResume shows and fills the bar only once PlayerActivity.musicService
 * exists, taking the current song from PlayerActivity.
 */
package com.smart.sukoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import databinding.FragmentNowPlayingBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.UninitializedPropertyAccessException;

import app.playlist.NowPlayingClickListener;

public final class NowPlaying extends Fragment {

    /**
     * Static so other classes can update the bar; it is replaced on every onCreateView and stays
     * null before the first one.
     */
    public static FragmentNowPlayingBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The chosen theme is applied to the context before inflating, so the layout resolves that
        // theme's attributes.
        requireContext().getTheme().applyStyle(MainActivity.themes[MainActivity.themeIndex], true);

        View view = layoutInflater.inflate(R.layout.fragment_now_playing, viewGroup, false);

        // id always holds the id of the last lookup, so when a lookup fails, the exception below
        // names the view that was missing.
        int id;

        View rootView = view;
        id = R.id.nextBtnNP;

        ExtendedFloatingActionButton nextBtnNP = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);

        if (nextBtnNP != null) {

            id = R.id.playPauseBtnNP;

            ExtendedFloatingActionButton playPauseBtnNP = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);

            if (playPauseBtnNP != null) {

                id = R.id.songImgNP;

                ShapeableImageView songImgNP = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);

                if (songImgNP != null) {

                    id = R.id.songNameNP;

                    TextView songNameNP = (TextView) ViewBindings.findChildViewById(rootView, id);

                    if (songNameNP != null) {

                        // The bar starts invisible and appears only in onResume; the three
                        // listeners share one class and are told apart by codes 0, 1 and 2, for
                        // the play/pause button, the next button and the whole bar.
                        binding = new FragmentNowPlayingBinding(
                                (RelativeLayout) view,
                                nextBtnNP,
                                playPauseBtnNP,
                                songImgNP,
                                songNameNP
                        );

                        ((RelativeLayout) companion.getBinding().root).setVisibility(View.INVISIBLE);

                        ((ExtendedFloatingActionButton) companion
                                .getBinding()
                                .playPauseButton)
                                .setOnClickListener(
                                        new NowPlayingClickListener(this, 0)
                                );

                        ((ExtendedFloatingActionButton) companion
                                .getBinding()
                                .nextButton)
                                .setOnClickListener(
                                        new NowPlayingClickListener(this, 1)
                                );

                        ((RelativeLayout) companion.getBinding().root).setOnClickListener(
                                new NowPlayingClickListener(this, 2)
                        );

                        return view;
                    }
                }
            }
        }

        rootView = view;

        // Reached only when a child lookup returns null; the message gives that view's resource
        // name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)
                )
        );
    }

    @Override
    public void onResume() {

        super.onResume();

        // Without a service there is no current song to show, so the bar keeps its state, which
        // after creation is invisible.
        if (PlayerActivity.musicService != null) {

            ((RelativeLayout) companion.getBinding().root).setVisibility(View.VISIBLE);

            ((TextView) companion.getBinding().songNameText).setSelected(true);

            // Art and title come from the song at currentIndex, and the music icon stands in while
            // Glide loads.
            Glide
                    .with(requireContext())
                    .load(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).artUri)
                    .apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop())
                    .into((ShapeableImageView) companion
                                    .getBinding()
                                    .songImage
                    );

            ((TextView) companion.getBinding().songNameText).setText(PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex).title);

            // The icon is reset from isPlaying, because playback may have been toggled from the
            // notification or PlayerActivity while this fragment was paused.
            if (PlayerActivity.isPlaying) {

                ((ExtendedFloatingActionButton) companion
                        .getBinding()
                        .playPauseButton)
                        .setIconResource(R.drawable.pause_icon);

            } else {

                ((ExtendedFloatingActionButton) companion
                        .getBinding()
                        .playPauseButton)
                        .setIconResource(R.drawable.play_icon);
            }
        }
    }

    /**
     * Starts the player and shows the pause icon here and in the notification; isPlaying is set
     * first because showNotification reads it, and PlayerActivity's own button is left unchanged.
     */
    public final void playSong() {

        PlayerActivity.isPlaying = true;
        PlayerActivity.musicService.mediaPlayer.start();

        ((ExtendedFloatingActionButton) companion
                .getBinding().playPauseButton)
                .setIconResource(R.drawable.pause_icon);

        PlayerActivity.musicService.showNotification(R.drawable.pause_icon);
    }

    public static final class Companion {

        /**
         * Throws UninitializedPropertyAccessException instead of returning null when no view has
         * been created yet.
         */
        public final FragmentNowPlayingBinding getBinding() {
            if (binding == null)
                throw new UninitializedPropertyAccessException("binding");

            return binding;
        }
    }

    public static final Companion companion = new Companion();
}
