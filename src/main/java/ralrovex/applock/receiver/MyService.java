/*
 * Polls recent usage events on the main thread every 500 ms to find the app that last came to the
 * front. When the preference keyed by that package name is true, it starts a cover screen with the
 * package as "packageName". frontPackage remembers the last outside app acted on, so an app is
 * covered once per arrival and not on every poll. The loop starts in onCreate and ends in
 * onDestroy.
 */
package ralrovex.applock.receiver;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ralrovex.applock.FakeLock;
import ralrovex.applock.screens.LoginScreen;

import unnamed.AppPreferences;

/**
 * Every half second, covers a locked app that came to the front with the login screen, or with
 * FakeLock when "fake_lock" is on. This app's own screens are left out, so an app unlocked through
 * them stays open until another app comes to the front.
 */
public class MyService extends Service implements Runnable {

    private Handler handler;
    /**
     * Changes only for packages other than this app, so coming back from the login screen to the
     * same app leaves it uncovered.
     */
    private String frontPackage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        handler.post(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE))
                .queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        if (front != null && !front.equals(getPackageName()) && !front.equals(frontPackage)) {
            frontPackage = front;
            AppPreferences prefs = new AppPreferences(this);
            if (prefs.getBoolean(front, false)) {
                Intent intent = prefs.getBoolean("fake_lock", false)
                        ? new Intent(this, FakeLock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        : LoginScreen.loginIntent(this);
                startActivity(intent.putExtra("packageName", front));
            }
        }
        // Reposts in every case, so polling goes on until onDestroy removes the callback.
        handler.postDelayed(this, 500);
    }
}
