/*
 * Finds the player screen's views by id inside a root that is already inflated and keeps them in
 * final fields, so later code never searches the layout again.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.smart.sukoon.R;

/**
 * Binding of activity_player.
 */
public final class ActivityPlayerBinding {
    public final LinearLayout root;
    public final ExtendedFloatingActionButton playPauseButton;
    public final TextView currentTimeText;
    public final TextView totalTimeText;
    public final SeekBar seekBar;
    public final ShapeableImageView songImage;
    public final TextView songNameText;
    public final ImageButton favouriteButton;
    public final ImageButton timerButton;
    public final ImageButton colorButton;
    public final View loudnessButton;

    /**
     * Each lookup searches only root's tree. An id missing from the layout leaves its field null,
     * and a view of another type fails here with ClassCastException. loudnessButton comes from
     * boosterBtnPA and is kept as a plain View.
     */
    public ActivityPlayerBinding(LinearLayout root) {
        this.root = root;
        this.playPauseButton = root.findViewById(R.id.playPauseBtnPA);
        this.currentTimeText = root.findViewById(R.id.tvSeekBarStart);
        this.totalTimeText = root.findViewById(R.id.tvSeekBarEnd);
        this.seekBar = root.findViewById(R.id.seekBarPA);
        this.songImage = root.findViewById(R.id.songImgPA);
        this.songNameText = root.findViewById(R.id.songNamePA);
        this.favouriteButton = root.findViewById(R.id.favouriteBtnPA);
        this.timerButton = root.findViewById(R.id.timerBtnPA);
        this.colorButton = root.findViewById(R.id.colorBtnPA);
        this.loudnessButton = root.findViewById(R.id.boosterBtnPA);
    }
}
