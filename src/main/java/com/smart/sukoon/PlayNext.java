/*
 * Shows the static playNextList in a four-column grid through PlayNextAdapter. onCreate applies
 * the theme, inflates the layout and binds its four child views by hand. If any view is missing,
 * it throws a NullPointerException naming that view. Because the list is static, its contents last
 * across launches of this screen within the process.
 */
package com.smart.sukoon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import app.playlist.PlayNextAdapter;
import app.playlist.Song;
import listener.ButtonClickListener;

public final class PlayNext extends AppCompatActivity {

    /**
     * The adapter is given this same list, and while it is empty the instruction text stays
     * visible.
     */
    public static ArrayList<Song> playNextList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setTheme comes before inflating, so the layout picks up the chosen theme.
        setTheme(MainActivity.themes[MainActivity.themeIndex].intValue());

        View view = getLayoutInflater().inflate(R.layout.activity_play_next, null, false);

        View rootView;
        RecyclerView playNextRecV;

        int id;

        // id is assigned inside each lookup, so after a failed lookup it still holds that view's
        // id for the message below.
        ImageButton backBtnPN = (ImageButton) ViewBindings.findChildViewById(view, id = R.id.backBtnPN);

        if (backBtnPN != null) {

            TextView instructionPN = (TextView) ViewBindings.findChildViewById(view, id = R.id.instructionPN);

            if (instructionPN != null) {

                RelativeLayout linearLayoutPN = (RelativeLayout) ViewBindings.findChildViewById(view, id = R.id.linearLayoutPN);

                if (linearLayoutPN != null) {

                    playNextRecV = (RecyclerView) ViewBindings.findChildViewById(view, id = R.id.playNextRV);

                    if (playNextRecV != null) {

                        ConstraintLayout root = (ConstraintLayout) view;
                        setContentView(root);

                        playNextRecV.setHasFixedSize(true);
                        // Up to 13 off-screen item views are kept ready, so scrolling back to them
                        // needs no rebinding.
                        playNextRecV.setItemViewCacheSize(13);
                        playNextRecV.setLayoutManager(new GridLayoutManager(this, 4));
                        playNextRecV.setAdapter(new PlayNextAdapter(this, playNextList));

                        if (!playNextList.isEmpty()) {
                            instructionPN.setVisibility(View.GONE);
                        }

                        // ButtonClickListener handles the back button, selected by code 6.
                        backBtnPN.setOnClickListener(
                                new ButtonClickListener(this, 6)
                        );

                        return;
                    }
                }
            }
        }

        rootView = view;

        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)
                )
        );
    }

    public static final class Companion {
    }

    public static final Companion companion = new Companion();
}
