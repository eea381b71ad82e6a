/*
 * A MaterialAlertDialogBuilder with one extra overload that labels the negative button "No".
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's dialog builder, with a "No" button shortcut.
 */
public final class DialogBuilder extends MaterialAlertDialogBuilder {

    public DialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returns this, typed as DialogBuilder, so calls can chain; a null listener just dismisses.
     */
    public DialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        setNegativeButton("No", listener);
        return this;
    }
}
