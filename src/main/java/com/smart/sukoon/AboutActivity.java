/*
 * Shows the about screen. It applies a fixed theme, inflates the layout, looks up each required
 * child view in turn and bundles them into an ActivityAboutBinding stored in the binding field.
 * The first view that cannot be found aborts creation with a NullPointerException naming that
 * view's resource. Once the content view is set, the privacy button gets a ButtonClickListener
 * built from this activity and the value 4.
 */
package com.smart.sukoon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import databinding.ActivityAboutBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import listener.ButtonClickListener;

public final class AboutActivity extends AppCompatActivity {
   public static final int DEFAULT_INDEX;
   public ActivityAboutBinding binding;

   static {
      DEFAULT_INDEX = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The theme must be set before inflation so the inflated views take its attributes.
      this.setTheme(R.style.coolPink);
      // Inflating with a null parent and attachToRoot false returns the layout's own root, which
      // later becomes the content view.
      View view = this.getLayoutInflater().inflate(R.layout.activity_about, null, false);
      // Tracks the id being looked up so a missing view can be reported
      int missingId = R.id.email;
      // Each level updates missingId before its lookup. If emailLine is absent, the nesting falls
      // through with missingId still equal to R.id.emailLine, and the error names that view.
      ImageView emailIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.email);
      if (emailIcon != null) {
         missingId = R.id.emailLine;
         RelativeLayout emailLine = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.emailLine);
         if (emailLine != null) {
            missingId = R.id.emailText;
            TextView emailText = (TextView) ViewBindings.findChildViewById(view, R.id.emailText);
            if (emailText != null) {
               missingId = R.id.emailid;
               TextView emailId = (TextView) ViewBindings.findChildViewById(view, R.id.emailid);
               if (emailId != null) {
                  missingId = R.id.insta1;
                  ImageView instaIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.insta1);
                  if (instaIcon != null) {
                     missingId = R.id.instaLine;
                     RelativeLayout instaLine = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.instaLine);
                     if (instaLine != null) {
                        missingId = R.id.instaText1;
                        TextView instaText = (TextView) ViewBindings.findChildViewById(view, R.id.instaText1);
                        if (instaText != null) {
                           missingId = R.id.instaid;
                           TextView instaId = (TextView) ViewBindings.findChildViewById(view, R.id.instaid);
                           if (instaId != null) {
                              missingId = R.id.logo;
                              ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                              if (logo != null) {
                                 missingId = R.id.logoText;
                                 TextView logoText = (TextView) ViewBindings.findChildViewById(view, R.id.logoText);
                                 if (logoText != null) {
                                    missingId = R.id.privacyBtn;
                                    Button privacyBtn = (Button) ViewBindings.findChildViewById(view, R.id.privacyBtn);
                                    if (privacyBtn != null) {
                                       missingId = R.id.toolbar;
                                       Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                       if (toolbar != null) {
                                          // Every lookup succeeded, so the inflated root is cast
                                          // to RelativeLayout to serve as both the binding's root
                                          // and the content view.
                                          RelativeLayout root = (RelativeLayout) view;
                                          this.binding = new ActivityAboutBinding(root, emailIcon, emailLine, emailText,
                                                emailId, instaIcon, instaLine, instaText, instaId, logo, logoText,
                                                privacyBtn, toolbar);
                                          this.setContentView(root);
                                          ActivityAboutBinding current = this.binding;
                                          // Raises Kotlin's uninitialized-property exception
                                          // naming binding if the field is null; the throw null
                                          // after it keeps the branch from going on.
                                          if (current == null) {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             throw null;
                                          }

                                          // What the value 4 selects is decided inside
                                          // ButtonClickListener; this activity only supplies
                                          // itself and that value.
                                          current.privacyBtn.setOnClickListener(new ButtonClickListener((Object)this, 4));
                                          return;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // getResourceName returns the full package:type/entry form, so a missing emailLine yields a
      // message ending in id/emailLine.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }
}
