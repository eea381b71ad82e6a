/*
 * Robolectric tests of the main screen. They cover the music list read from MediaStore, the
 * permission request when READ_MEDIA_AUDIO is denied, the buttons that open each other screen, and
 * the sort order chosen in settings. The sort order is stored in the "SORTING" preferences and
 * applied when the main screen resumes. The last test checks that the about screen opens the
 * privacy policy URL.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MainActivityTest extends AppTest {

    @Test
    public void listsTheMediaStoreMusic() throws Exception {
        addSongs();
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.musicRV);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), texts(list, R.id.songNameMV));
        assertEquals(Arrays.asList("02:05", "00:03", "01:01"), texts(list, R.id.songDuration));
        for (int i = 0; i < 3; i++) {
            // Prints name, album and duration for each row to the test output. Nothing here is
            // asserted.
            System.out.println(String.join(" | ", texts(list, R.id.songNameMV).get(i), texts(list, R.id.songAlbumMV).get(i),
                    texts(list, R.id.songDuration).get(i)));
        }
        // A tap on a row of the main list tags the player intent with "MusicAdapter".
        assertEquals("MusicAdapter", play(main, list, 1).getIntent().getStringExtra("class"));
    }

    @Test
    public void withoutThePermissionItAsksAndListsNothing() throws Exception {
        // The permission is denied before the activity starts. The activity then requests exactly
        // that one permission and leaves musicList empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        addSongs();
        MainActivity main = startMain();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, MainActivity.musicList.size());
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        MainActivity main = startMain();
        // The two arrays run in parallel: button i must launch screen i.
        int[] buttons = {R.id.favouriteBtn, R.id.playlistBtn, R.id.playNextBtn, R.id.settingsBtn, R.id.aboutBtn};
        Class<?>[] screens = {FavouriteActivity.class, PlaylistActivity.class, PlayNext.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // asSubclass narrows Class<?> to an Activity type for next. It throws
            // ClassCastException if an entry is not an Activity.
            next(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void theChosenSortOrderIsSavedAndListed() throws Exception {
        addSongs();
        MainActivity main = startMain();
        main.findViewById(R.id.settingsBtn).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        settings.findViewById(R.id.sortBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = dialog.getListView();
        // Item 1 of the sort dialog is "Song Name". With nothing saved, item 0 is the checked one.
        assertEquals("Song Name", names.getAdapter().getItem(1));
        assertEquals(0, names.getCheckedItemPosition());
        shadowOf(names).performItemClick(2);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Mode 0 is Context.MODE_PRIVATE. The default of -1 would show that no value was stored,
        // so the 2 must come from the dialog.
        assertEquals(2, settings.getSharedPreferences("SORTING", 0).getInt("sortOrder", -1));
        // The main screen reads the order again on resume. Order 2 gives Alpha, Gamma, Beta.
        mainController.pause().resume();
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), texts(main.findViewById(R.id.musicRV), R.id.songNameMV));
        settings.findViewById(R.id.sortBtn).performClick();
        names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // When the dialog reopens, it checks the saved choice instead of the default.
        assertEquals(2, names.getCheckedItemPosition());
        shadowOf(names).performItemClick(1);
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        mainController.pause().resume();
        // Order 1, "Song Name", lists the titles alphabetically.
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), texts(main.findViewById(R.id.musicRV), R.id.songNameMV));
    }

    @Test
    public void aboutOpensThePrivacyPolicy() {
        AboutActivity about = start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.privacyBtn).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The privacy button starts an ACTION_VIEW intent whose data is the privacy_policy_url
        // string resource parsed as a Uri.
        assertEquals(Uri.parse(about.getString(R.string.privacy_policy_url)), view.getData());
    }
}
