/*
 * Robolectric tests that drive the playlist screens through their real views and dialogs: adding
 * and deleting playlists in PlaylistActivity, opening one in PlaylistDetails, playing from it in
 * PlayerActivity, and choosing its songs. Results are read from the static
 * PlaylistActivity.playlistStore and MainActivity.musicList, and the counts asserted assume the
 * store holds no playlist when each test starts. Every dialog is reached through
 * ShadowDialog.getLatestDialog(), so it has to be fetched right after the click that opens it,
 * before any other dialog appears.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.playlist.Playlist;

public class PlaylistsTest extends AppTest {

    /**
     * The intent names PlaylistActivity itself, so the screen is started directly, without first
     * going through MainActivity.
     */
    private PlaylistActivity openPlaylists() {
        return start(PlaylistActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class));
    }

    /** Fills the add dialog's two fields and presses ADD. */
    private static void add(PlaylistActivity playlists, String name, String creator) {
        playlists.findViewById(R.id.addPlaylistBtn).performClick();
        // The click has just opened the add dialog, so it is the latest dialog; fetching it after
        // any other dialog showed would fill in the wrong one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.playlistName)).setText(name);
        ((TextView) dialog.findViewById(R.id.yourName)).setText(creator);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Builds a playlist holding the first songs entries of MainActivity.musicList and opens it.
     * The assertions show that the list starts with Beta, then Gamma, so songs 2 gives those two.
     */
    private PlaylistDetails openPlaylist(String name, int songs) throws Exception {
        // Songs are added and MainActivity is started before the list is sliced, because
        // subList(0, songs) throws when musicList holds fewer than songs entries.
        addSongs();
        startMain();
        PlaylistActivity playlists = openPlaylists();
        add(playlists, name, "Me");
        // The songs go straight into the stored list, skipping the selection dialog; get(0) is the
        // playlist just added, since the store started empty.
        PlaylistActivity.playlistStore.playlists.get(0).playlist.addAll(MainActivity.musicList.subList(0, songs));
        row(playlists.findViewById(R.id.playlistRV), 0).performClick();
        return next(playlists, PlaylistDetails.class);
    }

    @Test
    public void addCreatesANamedDatedPlaylistOnce() {
        PlaylistActivity playlists = openPlaylists();
        add(playlists, "Road", "Asha");
        // A second "Road" is refused with a toast, whatever the creator, so the first playlist's
        // creator stays "Asha".
        add(playlists, "Road", "Other");
        assertEquals("Playlist Exist!!", ShadowToast.getTextOfLatestToast());
        // A blank creator name also keeps the playlist out, which is why the count below is still
        // 1.
        add(playlists, "Empty", "");
        assertEquals(1, PlaylistActivity.playlistStore.playlists.size());
        Playlist playlist = PlaylistActivity.playlistStore.playlists.get(0);
        assertEquals("Asha", playlist.createdBy);
        // The description is the creation day in the pattern dd MMM yyyy with English month names,
        // so this can fail if the test runs across midnight.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()), playlist.description);
        assertEquals(Arrays.asList("Road"), texts(playlists.findViewById(R.id.playlistRV), R.id.playlistNameView));
        playlists.findViewById(R.id.backBtnPLA).performClick();
        assertTrue(playlists.isFinishing());
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() {
        PlaylistActivity playlists = openPlaylists();
        add(playlists, "Road", "Asha");
        RecyclerView grid = playlists.findViewById(R.id.playlistRV);
        row(grid, 0).findViewById(R.id.playlistDeleteBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete playlist?", text(ask.findViewById(android.R.id.message)));
        // Answering No leaves the playlist in place, so the same row can be deleted again below.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, PlaylistActivity.playlistStore.playlists.size());
        row(grid, 0).findViewById(R.id.playlistDeleteBtn).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(PlaylistActivity.playlistStore.playlists.isEmpty());
        // The adapter count is checked as well as the store, to show that the grid was refreshed
        // too.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPlaylistShowsItsDetailsAndPlaysFromTheTappedSong() throws Exception {
        PlaylistDetails details = openPlaylist("Road", 2);
        assertEquals("Road", text(details.findViewById(R.id.playlistNamePD)));
        // The info text ends with a line break and then the creator that openPlaylist passed.
        assertTrue(text(details.findViewById(R.id.moreInfoPD)).endsWith("\nMe"));
        RecyclerView songs = details.findViewById(R.id.playlistDetailsRV);
        assertEquals(Arrays.asList("Beta", "Gamma"), texts(songs, R.id.songNameMV));
        // Row 1 is Gamma. The player gets the whole playlist, 2 songs, and starts at the tapped
        // position.
        row(songs, 1).performClick();
        PlayerActivity player = next(details, PlayerActivity.class);
        assertEquals("PlaylistDetailsAdapter", player.getIntent().getStringExtra("class"));
        assertEquals(2, PlayerActivity.songs.size());
        assertEquals("Gamma", text(PlayerActivity.binding.songNameText));
    }

    @Test
    public void addSongsTogglesMembershipAndRemoveAllEmpties() throws Exception {
        PlaylistDetails details = openPlaylist("Road", 0);
        details.findViewById(R.id.addBtnPD).performClick();
        AlertDialog selection = (AlertDialog) ShadowDialog.getLatestDialog();
        // The song list is the first child of the dialog's custom view container.
        RecyclerView all = (RecyclerView) ((android.view.ViewGroup) selection.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Row 2 is Alpha; one tap selects it and turns its background pink.
        row(all, 2).performClick();
        assertEquals(ContextCompat.getColor(details, R.color.cool_pink), ((ColorDrawable) row(all, 2).getBackground()).getColor());
        row(all, 0).performClick();
        // A second tap on the same row deselects it and turns it back to white, so only Alpha is
        // added when the dialog is confirmed.
        row(all, 0).performClick();
        assertEquals(ContextCompat.getColor(details, R.color.white), ((ColorDrawable) row(all, 0).getBackground()).getColor());
        press(selection, AlertDialog.BUTTON_POSITIVE);
        RecyclerView songs = details.findViewById(R.id.playlistDetailsRV);
        assertEquals(Collections.singletonList("Alpha"), texts(songs, R.id.songNameMV));
        details.findViewById(R.id.removeAllPD).performClick();
        // Remove all asks first; only confirming empties both the stored playlist and the shown
        // list.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(PlaylistActivity.playlistStore.playlists.get(0).playlist.isEmpty());
        assertEquals(0, songs.getAdapter().getItemCount());
    }
}
