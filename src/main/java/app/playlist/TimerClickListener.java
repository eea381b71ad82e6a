/*
 * Starts a sleep timer chosen from the bottom sheet. It sets the matching PlayerActivity flag,
 * tints the player's timer button, posts one delayed exit on the main thread and closes the sheet.
 * The posted check reads the flag when it fires, not when it was posted.
 */
package app.playlist;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import util.MusicUtils;

/**
 * kind 0, 1 and 2 start a sleep timer of 15, 30 and 60 minutes. When the time has passed and the
 * timer's flag is still set, the app exits; the "Stop Timer" dialog clears the flag. Only one
 * timer runs at a time, so a new choice replaces the exit that an earlier choice posted.
 */
public final class TimerClickListener implements View.OnClickListener {
    /**
     * The handler is static and runs on the main looper, so every listener posts to and clears the
     * same queue.
     */
    private static final Handler EXIT = new Handler(Looper.getMainLooper());

    public final PlayerActivity activity;
    public final BottomSheetDialog sheet;
    public final int kind;

    public TimerClickListener(PlayerActivity activity, BottomSheetDialog sheet, int kind) {
        this.activity = activity;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            PlayerActivity.isTimer15 = true;
        } else if (kind == 1) {
            PlayerActivity.isTimer30 = true;
        } else {
            PlayerActivity.isTimer60 = true;
        }
        PlayerActivity.companion.getBinding().timerButton.setColorFilter(ContextCompat.getColor(activity, R.color.purple_500));
        // Any kind other than 0 or 1 counts as 60 minutes. For kind 1 the delay is 30 * 60 * 1000
        // = 1800000 ms.
        long minutes = kind == 0 ? 15 : kind == 1 ? 30 : 60;
        // A null token drops every pending exit on this handler before the new one is posted.
        EXIT.removeCallbacksAndMessages(null);
        EXIT.postDelayed(() -> {
            if (kind == 0 ? PlayerActivity.isTimer15 : kind == 1 ? PlayerActivity.isTimer30 : PlayerActivity.isTimer60) {
                MusicUtils.exitApplication();
            }
        }, minutes * 60 * 1000);
        sheet.dismiss();
    }
}
