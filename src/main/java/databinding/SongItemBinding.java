package databinding;

import android.view.View;

/**
 * Binding of fragment_now_playing, the now-playing bar.
 */
public final class SongItemBinding {
    public final View root;
    public final View nextButton;
    public final View playPauseButton;
    public final View songImage;
    public final View songNameText;
    /** songImage and songNameText under the names the bar's listener reads them by. */
    public final View artView;
    public final View titleView;

    public SongItemBinding(View root, View nextButton, View playPauseButton, View songImage, View songNameText) {
        this.root = root;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.songImage = songImage;
        this.songNameText = songNameText;
        this.artView = songImage;
        this.titleView = songNameText;
    }
}
