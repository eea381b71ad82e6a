/*
 * Dismisses the dialog that owns the pressed button, whatever the button's which value, and CANCEL
 * is the one shared instance to pass.
 */
package app.playlist;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog's negative button.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener CANCEL = new CancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
