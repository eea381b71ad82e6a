/*
 * Toggles whether the song at PlayerActivity.currentIndex is a favourite, using only static state
 * shared with PlayerActivity and FavouriteActivity. The class has no instance fields, so the
 * single INSTANCE can serve every click.
 */
package app.playlist;

import android.view.View;

import com.smart.sukoon.FavouriteActivity;
import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

import util.MusicUtils;

public final class FavouriteToggleListener implements View.OnClickListener {
    public static final FavouriteToggleListener INSTANCE = new FavouriteToggleListener();

    @Override
    public final void onClick(final View view) {
        PlayerActivity.Companion companion = PlayerActivity.companion;
        // The key is computed and stored before the branch, but only the removal path uses it.
        PlayerActivity.favouriteKey = MusicUtils.getSongKey(((Song) companion.getSongs().get(PlayerActivity.currentIndex)).id);
        if (PlayerActivity.isFavourite) {
            PlayerActivity.isFavourite = false;
            companion.getBinding().favouriteButton.setImageResource(R.drawable.favourite_empty_icon);
            FavouriteActivity.favourites.remove(PlayerActivity.favouriteKey);
        } else {
            PlayerActivity.isFavourite = true;
            companion.getBinding().favouriteButton.setImageResource(R.drawable.favourite_icon);
            FavouriteActivity.favourites.add(companion.getSongs().get(PlayerActivity.currentIndex));
        }

        // This flag is raised on both paths so FavouriteActivity knows its list changed.
        FavouriteActivity.needsRefresh = true;
    }
}
