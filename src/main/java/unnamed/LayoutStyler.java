/*
 * Sets a screen's background from the theme settings. Anything other than a decodable image chosen
 * with "theme_type" 2 gives the plain colour.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import ralrovex.applock.R;

/**
 * Shows the chosen theme behind a screen's main layout: the picked image for "theme_type" 2, else
 * the plain background.
 */
public class LayoutStyler {

    public static void applyStyle(LinearLayout layout, AppPreferences prefs, Activity activity) {
        Bitmap image = null;
        if (prefs.getInt("theme_type", 0) == 2) {
            // decodeFile returns null for a missing or undecodable file, and the check below turns
            // that into the plain colour.
            image = BitmapFactory.decodeFile(prefs.getString("themePath", ""));
        }
        if (image == null) {
            layout.setBackgroundResource(R.color.background);
        } else {
            layout.setBackground(new BitmapDrawable(activity.getResources(), image));
        }
    }
}
