/*
 * Holds the now-playing bar's root and four of its views as passed in. All are typed as plain
 * View, so code that needs a button or text method must cast them first.
 */
package databinding;

import android.view.View;

/**
 * Binding of fragment_now_playing, the now-playing bar.
 */
public final class FragmentNowPlayingBinding {
    public final View root;
    public final View nextButton;
    public final View playPauseButton;
    public final View songImage;
    public final View songNameText;

    public FragmentNowPlayingBinding(View root, View nextButton, View playPauseButton, View songImage, View songNameText) {
        this.root = root;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.songImage = songImage;
        this.songNameText = songNameText;
    }
}
