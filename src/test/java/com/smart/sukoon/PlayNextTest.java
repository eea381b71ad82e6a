/*
 * Robolectric tests of the play-next queue. Before playback, a long press in the main list adds
 * the song to PlayNext.playNextList. Once a song plays, a long press inserts a copy right after
 * the playing song in PlayerActivity.songs, and the queue mirrors that list. The queue screen
 * plays a tapped entry, removes entries through a long-press dialog, and refuses to remove the
 * song that is playing. Removing an entry keeps currentIndex pointing at the song that plays.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.playlist.Song;

public class PlayNextTest extends AppTest {
    /**
     * Maps songs to their titles, keeping order and duplicates, so queues can be compared as plain
     * lists.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    private PlayNext openQueue() {
        return start(PlayNext.class, new Intent(RuntimeEnvironment.getApplication(), PlayNext.class));
    }

    /** Long-presses a queue entry and presses the dialog's remove control. */
    private static void remove(PlayNext queue, int position) {
        // The first child of the dialog's custom panel, androidx.appcompat.R.id.custom, is the
        // remove control.
        row(queue.findViewById(R.id.playNextRV), position).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0).performClick();
        idle();
        // The dialog closes whether the entry was removed or the removal was refused.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressQueuesTheSongAfterThePlayingOneOrAtTheEnd() throws Exception {
        addSongs();
        RecyclerView list = startMain().findViewById(R.id.musicRV);
        // Before anything plays, a long press on row 1 (Gamma) only adds it to the queue.
        row(list, 1).performLongClick();
        assertEquals(Arrays.asList("Gamma"), titles(PlayNext.playNextList));
        play(main, list, 0);
        // With Beta playing at index 0, long-pressing Alpha inserts a copy at index 0 + 1 = 1. The
        // list becomes Beta, Alpha, Gamma, Alpha.
        row(list, 2).performLongClick();
        assertEquals(Arrays.asList("Beta", "Alpha", "Gamma", "Alpha"), titles(PlayerActivity.songs));
        assertEquals(titles(PlayerActivity.songs), titles(PlayNext.playNextList));
    }

    @Test
    public void theQueuePlaysATappedEntry() throws Exception {
        startPlaying(0);
        PlayNext queue = openQueue();
        assertEquals(View.GONE, queue.findViewById(R.id.instructionPN).getVisibility());
        RecyclerView grid = queue.findViewById(R.id.playNextRV);
        // The queue grid lists the player's songs in their current order.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), texts(grid, R.id.songNameFV));
        row(grid, 2).performClick();
        PlayerActivity player = next(queue, PlayerActivity.class);
        // A tap in the queue tags the player intent "PlayNext".
        assertEquals("PlayNext", player.getIntent().getStringExtra("class"));
        assertEquals("Alpha", text(PlayerActivity.binding.songNameText));
        queue.findViewById(R.id.backBtnPN).performClick();
        assertTrue(queue.isFinishing());
    }

    @Test
    public void removingKeepsThePlayingSongAndRefusesToRemoveIt() throws Exception {
        startPlaying(1);
        PlayNext queue = openQueue();
        // Gamma plays at index 1, so removing row 1 is refused with a snackbar and the list keeps
        // its 3 entries.
        remove(queue, 1);
        TextView snackbar = queue.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Can't Remove Currently Playing Song.", text(snackbar));
        assertEquals(3, PlayNext.playNextList.size());
        remove(queue, 0);
        // Removing Beta, which sits before the playing song, shifts currentIndex from 1 to 0 so
        // that it still points at Gamma.
        assertEquals(Arrays.asList("Gamma", "Alpha"), titles(PlayerActivity.songs));
        assertEquals(0, PlayerActivity.currentIndex);
        // The rows below a removed one move up without a new bind: presses act on where they are now.
        remove(queue, 1);
        // Row 1 now holds Alpha. Removing it leaves only Gamma, and the index stays 0.
        assertEquals(Arrays.asList("Gamma"), titles(PlayerActivity.songs));
        assertEquals(Arrays.asList("Gamma"), titles(PlayNext.playNextList));
        assertEquals(0, PlayerActivity.currentIndex);
        assertEquals(Arrays.asList("Gamma"), texts(queue.findViewById(R.id.playNextRV), R.id.songNameFV));
        assertEquals("Gamma", PlayerActivity.songs.get(PlayerActivity.currentIndex).title);
        // A tap on the one remaining row plays Gamma.
        row(queue.findViewById(R.id.playNextRV), 0).performClick();
        next(queue, PlayerActivity.class);
        assertEquals("Gamma", text(PlayerActivity.binding.songNameText));
    }
}
