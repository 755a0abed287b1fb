/*
 * Drives MyService by writing MOVE_TO_FOREGROUND events into the shadow UsageStatsManager and
 * letting the main looper run for a second after each one. It checks which activity the service
 * starts in response. A locked app is covered by the PIN login, or by FakeLock when fake_lock is
 * set. Once unlocked, the app stays open until another app has come to the front.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralrovex.applock.receiver.MyService;
import ralrovex.applock.screens.LoginScreenPin;

public class MyServiceTest extends AppTest {

    /**
     * Events begin five seconds in the past and each one adds 10 ms, so they stay strictly ordered
     * and the newest is always the last added.
     */
    private long time = System.currentTimeMillis() - 5000;

    @Before
    public void lockMail() {
        // Setup: Mail is installed, marked locked under its package name, and given PIN 1234
        // before the service is created.
        install("com.example.mail", "Mail", Intent.CATEGORY_LAUNCHER);
        prefs.putBoolean("com.example.mail", true);
        prefs.putString("default", "1234");
        Robolectric.buildService(MyService.class).create();
    }

    /**
     * One second of main-looper time lets the service's pending checks run. The result is the
     * activity it started, or null if it started none.
     */
    private Intent toFront(String packageName) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                packageName, time += 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLockedAppIsCoveredUntilUnlocked() {
        assertNull(toFront("com.example.notes"));
        Intent lock = toFront("com.example.mail");
        assertEquals(LoginScreenPin.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.mail", lock.getStringExtra("packageName"));

        Activity login = Robolectric.buildActivity(LoginScreenPin.class, lock).setup().get();
        // The lock app coming to the front must not cover itself.
        assertNull(toFront(app.getPackageName()));
        enterPin(login, "1234");
        assertTrue(login.isFinishing());
        // Right after unlocking, Mail can return to the front without being locked again.
        assertNull(toFront("com.example.mail"));

        // Switching to another app first makes Mail locked again, so this time a login is started.
        // Back on that login leads to the home screen, not to Mail.
        toFront("com.example.notes");
        login = Robolectric.buildActivity(LoginScreenPin.class, toFront("com.example.mail")).setup().get();
        login.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void fakeLockSaysTheAppHasStopped() {
        // With fake_lock set, the lock intent is opened as FakeLock, which shows a "has stopped"
        // dialog with the label given at install. Its OK button goes home.
        prefs.putBoolean("fake_lock", true);
        Intent lock = toFront("com.example.mail");
        Robolectric.buildActivity(FakeLock.class, lock).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unfortunately, Mail has stopped.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
