/*
 * Shows a cancel-proof yes/no dialog and no view of its own. Either answer finishes this activity,
 * and "No" first starts Home again.
 */
package ralrovex.applock.SplashExit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import ralrovex.applock.Home;

/**
 * Asks whether to exit: yes leaves the app, no returns to Home.
 */
public class BackActivity extends Activity implements DialogInterface.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog can't be closed by Back or an outside tap, so onClick always runs with one of
        // its two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", this)
                .setNegativeButton("No", this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            startActivity(new Intent(this, Home.class));
        }
        finish();
    }
}
