/*
 * Takes the about screen's thirteen views at construction and stores root and privacyBtn as final
 * fields; the other eleven are not kept anywhere, so reading them later means looking them up
 * again from root.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of activity_about. Only the root and the privacy button are used after binding.
 */
public final class ActivityAboutBinding {
    public final RelativeLayout root;
    public final Button privacyBtn;

    public ActivityAboutBinding(RelativeLayout root, ImageView email, RelativeLayout emailLine, TextView emailText,
            TextView emailid, ImageView insta1, RelativeLayout instaLine, TextView instaText1, TextView instaid,
            ImageView logo, TextView logoText, Button privacyBtn, Toolbar toolbar) {
        this.root = root;
        this.privacyBtn = privacyBtn;
    }
}
