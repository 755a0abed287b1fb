/*
 * Checks the Home screen. It builds the list of apps from the package manager, leaves out home
 * apps and sorts by name, and tapping a row's lock stores true under that package's name. Back
 * does not leave at once: it opens BackActivity, whose dialog decides whether Home comes back.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ralrovex.applock.SplashExit.BackActivity;

public class HomeTest extends AppTest {

    private Activity home;

    @Before
    public void openHome() {
        // The launcher answers CATEGORY_HOME, and the count of 2 below shows that Home leaves it
        // out of the list.
        install("com.example.launcher", "Launcher", Intent.CATEGORY_HOME);
        install("com.example.zebra", "Zebra Notes", Intent.CATEGORY_LAUNCHER);
        install("com.example.mail", "mail", Intent.CATEGORY_LAUNCHER);
        // AsyncTasks run inline on the calling thread, and the idle() below then runs the results
        // posted to the main looper, so the list is complete before the tests read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheAppsByNameAndStoresTheirLocks() {
        ListView list = home.findViewById(R.id.applist);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // "mail" comes before "Zebra Notes" although 'Z' (90) sorts before 'm' (109) in plain
        // String order, so the sort ignores case.
        View row = adapter.getView(0, null, list);
        assertEquals("mail", ((android.widget.TextView) row.findViewById(R.id.app_name)).getText());
        assertEquals("Zebra Notes", ((unnamed.AppItem) adapter.getItem(1)).getName());
        row.findViewById(R.id.app_lock).performClick();
        assertTrue(prefs.getBoolean("com.example.mail", false));
    }

    @Test
    public void backAsksWhetherToExit() {
        // Back starts BackActivity instead of finishing Home. That activity is then built from the
        // very intent that was started.
        home.onBackPressed();
        Activity back = Robolectric.buildActivity(BackActivity.class,
                nextStarted(BackActivity.class)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button restarts Home and finishes BackActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(Home.class);
        assertTrue(back.isFinishing());
    }
}
