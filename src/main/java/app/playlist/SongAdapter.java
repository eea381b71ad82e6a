/*
 * Shows a list of songs in a RecyclerView, each row a card with title, album, formatted duration
 * and cover art. onCreateViewHolder inflates the row and checks its child views, and
 * onBindViewHolder fills them and attaches click handlers chosen by the selectionMode and readOnly
 * flags. openPlayer and setSongs are helpers for starting the player screen and swapping the data.
 * The song list is read by index on each bind, so it must not be null and positions must stay
 * within its size.
 */
package app.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import java.util.ArrayList;

import binding.SongItemBinding;
import util.MusicUtils;

public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    public final Context context;
    public ArrayList<Song> songs;
    public final boolean selectionMode;
    public final boolean readOnly;

    /**
     * Example: defaults 12 sets both bits and yields false for both flags whatever was passed;
     * defaults 0 keeps the passed values.
     */
    public SongAdapter(Context context, ArrayList<Song> songs, boolean selectionMode, boolean readOnly, int defaults) {
        super();
        // Bits 4 and 8 of the defaults mask reset the two flags to false
        boolean selection = (defaults & 4) != 0 ? false : selectionMode;
        boolean readOnlyFlag = (defaults & 8) != 0 ? false : readOnly;
        this.context = context;
        this.songs = songs;
        this.selectionMode = selection;
        this.readOnly = readOnlyFlag;
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.music_view, parent, false);
        // missingId always names the next view to be looked up, so if the album text is absent the
        // message reports songAlbumMV; the four lookups run in order and the first missing one is
        // reported.
        int missingId = R.id.imageMV;
        ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.imageMV);
        if (imageView != null) {
            missingId = R.id.songAlbumMV;
            TextView albumView = (TextView) ViewBindings.findChildViewById(view, R.id.songAlbumMV);
            if (albumView != null) {
                missingId = R.id.songDuration;
                TextView durationView = (TextView) ViewBindings.findChildViewById(view, R.id.songDuration);
                if (durationView != null) {
                    missingId = R.id.songNameMV;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.songNameMV);
                    if (nameView != null) {
                        // The layout root is cast to MaterialCardView, so a different root type
                        // fails with ClassCastException rather than the message below.
                        MaterialCardView cardView = (MaterialCardView) view;
                        SongItemBinding binding = new SongItemBinding(cardView, imageView, albumView, durationView, nameView, 3);
                        return new SongViewHolder(binding);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, final int position) {
        holder.titleView.setText(this.songs.get(position).title);
        holder.albumView.setText(this.songs.get(position).album);
        holder.durationView.setText(MusicUtils.formatDuration(this.songs.get(position).duration));

        Glide.with(this.context).load(this.songs.get(position).artUri).apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop()).into(holder.artView);

        // Long press is attached only when the list is not read-only; like the click listeners, it
        // captures the position as it was at bind time.
        if (!this.readOnly) {
            holder.cardView.setOnLongClickListener(new ItemLongClickListener(this, holder, position, 1));
        }

        // Selection mode takes priority: a list with both flags set uses SongClickListener type 0,
        // a read-only list uses ItemClickListener, and any other list uses SongClickListener type
        // 1.
        if (this.selectionMode) {
            holder.cardView.setOnClickListener(new SongClickListener(this, position, 0));
        } else if (this.readOnly) {
            holder.cardView.setOnClickListener(new ItemClickListener(this, position, holder));
        } else {
            holder.cardView.setOnClickListener(new SongClickListener(this, position, 1));
        }
    }

    /**
     * Starts the player screen with the queue index and a tag naming the calling screen, passed as
     * the index and class extras.
     */
    public final void openPlayer(String sourceClass, int index) {
        Intent intent = new Intent(this.context, PlayerActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("class", sourceClass);
        ContextCompat.startActivity(this.context, intent, null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSongs(@NonNull ArrayList<Song> newSongs) {
        // Copies the given songs into a new list so later changes to the caller's list don't reach
        // the adapter, then redraws every row.
        this.songs = new ArrayList<>();
        this.songs.addAll(newSongs);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the row's views from the binding so binding a position needs no further lookups.
     */
    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView albumView;
        public final ShapeableImageView artView;
        public final TextView durationView;
        public final MaterialCardView cardView;

        public SongViewHolder(SongItemBinding binding) {
            super((MaterialCardView) binding.root);
            TextView titleView = (TextView) binding.songNameMV;
            this.titleView = titleView;
            TextView albumView = (TextView) binding.songAlbumMV;
            this.albumView = albumView;
            ShapeableImageView artView = (ShapeableImageView) binding.imageMV;
            this.artView = artView;
            TextView durationView = (TextView) binding.songDuration;
            this.durationView = durationView;
            MaterialCardView cardView = (MaterialCardView) binding.root;
            this.cardView = cardView;
        }
    }
}
