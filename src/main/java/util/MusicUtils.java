/*
 * Stateless helpers that read and write statics of PlayerActivity and FavouriteActivity directly.
 * Each call works on whatever those lists and fields hold at that moment, and nothing is cached
 * between calls.
 */
package util;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.smart.sukoon.FavouriteActivity;
import com.smart.sukoon.MusicService;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.playlist.Song;

/**
 * Helpers shared by the player, its notification and the song lists.
 */
public final class MusicUtils {

    private MusicUtils() {
    }

    /** Milliseconds as minutes and seconds, "mm:ss". */
    public static String formatDuration(long ms) {
        // Trace: 125000 gives 2 minutes and 125 % 60 = 5 seconds, so "02:05". Minutes are not
        // capped at 60, so one hour prints "60:00". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** The picture embedded in the audio file, or null when it has none or cannot be read. */
    public static byte[] getImageArt(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on both paths so the retriever's native resources are freed; release is
            // declared to throw IOException, which is caught and dropped.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** Moves PlayerActivity.currentIndex one song forward or back, wrapping at both ends. */
    public static void setSongPosition(boolean forward) {
        int size = PlayerActivity.companion.getSongs().size();
        // Adding size - 1 steps back without a negative sum, so % never gives -1. Trace with 3
        // songs: back from 0 gives (0 + 2) % 3 = 2, and forward from 2 gives 3 % 3 = 0. An empty
        // list makes % divide by zero and throw.
        PlayerActivity.currentIndex = (PlayerActivity.currentIndex + (forward ? 1 : size - 1)) % size;
    }

    public static boolean favouriteChecker(String id) {
        // True when some favourite has this id.
        return getSongKey(id) != -1;
    }

    /** The index of the song in the favourites, or -1. */
    public static int getSongKey(String id) {
        // A linear scan; with duplicate ids the first match wins.
        for (int i = 0; i < FavouriteActivity.favourites.size(); i++) {
            if (FavouriteActivity.favourites.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Colours the buttons of a dialog that is showing. */
    public static void styleDialog(Context context, AlertDialog dialog) {
        // getButton returns null before show, so this must follow dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.purple_500));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.purple_500));
    }

    /** Drops the songs whose file no longer exists. */
    public static void checkPlaylist(ArrayList<Song> list) {
        // Changes the list in place, so every holder of this list sees the removal; it checks the
        // disk once for each song.
        list.removeIf(song -> !new File(song.path).exists());
    }

    /**
     * Stops playback, takes the service out of the foreground, releases the player and ends the
     * app's process.
     */
    public static void exitApplication() {
        // stop comes before release, and both fields are cleared so nothing reaches the released
        // player; stopForeground(true) also removes the notification.
        MusicService service = PlayerActivity.musicService;
        if (service != null) {
            PlayerActivity.isPlaying = false;
            service.mediaPlayer.stop();
            service.stopForeground(true);
            service.mediaPlayer.release();
            service.mediaPlayer = null;
            PlayerActivity.musicService = null;
        }
        // Kills the process whether or not a service existed, so no later lifecycle callbacks run.
        Process.killProcess(Process.myPid());
    }
}
