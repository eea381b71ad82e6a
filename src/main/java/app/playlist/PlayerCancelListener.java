package app.playlist;

import android.content.DialogInterface;

import com.smart.sukoon.PlayerActivity;

/**
 * Enables the loudness boost when the boost dialog is cancelled, for example by the back key or
 * a touch outside it.
 */
public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity activity;

    public PlayerCancelListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PlayerActivity playerActivity = activity;
        PlayerActivity.Companion companion = PlayerActivity.companion;
        playerActivity.enableBoost();
    }
}
