package com.smart.sukoon;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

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
            System.out.println(String.join(" | ", texts(list, R.id.songNameMV).get(i), texts(list, R.id.songAlbumMV).get(i),
                    texts(list, R.id.songDuration).get(i)));
        }
    }
}
