/*
 * Lays out songs, each as its art and title, and starts PlayerActivity when one is tapped. It
 * passes the song's position and a "class" tag that says which list the position belongs to. items
 * is the caller's list object itself, so changes to it appear once the owner notifies the adapter.
 */
package playlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import java.util.ArrayList;

import app.playlist.Song;

/**
 * Grid of songs that plays the tapped one: the favourites, or with playNext the Play Next queue.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.SongHolder> {
    public final Context context;
    public ArrayList<Song> items;
    public final boolean playNext;

    /**
     * defaults is a bit mask in SongAdapter's style: bit 4 resets playNext to false. The last
     * argument is unused.
     */
    public FavouriteAdapter(Context context, ArrayList<Song> items, boolean playNext, int defaults, Object unused) {
        this.context = context;
        this.items = items;
        // Trace: defaults 4 with playNext true gives (4 & 4) = 4, which is not 0, so false.
        // defaults 0 keeps true, and playNext false always stays false.
        this.playNext = (defaults & 4) == 0 && playNext;
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.favourite_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        holder.name.setText(items.get(position).title);
        // The placeholder shows while Glide loads the art; centerCrop fills the image view and
        // crops the overflow.
        Glide.with(context).load(items.get(position).artUri).apply(new RequestOptions().placeholder(R.drawable.music_icon).centerCrop()).into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PlayerActivity.class);
            // Read at tap time rather than bind time, so the index stays right if rows moved since
            // binding; it is -1 when the holder is no longer bound.
            intent.putExtra("index", holder.getBindingAdapterPosition());
            // PlayerActivity gets a different tag for each list, so the same index can refer to
            // either list.
            intent.putExtra("class", playNext ? "PlayNext" : "FavouriteAdapter");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the art and title views of favourite_view so that binding does not search the row
     * again.
     */
    public static final class SongHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView image;
        public final TextView name;

        public SongHolder(View view) {
            super(view);
            image = view.findViewById(R.id.songImgFV);
            name = view.findViewById(R.id.songNameFV);
        }
    }
}
