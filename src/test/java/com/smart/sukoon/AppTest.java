/*
 * Base class for Robolectric tests of the whole app. resetApp runs before each test, clearing the
 * app's static state and installing a fresh in-memory media store. Tests then add songs, start
 * MainActivity and move from screen to screen through the intents the app sends, running queued
 * main-thread work with idle after each step. Songs must be added before startMain, so that the
 * first query finds them.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: a media store the tests fill with audio files they make, and the steps the app
 * takes from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The device's media store: one SQLite table that answers with its own selection and order. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; onCreate closes the previous
         * test's database before making a new one.
         */
        private static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            if (db != null) {
                db.close();
            }
            // A null path gives an in-memory database, which is gone once closed.
            db = SQLiteDatabase.create(null);
            // Columns carry MediaStore's own names, so queries written for its audio table run
            // against this one.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, album TEXT, artist TEXT, duration INTEGER,"
                    + " _data TEXT, album_id INTEGER, is_music INTEGER, date_added INTEGER, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored: every query reads the one audio table with the caller's
            // projection, filter and order.
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 on failure, and that number ends the
            // returned uri.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never removed or changed; both methods report 0 rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetApp() {
        // The app keeps its state in statics, which outlive a test.
        PlayerActivity.songs.clear();
        PlayerActivity.currentIndex = 0;
        PlayerActivity.musicService = null;
        PlayerActivity.isPlaying = false;
        // The chained assignment clears all three timer flags.
        PlayerActivity.isTimer15 = PlayerActivity.isTimer30 = PlayerActivity.isTimer60 = false;
        PlayerActivity.isTinted = false;
        // Drops the now-playing bar left by an earlier test's activity.
        NowPlaying.binding = null;
        FavouriteActivity.favourites.clear();
        PlayNext.playNextList.clear();
        PlaylistActivity.playlistStore.playlists.clear();
        MainActivity.musicList.clear();
        // Registers the provider under the "media" authority that MediaStore uris use, replacing
        // any earlier one.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Grants the audio read permission so the app's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** An audio file of the given length, which the player can prepare, in the media store. */
    protected String addSong(String title, long durationMs, long dateAdded, long size) throws IOException {
        // newFile makes an empty file and throws IOException if the same title was already used in
        // this test.
        File file = folder.newFile(title + ".mp3");
        // Lets the shadow player prepare this path, reporting durationMs as its length with no
        // preparation delay; the file itself holds no audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("album", title + " Album");
        values.put("artist", title + " Artist");
        values.put("duration", durationMs);
        values.put("_data", file.getPath());
        // album_id reuses dateAdded, so songs with different dateAdded values get different album
        // ids.
        values.put("album_id", dateAdded);
        values.put("is_music", 1);
        values.put("date_added", dateAdded);
        values.put("_size", size);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Three songs: newest first they are Beta, Gamma, Alpha; by name Alpha, Beta, Gamma; largest first Alpha, Gamma, Beta. */
    protected void addSongs() throws IOException {
        // The durations format as "01:01", "02:05" and "00:03"; 61000 is 1 minute and 61 % 60 = 1
        // second.
        addSong("Alpha", 61000, 1, 300);
        addSong("Beta", 125000, 3, 100);
        addSong("Gamma", 3000, 2, 200);
    }

    protected static void idle() {
        // Robolectric holds posted main-thread tasks until the looper is idled, so without this
        // call, work the app posts would never run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible before
        // idle runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that from asked for last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the activity's queue, so each call sees the next one; with none
        // pending it is null, and the following line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The main screen and its controller, to leave and resume it. */
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    protected MainActivity startMain() {
        // The controller is kept so a test can pause, stop or resume the main screen.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main = mainController.get();
    }

    /** Plays the song at position of the main list, as a tap on its row does. */
    protected PlayerActivity startPlaying(int position) throws IOException {
        addSongs();
        // Songs are added before main starts, so its first media query sees them.
        return play(startMain(), main.findViewById(R.id.musicRV), position);
    }

    /** The item view at position of a list, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so without this
        // findViewHolderForAdapterPosition finds nothing. 4000 pixels high leaves room for many
        // rows, but a position outside that space has no holder, and the call throws on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the views with the given id in each row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The list is laid out again for each row, and the count comes from the adapter, not from
        // the views.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Presses a dialog button and lets its listener run. */
    protected static void press(androidx.appcompat.app.AlertDialog dialog, int which) {
        // performClick runs the button's listener at once; idle then runs whatever that listener
        // posted.
        dialog.getButton(which).performClick();
        idle();
    }

    /** The resource id of the drawable a button or an image view shows. */
    protected static int icon(View view) {
        // MaterialButton keeps its drawable as an icon rather than as image content, so each kind
        // of view is read its own way.
        return shadowOf(view instanceof MaterialButton ? ((MaterialButton) view).getIcon()
                : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    protected static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The icon of the notification's play action. */
    protected static int playIcon() {
        // Index 1 ties this to the order in which the service adds the notification's actions.
        return notification().actions[1].getIcon().getResId();
    }

    /** The service's foreground notification. */
    protected static android.app.Notification notification() {
        // Needs a connected service; with musicService null this fails.
        return shadowOf(PlayerActivity.musicService).getLastForegroundNotification();
    }

    /** Taps a song row of main and starts the player it opens, connected to the service. */
    protected static PlayerActivity play(Activity from, RecyclerView list, int position) {
        // Clicks the row as a user's tap would, then starts the PlayerActivity intent that the
        // click queued.
        row(list, position).performClick();
        return next(from, PlayerActivity.class);
    }
}
