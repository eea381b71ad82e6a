/*
 * Stand-in for the material library's exposed-dropdown end-icon delegate, a class that is not
 * public and that the app's touch listener takes under its shrunk name. It toggles the dropdown
 * of an AutoCompleteTextView: u() tells whether the popup shows, w() shows or hides it, and the
 * flag m records that the popup was just dismissed by a touch outside it, so that touch does not
 * open it again; x() clears the flag once the touch is handled.
 */
package c5;

import android.widget.AutoCompleteTextView;

public class j_2 {
    public final AutoCompleteTextView view;
    public boolean m;

    public j_2(AutoCompleteTextView view) {
        this.view = view;
        view.setOnDismissListener(() -> m = true);
    }

    public boolean u() {
        return view.isPopupShowing();
    }

    public void w() {
        if (m) {
            return;
        }
        if (u()) {
            view.dismissDropDown();
        } else {
            view.showDropDown();
        }
    }

    public void x() {
        m = false;
    }
}
