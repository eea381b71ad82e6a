/*
 * Shows the Play Next queue through the favourites adapter. On every bound row it adds a
 * long-press dialog holding a single Remove button, whose click goes to ItemClickListener together
 * with this adapter and the dialog.
 */
package app.playlist;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import dialogs.DialogBuilder;

/**
 * The Play Next grid: the favourites grid in its play-next mode, where a long press offers to
 * remove the entry from the queue. A removal moves the rows below up without binding them again,
 * so a press takes the row's position at its own time.
 */
public final class PlayNextAdapter extends playlist.FavouriteAdapter {

    public PlayNextAdapter(Context context, ArrayList<Song> queue) {
        super(context, queue, true, 0, null);
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A view keeps only one long-click listener, so this replaces any listener that super set.
        // A new button and dialog are built on every press.
        holder.itemView.setOnLongClickListener(view -> {
            Button remove = new Button(context);
            remove.setText("Remove");
            AlertDialog dialog = new DialogBuilder(context).setView(remove).create();
            remove.setOnClickListener(new ItemClickListener(holder.getBindingAdapterPosition(), this, dialog));
            dialog.show();
            return true;
        });
    }
}
