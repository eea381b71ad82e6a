/*
 * Looks up the playlist screen's back button, add button and list inside the inflated root.
 * PlaylistActivity inflates activity_playlist, builds this, and passes getRoot() to
 * setContentView. A missing id leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.sukoon.R;

/**
 * Binding of activity_playlist.
 */
public final class PlaylistBinding {
    public final LinearLayout root;
    public final View backBtnPLA;
    public final View addPlaylistBtn;
    public final RecyclerView playlistRV;

    public PlaylistBinding(LinearLayout root) {
        this.root = root;
        this.backBtnPLA = root.findViewById(R.id.backBtnPLA);
        this.addPlaylistBtn = root.findViewById(R.id.addPlaylistBtn);
        this.playlistRV = root.findViewById(R.id.playlistRV);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
