/*
 * Binds each playlist's name into an inflated playlist_view row. It gives the row and its delete
 * view a PlaylistItemListener each, carrying the bound position and an action code: 1 opens the
 * playlist and 0 deletes it.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.sukoon.R;

import java.util.ArrayList;

/**
 * The playlists grid. A tap opens the playlist, its delete control asks before removing it.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {
    public final Context context;
    /**
     * The field is not final, so the list can be replaced. getItemCount reads its size on every
     * call.
     */
    public ArrayList<Playlist> playlists;

    public PlaylistAdapter(Context context, ArrayList<Playlist> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    @NonNull
    @Override
    public PlaylistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        return new PlaylistHolder(LayoutInflater.from(context).inflate(R.layout.playlist_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistHolder holder, int position) {
        holder.name.setText(playlists.get(position).getName());
        // The position is fixed at bind time, so rows must be bound again after the list changes
        // for the listeners to point at the right playlist.
        holder.itemView.setOnClickListener(new PlaylistItemListener(this, position, 1));
        holder.delete.setOnClickListener(new PlaylistItemListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public static final class PlaylistHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View delete;

        public PlaylistHolder(View view) {
            super(view);
            name = view.findViewById(R.id.playlistNameView);
            delete = view.findViewById(R.id.playlistDeleteBtn);
        }
    }
}
