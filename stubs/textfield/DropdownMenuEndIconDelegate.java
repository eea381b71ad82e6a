/*
 * Stand-in for the material library's exposed-dropdown end-icon delegate, a class that is not
 * public, which the app's touch listener takes. It toggles the dropdown of an
 * AutoCompleteTextView: isDropdownPopupActive() tells whether the popup shows, showHideDropdown()
 * shows or hides it, and the flag dropdownPopupDirty records that the popup was just dismissed by
 * a touch outside it, so that touch does not open it again; updateDropdownPopupDirty() clears the
 * flag once the touch is handled.
 */
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownMenuEndIconDelegate {
    public final AutoCompleteTextView view;
    public boolean dropdownPopupDirty;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView view) {
        this.view = view;
        view.setOnDismissListener(() -> dropdownPopupDirty = true);
    }

    public boolean isDropdownPopupActive() {
        return view.isPopupShowing();
    }

    public void showHideDropdown() {
        if (dropdownPopupDirty) {
            return;
        }
        if (isDropdownPopupActive()) {
            view.dismissDropDown();
        } else {
            view.showDropDown();
        }
    }

    public void updateDropdownPopupDirty() {
        dropdownPopupDirty = false;
    }
}
