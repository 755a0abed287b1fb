/*
 * Shared base for the app's Robolectric tests. Each test class extends it to get the application,
 * a preferences object over it, and helpers that act as a user: tapping PIN keys, dragging a
 * finger, and installing fake apps in the shadow package manager. nextStarted reads the
 * started-activity queue that the app's startActivity calls fill, so the tests can check where
 * each screen leads.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppPreferences;

/**
 * What the app's tests share: the app, its preferences, and a user's hands.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit makes a new instance for each test method and Robolectric gives each test a fresh
     * application, so these fields and the stored preferences never carry over from one test to
     * the next.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final AppPreferences prefs = new AppPreferences(app);

    /**
     * Takes the oldest activity start still queued on the shadow application and checks its class.
     * If nothing was started the intent is null and the test stops with an exception instead of an
     * assertion message.
     */
    protected Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Keys are found by their label, not by their position, so this works even when the keypad
     * shows its digits in shuffled order. A digit that has no key is skipped without any error,
     * and every child of the keypad is cast to Button.
     */
    protected static void enterPin(Activity login, String pin) {
        GridLayout keypad = login.findViewById(R.id.keypad);
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                Button key = (Button) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    /** Drags a finger through the points given as x, y pairs. */
    protected static void drag(View view, float... xy) {
        // For drag(v, 10, 20, 30, 40, 50, 60), i = 0 sends DOWN at start, i = 2 sends MOVE at
        // start + 20 ms, and i = 4 sends UP at start + 40 ms. With a single pair only DOWN is
        // sent.
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, action, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Creates an app with the given label whose only activity, packageName + ".Main", answers
     * ACTION_MAIN in the given category. CATEGORY_HOME makes it a home app and CATEGORY_LAUNCHER
     * makes it an ordinary listed app.
     */
    protected void install(String packageName, String label, String category) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        // The default category also lets the activity match intent lookups that are limited to
        // default activities.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(main, filter);
    }
}
