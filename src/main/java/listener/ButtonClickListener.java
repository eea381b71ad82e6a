/*
 * One click listener shared by several screens: target is cast to Activity at each click, and mode
 * picks the action.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.smart.sukoon.PlayerActivity;
import com.smart.sukoon.R;

/**
 * target is the activity that owns the button. mode 1 plays the favourites shuffled from the
 * first, 4 opens the privacy policy, and any other value (0, 6) closes the screen.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ButtonClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // A target that is not an Activity throws ClassCastException here, at click time rather
        // than at construction.
        Activity activity = (Activity) target;
        switch (mode) {
            case 1: {
                Intent intent = new Intent(activity, PlayerActivity.class);
                // The same pair of extras that FavouriteAdapter sends, here with its own "class"
                // value.
                intent.putExtra("index", 0);
                intent.putExtra("class", "FavouriteShuffle");
                activity.startActivity(intent);
                return;
            }
            case 4:
                // Opens the URL in whatever app handles ACTION_VIEW for it; this screen stays open
                // underneath.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                return;
            default:
                activity.finish();
        }
    }
}
