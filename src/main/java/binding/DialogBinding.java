/*
 * Holds a dialog layout's root LinearLayout and two of its child views in final fields, each set
 * once in the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of a dialog layout with two views: audio_booster (kind 6: the label and the bar) and
 * add_playlist_dialog (kind 5: the name field and the second field).
 */
public final class DialogBinding {
    public final LinearLayout root;
    public final View progressText;
    public final View extraView;

    public DialogBinding(LinearLayout root, View progressText, View extraView, int kind) {
        this.root = root;
        this.progressText = progressText;
        this.extraView = extraView;
    }
}
