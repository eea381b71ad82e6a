/*
 * Lets the user pick the main list's sort order from R.array.sort_names in a single-choice dialog.
 * Each time the dialog opens, the saved order is loaded into the static sortSetting. The pick then
 * passes from the list's DialogClickListener to the OK button's ConfirmDialogListener through one
 * shared Ref.IntRef.
 */
package com.smart.sukoon;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.playlist.ConfirmDialogListener;
import app.playlist.DialogClickListener;
import dialogs.DialogBuilder;
import kotlin.jvm.internal.Ref;
import util.MusicUtils;

/**
 * Settings: the order of the main song list, saved as "sortOrder" in the "SORTING" preferences.
 */
public final class SettingsActivity extends AppCompatActivity {
    /**
     * 0 is also the order used when none has been saved.
     */
    public static int sortSetting = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(MainActivity.themes[MainActivity.themeIndex]);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.sortBtn).setOnClickListener(v -> {
            // Read at each opening, so the dialog checks the order saved last.
            sortSetting = getSharedPreferences("SORTING", MODE_PRIVATE).getInt("sortOrder", 0);
            // Both listeners get this same box, so the OK listener sees the last item tapped; a
            // plain int would be copied into each.
            Ref.IntRef currentSort = new Ref.IntRef();
            currentSort.element = sortSetting;
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            dialogBuilder.setTitle("Sorting");
            // sortSetting is the checked row, so it must be a valid index of sort_names.
            dialogBuilder.setSingleChoiceItems(R.array.sort_names, sortSetting, new DialogClickListener(currentSort, 2));
            dialogBuilder.setPositiveButton("OK", new ConfirmDialogListener(this, currentSort, 2));
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            MusicUtils.styleDialog(this, dialog);
        });
    }
}
