/*
 * Robolectric tests of the favourites screen. They cover the empty state, a song marked as
 * favourite in the player that appears in the grid after the screen resumes, and shuffle, which
 * plays every favourite starting at index 0. Entries whose audio file no longer exists are dropped
 * when the screen opens. The tests share static state in FavouriteActivity.favourites and in
 * PlayerActivity (songs, currentIndex, binding, musicService), so each assertion reads the lists
 * that the activities change directly.
 */
package com.smart.sukoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class FavouritesTest extends AppTest {

    /**
     * Builds an explicit intent for FavouriteActivity and passes it to start. Tests that need no
     * earlier screen open favourites this way.
     */
    private FavouriteActivity openFavourites() {
        return start(FavouriteActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavouriteActivity.class));
    }

    @Test
    public void withoutFavouritesTheInstructionShowsAndShuffleHides() {
        FavouriteActivity favourites = openFavourites();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.instructionFV).getVisibility());
        // The shuffle button is expected to be INVISIBLE, not GONE, while the instruction text is
        // VISIBLE.
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.shuffleBtnFA).getVisibility());
        favourites.findViewById(R.id.backBtnFA).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void aSongMarkedInThePlayerShowsOnResumeAndPlaysOnTap() throws Exception {
        addSongs();
        startMain().findViewById(R.id.favouriteBtn).performClick();
        // The main screen's favourite button only records the launch. The activity is built from
        // getNextStartedActivity, so it is the exact intent that main sent.
        ActivityController<FavouriteActivity> controller =
                Robolectric.buildActivity(FavouriteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PlayerActivity player = play(main, main.findViewById(R.id.musicRV), 2);
        player.findViewById(R.id.favouriteBtnPA).performClick();
        // The song is marked only after the favourites screen already exists. The pause and resume
        // cycle is what brings the new entry into the grid, so the grid assertions below depend on
        // it.
        controller.pause().resume();
        FavouriteActivity favourites = controller.get();
        RecyclerView grid = favourites.findViewById(R.id.favouriteRV);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Alpha"), texts(grid, R.id.songNameFV));
        row(grid, 0).performClick();
        PlayerActivity again = next(favourites, PlayerActivity.class);
        // The "class" extra tags which list started the player. Started from favourites, the
        // player's queue is the favourites list, which is why it holds one song.
        assertEquals("FavouriteAdapter", again.getIntent().getStringExtra("class"));
        assertEquals("Alpha", text(PlayerActivity.binding.songNameText));
        assertEquals(1, PlayerActivity.songs.size());
    }

    @Test
    public void shufflePlaysEveryFavouriteFromTheFirstAndMissingFilesAreDropped() throws Exception {
        addSongs();
        startMain();
        // All three listed songs are made favourites in the static list before the screen opens.
        FavouriteActivity.favourites.addAll(MainActivity.musicList);
        // Deletes the second song's file. Opening the screen afterwards leaves 2 of the 3
        // favourites, so missing files are checked when the activity opens.
        new File(MainActivity.musicList.get(1).path).delete();
        FavouriteActivity favourites = openFavourites();
        assertEquals(2, FavouriteActivity.favourites.size());
        assertEquals(View.GONE, favourites.findViewById(R.id.instructionFV).getVisibility());
        favourites.findViewById(R.id.shuffleBtnFA).performClick();
        PlayerActivity player = next(favourites, PlayerActivity.class);
        assertEquals(0, PlayerActivity.currentIndex);
        // Comparing as sets checks that the player got the same songs as the favourites, in any
        // order.
        assertEquals(new HashSet<>(FavouriteActivity.favourites), new HashSet<>(PlayerActivity.songs));
        assertEquals(PlayerActivity.songs.get(0).title, text(PlayerActivity.binding.songNameText));
        assertTrue(PlayerActivity.musicService.mediaPlayer.isPlaying());
    }
}
