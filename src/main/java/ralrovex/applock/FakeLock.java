/*
 * Shows a decoy crash dialog naming the app whose package arrives in the "packageName" intent
 * extra, so the screen looks as if that app failed rather than being locked. A new dialog is built
 * on every resume and dismissed on pause, and the activity finishes once stopped, so it does not
 * stay in the back stack. Pressing Ok sends the user to the home screen.
 */
package ralrovex.applock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import unnamed.AppDetails;

public class FakeLock extends Activity {

    // Declaration Object
    private AlertDialog.Builder alertBuilder;
    private AlertDialog lock;

    // Declaration String
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed only on platforms older than ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.fake);

    }

    @Override
    protected void onResume() {
        super.onResume();
        packageName = getIntent().getStringExtra("packageName");
        showLockDialog();
    }

    private void showLockDialog() {
        alertBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or a touch outside cannot close it and only Ok does.
        alertBuilder.setCancelable(false);
        alertBuilder.setMessage("Unfortunately, " + new AppDetails(this, packageName).appName + " has stopped.");
        alertBuilder.setPositiveButton("Ok", new GoHomeListener());
        lock = alertBuilder.create();
        lock.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is always set here, because onResume runs before onPause; the next onResume
        // builds a fresh one.
        lock.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Starts the home screen in a new task from the application context, and ignores any exception
     * so the click handler never throws.
     */
    class GoHomeListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(homeIntent);
            } catch (Exception ignored) {

            }

        }

    }
}
