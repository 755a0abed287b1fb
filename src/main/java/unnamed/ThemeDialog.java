/*
 * One instance serves one activity. The constructor hooks the given button to show this dialog on
 * each click. Plain stores "theme_type" 0 and restyles the open screen at once, while the gallery
 * pick only starts the picker and leaves storing the result to the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Opens on the theme button and offers the plain theme or an image from the gallery, which the
 * activity receives under the request code given.
 */
public class ThemeDialog extends AlertDialog implements DialogInterface.OnClickListener,
        View.OnClickListener {

    private final Activity activity;
    private final AppPreferences prefs;
    private final int requestCode;

    public ThemeDialog(Activity activity, AppPreferences prefs, int requestCode, Button button) {
        super(activity);
        this.activity = activity;
        this.prefs = prefs;
        this.requestCode = requestCode;
        setTitle("Theme");
        setButton(BUTTON_POSITIVE, "Plain", this);
        setButton(BUTTON_NEUTRAL, "Image from gallery", this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than Plain leads to the gallery.
        if (which == BUTTON_POSITIVE) {
            prefs.putInt("theme_type", 0);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The first child of the content frame is the activity's root layout, which must be a
            // LinearLayout for this cast.
            LayoutStyler.applyStyle((LinearLayout) content.getChildAt(0), prefs, activity);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }
}
