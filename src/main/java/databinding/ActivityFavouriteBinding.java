/*
 * Holds the five views of the favourites screen exactly as the caller hands them in. The
 * constructor looks nothing up, so each argument must already be the matching view of the inflated
 * activity_favourite.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Binding of activity_favourite.
 */
public final class ActivityFavouriteBinding {
    public final ConstraintLayout root;
    public final ImageButton backBtnFA;
    public final RecyclerView favouriteRV;
    public final TextView instructionFV;
    public final ExtendedFloatingActionButton shuffleBtnFA;

    public ActivityFavouriteBinding(ConstraintLayout root, ImageButton backBtnFA, RecyclerView favouriteRV,
            TextView instructionFV, ExtendedFloatingActionButton shuffleBtnFA) {
        this.root = root;
        this.backBtnFA = backBtnFA;
        this.favouriteRV = favouriteRV;
        this.instructionFV = instructionFV;
        this.shuffleBtnFA = shuffleBtnFA;
    }

    /**
     * Returns root, the top view of the layout, which is what setContentView needs.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
