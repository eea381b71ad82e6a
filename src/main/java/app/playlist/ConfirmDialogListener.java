/*
 * Handles the positive button of three confirmation dialogs, with id choosing the case and first
 * and second holding the objects that case casts them to. Case 0 applies the booster seek bar's
 * level as gain and turns the boost on. Case 1 checks a new playlist's name and creator, rejects
 * duplicate names, adds the playlist and refreshes the playlist list. Any other id saves the sort
 * order held in a shared Ref.IntRef, the same holder that DialogClickListener's default case fills
 * with the picked item index.
 */
package app.playlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.PlaylistActivity;
import com.smart.sukoon.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import binding.DialogBinding;
import kotlin.jvm.internal.Ref;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every id other than 0 and 1 falls to the sort-saving default,
     * so first and second must match that branch's casts or a ClassCastException follows.
     */
    public final int id;
    public final Object first;
    public final Object second;

    public ConfirmDialogListener(Object first, Object second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (this.id) {
            case 0:
                DialogBinding boosterDialog = (DialogBinding) this.first;
                PlayerActivity playerActivity = (PlayerActivity) this.second;
                PlayerActivity.Companion companion = PlayerActivity.companion;
                // Gain is the seek bar progress times 100, so progress 5 gives a target gain of
                // 500.
                PlayerActivity.companion.getLoudnessEnhancer().setTargetGain(((VerticalSeekBar) boosterDialog.extraView).getProgress() * 100);
                playerActivity.enableBoost();
                d.dismiss();
                return;
            case 1:
                DialogBinding playlistDialog = (DialogBinding) this.first;
                PlaylistActivity playlistActivity = (PlaylistActivity) this.second;
                PlaylistActivity.Companion companion2 = PlaylistActivity.companion;
                Editable nameText = ((TextInputEditText) playlistDialog.progressText).getText();
                Editable creatorText = ((TextInputEditText) playlistDialog.extraView).getText();
                // Both fields must be non-null and non-empty; otherwise nothing is added and the
                // dialog just closes at the end.
                if (nameText != null && creatorText != null && nameText.length() > 0 && creatorText.length() > 0) {
                    String name = nameText.toString();
                    String createdBy = creatorText.toString();
                    // A playlist with the same name must not be added twice
                    boolean exists = false;
                    Iterator<Playlist> it = PlaylistActivity.playlistStore.playlists.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            // The match is exact and case sensitive, so "Rock" and "rock" count as
                            // different playlists.
                            if (name.equals(it.next().getName())) {
                                exists = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!exists) {
                        Playlist playlist = new Playlist();
                        playlist.name = name;
                        playlist.playlist = new ArrayList<>();
                        playlist.createdBy = createdBy;
                        // The description records the creation day as a two-digit day, a short
                        // English month name and a four-digit year.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        Date now = Calendar.getInstance().getTime();
                        String formattedDate = sdf.format(now);
                        playlist.description = formattedDate;
                        PlaylistActivity.playlistStore.playlists.add(playlist);
                        PlaylistAdapter playlistAdapter = playlistActivity.adapter;
                        // The adapter gets a fresh copy of the store's list, so later changes to
                        // the store show only after another refresh like this one.
                        playlistAdapter.playlists = new ArrayList<>();
                        playlistAdapter.playlists.addAll(PlaylistActivity.playlistStore.playlists);
                        playlistAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(playlistActivity, "Playlist Exist!!", Toast.LENGTH_SHORT).show();
                    }
                }
                d.dismiss();
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.first;
                Ref.IntRef currentSort = (Ref.IntRef) this.second;
                SharedPreferences.Editor edit = settingsActivity.getSharedPreferences("SORTING", 0).edit();
                // Stores the index last picked in the sort dialog under key sortOrder in the
                // private SORTING preferences; apply writes it in the background.
                edit.putInt("sortOrder", currentSort.element);
                edit.apply();
                return;
        }
    }
}
