/*
 * Dispatches clicks from the player screen's controls, and caseIndex, fixed at construction,
 * chooses the branch for the whole life of the listener. Most branches read and write static
 * playback state on PlayerActivity and its companion rather than fields of the activity: the
 * binding, the song list, currentIndex, the music service and the loudness enhancer. The dialogs
 * built here pass their follow-up work to other listeners in this package, such as
 * BoostLabelUpdater, ConfirmDialogListener, TimerClickListener and DialogClickListener.
 */
package app.playlist;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.smart.sukoon.MusicService;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import binding.DialogBinding;
import dialogs.DialogBuilder;
import util.MusicUtils;

/**
 * One click handler shared by several player controls. caseIndex picks the action: 0 opens the
 * boost dialog, 1 closes the screen, 2 toggles play and pause, 3 and 4 skip back and forward,
 * 5 toggles the tint, 6 opens the equalizer, 7 opens the sleep timer, and any other value shares
 * the song.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * This activity is the context for dialogs, intents and finish(); playback state itself is
     * read through PlayerActivity's statics.
     */
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity activity, int index) {
        this.caseIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                LayoutInflater layoutInflater = LayoutInflater.from(playerActivity);
                PlayerActivity.Companion companion = PlayerActivity.companion;
                int id = R.id.progressText;
                // The layout is inflated against the player root to get its layout parameters but
                // is not attached; the dialog becomes its parent through setView.
                View inflated = layoutInflater.inflate(R.layout.audio_booster, companion.getBinding().root, false);
                // id always holds the ID being looked up, so if either lookup returns null,
                // control falls past both ifs and the exception names that view.
                TextView textView = (TextView) ViewBindings.findChildViewById(inflated, id);
                if (textView != null) {
                    id = R.id.verticalBar;
                    VerticalSeekBar verticalSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(inflated, id);
                    if (verticalSeekBar != null) {
                        // The binding wraps the views already found, so the label updater and the
                        // OK listener work on the same TextView and seek bar.
                        DialogBinding bind = new DialogBinding((LinearLayout) inflated, textView, verticalSeekBar, 6);
                        DialogBuilder dialogBuilder = new DialogBuilder(playerActivity);
                        dialogBuilder.setView(inflated);
                        dialogBuilder.setOnCancelListener(new PlayerCancelListener(playerActivity));
                        // Cancel and OK go to separate listeners; ConfirmDialogListener receives
                        // the binding, the activity and mode 0.
                        dialogBuilder.setPositiveButton("OK", new ConfirmDialogListener(bind, playerActivity, 0));
                        // The int is a packed ARGB colour for the dialog background.
                        dialogBuilder.setBackground(new ColorDrawable(-2143878989));
                        AlertDialog boostDialog = dialogBuilder.create();
                        // The dialog is shown first, and then the bar and label are filled in from
                        // the enhancer's current gain.
                        boostDialog.show();
                        // getTargetGain reports millibels, and the cast truncates before dividing,
                        // so a gain of 1000 sets the bar to 10 and the label to 1000 / 10 = 100 %,
                        // which matches BoostLabelUpdater's 10 * 10.
                        verticalSeekBar.setProgress((int) companion.getLoudnessEnhancer().getTargetGain() / 100);
                        ((TextView) bind.progressText).setText(new StringBuilder("Audio Boost\n\n").append((int) companion.getLoudnessEnhancer().getTargetGain() / 10).append(" %").toString());
                        // The listener is registered after the initial setProgress, so only later
                        // bar moves rewrite the label through BoostLabelUpdater.
                        verticalSeekBar.setOnProgressChangeListener(new BoostLabelUpdater(bind));
                        MusicUtils.styleDialog(playerActivity, boostDialog);
                        return;
                    }
                }

                // This is reached only when a lookup returned null; getResourceName turns the
                // numeric ID into its resource name for the message.
                String missingId = inflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 1: {
                Activity playerActivity = this.activity;
                // Only the screen closes; this branch calls nothing on the music service.
                playerActivity.finish();
                return;
            }
            case 2: {
                PlayerActivity playerActivity = this.activity;
                // isPlaying is the shared flag: pausing is done here inline, while resuming is
                // left to play().
                if (PlayerActivity.isPlaying) {
                    PlayerActivity.Companion companion = PlayerActivity.companion;
                    PlayerActivity.isPlaying = false;
                    MusicService musicService = PlayerActivity.musicService;
                    // The player is paused first, then the button and the notification are both
                    // switched to the play icon so they show the paused state.
                    musicService.mediaPlayer.pause();
                    companion.getBinding().playPauseButton.setIconResource(R.drawable.play_icon);
                    musicService = PlayerActivity.musicService;
                    musicService.showNotification(R.drawable.play_icon);
                    return;
                }
                playerActivity.play();
                return;
            }
            case 3: {
                PlayerActivity playerActivity = this.activity;
                // The song position changes before the views are redrawn, so showSong and
                // refreshUi read the new state.
                MusicUtils.setSongPosition(false);
                playerActivity.showSong();
                playerActivity.refreshUi();
                return;
            }
            case 4: {
                PlayerActivity playerActivity = this.activity;
                // The steps run in the same order as skipping back, with true for forward.
                MusicUtils.setSongPosition(true);
                playerActivity.showSong();
                playerActivity.refreshUi();
                return;
            }
            case 5: {
                PlayerActivity playerActivity = this.activity;
                // isTinted is static, so the tint state outlives this listener; each press flips
                // it and applies the colour for the new state.
                if (!PlayerActivity.isTinted) {
                    PlayerActivity.Companion companion = PlayerActivity.companion;
                    PlayerActivity.isTinted = true;
                    ImageView colorButton = companion.getBinding().colorButton;
                    int colorRes = R.color.purple_500;
                    // The colour resource is resolved to a colour int before it is used as the
                    // filter.
                    int color = ContextCompat.getColor(playerActivity, colorRes);
                    colorButton.setColorFilter(color);
                    return;
                } else {
                    PlayerActivity.Companion companion = PlayerActivity.companion;
                    PlayerActivity.isTinted = false;
                    ImageView colorButton = companion.getBinding().colorButton;
                    int colorRes = R.color.cool_pink;
                    int color = ContextCompat.getColor(playerActivity, colorRes);
                    colorButton.setColorFilter(color);
                    return;
                }
            }
            case 6: {
                PlayerActivity playerActivity = this.activity;
                try {
                    // This is the standard AudioEffect control-panel action, and the extras tell
                    // the equalizer app which audio session and package to attach to.
                    Intent intent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                    MusicService musicService = PlayerActivity.musicService;
                    intent.putExtra("android.media.extra.AUDIO_SESSION", musicService.mediaPlayer.getAudioSessionId());
                    intent.putExtra("android.media.extra.PACKAGE_NAME", playerActivity.getBaseContext().getPackageName());
                    // Content type 0 is AudioEffect.CONTENT_TYPE_MUSIC.
                    intent.putExtra("android.media.extra.CONTENT_TYPE", 0);
                    // Request code 13 comes back to the activity's onActivityResult.
                    playerActivity.startActivityForResult(intent, 13);
                    return;
                } catch (Exception e) {
                    Toast.makeText(playerActivity, "Equalizer Feature not Supported!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 7: {
                PlayerActivity playerActivity = this.activity;
                // Any one of the three duration flags counts as a running timer.
                boolean timerRunning = PlayerActivity.isTimer15 || PlayerActivity.isTimer30 || PlayerActivity.isTimer60;
                // No timer running: offer the durations, otherwise ask to stop the running one
                if (!timerRunning) {
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(playerActivity);
                    bottomSheet.setContentView(R.layout.bottom_sheet_dialog);
                    bottomSheet.show();
                    // Each row is null-checked before use; the rows found get TimerClickListener
                    // modes 0, 1 and 2, matching the min_15, min_30 and min_60 views.
                    View min15 = (LinearLayout) bottomSheet.findViewById(R.id.min_15);
                    if (min15 != null) {
                        min15.setOnClickListener(new TimerClickListener(playerActivity, bottomSheet, 0));
                    }
                    View min30 = (LinearLayout) bottomSheet.findViewById(R.id.min_30);
                    if (min30 != null) {
                        min30.setOnClickListener(new TimerClickListener(playerActivity, bottomSheet, 1));
                    }
                    View min60 = (LinearLayout) bottomSheet.findViewById(R.id.min_60);
                    if (min60 != null) {
                        min60.setOnClickListener(new TimerClickListener(playerActivity, bottomSheet, 2));
                    }
                    return;
                }

                // With a timer running, only a confirmation is offered, and DialogClickListener
                // with mode 0 handles Yes.
                DialogBuilder dialogBuilder = new DialogBuilder(playerActivity);
                dialogBuilder.setTitle("Stop Timer");
                dialogBuilder.setMessage("Do you want to stop timer?");
                DialogClickListener dialogClickListener = new DialogClickListener(playerActivity, 0);
                dialogBuilder.setPositiveButton("Yes", dialogClickListener);
                dialogBuilder.setNegativeButton(CancelListener.CANCEL);
                AlertDialog stopDialog = dialogBuilder.create();
                stopDialog.show();
                MusicUtils.styleDialog(playerActivity, stopDialog);
                return;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                // Builds an ACTION_SEND share of the current song that any app accepting audio can
                // receive.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // Song.id is held as a string, so Long.parseLong throws NumberFormatException if
                // it is not numeric.
                intent.setType("audio/*");
                // The song's media store entry, which the receiving app may read for this share.
                intent.putExtra("android.intent.extra.STREAM", ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        Long.parseLong(((Song) PlayerActivity.companion.getSongs().get(PlayerActivity.currentIndex)).id)));
                // The flag lets the app picked in the chooser read the content URI without holding
                // its own storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                playerActivity.startActivity(Intent.createChooser(intent, "Sharing Music File!!"));
                return;
            }
        }
    }
}
