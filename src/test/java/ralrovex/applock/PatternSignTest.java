/*
 * Covers the pattern and signature locks by drawing with fake touch drags. The ChangePatternLock
 * and ChangeSign screens save a pattern as a digit string or a gesture file. The login screens
 * then accept a matching drawing and refuse a different one. Settings only switches lock_type to
 * pattern once a pattern is stored.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralrovex.applock.screens.ChangePatternLock;
import ralrovex.applock.screens.ChangeSign;
import ralrovex.applock.screens.LoginScreenPattern;
import ralrovex.applock.screens.LoginScreenSign;

public class PatternSignTest extends AppTest {

    /**
     * Dots are numbered 0 to 8, row by row, on a 3x3 grid, and each is touched at the centre of
     * its cell. Dot 5 has column 5 % 3 = 2, so x = 5w/6, and row 5 / 3 = 1, so y = 3h/6.
     */
    private static void drawPattern(Activity activity, int... dots) {
        View view = activity.findViewById(R.id.pattern);
        float[] xy = new float[dots.length * 2];
        for (int i = 0; i < dots.length; i++) {
            xy[2 * i] = (dots[i] % 3 * 2 + 1) * view.getWidth() / 6f;
            xy[2 * i + 1] = (dots[i] / 3 * 2 + 1) * view.getHeight() / 6f;
        }
        drag(view, xy);
    }

    /** A zigzag of the given height, or with height 0 a circle. */
    private static void sign(Activity activity, int height) {
        // Forty points in all. For the circle, centre (150, 150) and radius 80, the angle steps by
        // π/20, so the points go once round. For the zigzag, x runs 20 to 293 and the factor (i %
        // 10 < 5 ? i % 5 : 5 - i % 5) goes 0,1,2,3,4,5,4,3,2,1 four times over. With height 20 the
        // peaks are therefore 100 px high.
        float[] xy = new float[80];
        for (int i = 0; i < 40; i++) {
            xy[2 * i] = height == 0 ? 150 + 80 * (float) Math.cos(i * Math.PI / 20) : 20 + i * 7;
            xy[2 * i + 1] = height == 0 ? 150 + 80 * (float) Math.sin(i * Math.PI / 20)
                    : 100 + (i % 10 < 5 ? i % 5 : 5 - i % 5) * height;
        }
        drag(activity.findViewById(R.id.gestures), xy);
        activity.findViewById(R.id.save).performClick();
    }

    @Test
    public void aPatternOfFourDotsOrMoreIsSetWhenDrawnTwice() {
        Activity change = Robolectric.buildActivity(ChangePatternLock.class).setup().get();
        // Three dots are refused with a message and nothing is stored.
        drawPattern(change, 0, 1, 2);
        assertEquals("Connect at least 4 dots, try again",
                ((TextView) change.findViewById(R.id.message)).getText().toString());
        // The pattern is drawn twice, once to enter it and once to confirm it. It is saved as the
        // digits of its dots in drawing order.
        drawPattern(change, 0, 1, 2, 5);
        drawPattern(change, 0, 1, 2, 5);
        assertEquals("0125", prefs.getString("unlock_pattern", ""));
        assertTrue(change.isFinishing());
    }

    @Test
    public void theSavedPatternUnlocks() {
        prefs.putString("unlock_pattern", "0125");
        Activity login = Robolectric.buildActivity(LoginScreenPattern.class,
                new Intent(app, LoginScreenPattern.class).putExtra("value", 0)).setup().get();
        // 0, 4, 8, 5 touches other dots than the stored 0125, so it is refused. value 0 sends a
        // correct drawing to Home.
        drawPattern(login, 0, 4, 8, 5);
        assertEquals("Wrong entry, try again", ShadowToast.getTextOfLatestToast());
        drawPattern(login, 0, 1, 2, 5);
        nextStarted(Home.class);
    }

    @Test
    public void theSavedSignUnlocksAndAnotherIsRefused() {
        Activity change = Robolectric.buildActivity(ChangeSign.class).setup().get();
        // Saving before anything is drawn is refused with a toast.
        change.findViewById(R.id.save).performClick();
        assertEquals("Please sign first", ShadowToast.getTextOfLatestToast());
        sign(change, 20);
        assertTrue(prefs.getBoolean("unlock_sign", false));
        // Saving the signature sets the flag and writes the gesture to the file "sign" in the
        // app's files directory.
        assertTrue(new File(app.getFilesDir(), "sign").exists());

        Activity login = Robolectric.buildActivity(LoginScreenSign.class,
                new Intent(app, LoginScreenSign.class).putExtra("value", 0)).setup().get();
        sign(login, 0);
        assertEquals("Wrong entry, try again", ShadowToast.getTextOfLatestToast());
        // A circle is refused and the login stays open.
        assertFalse(login.isFinishing());
        // A zigzag of height 23 (peaks of 115 px against the saved 100 px) is still accepted, so
        // matching tolerates a close but not identical stroke.
        sign(login, 23);
        nextStarted(Home.class);
    }

    @Test
    public void patternBecomesTheLockTypeOnlyOnceSet() {
        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        // With no stored pattern, choosing pattern opens ChangePatternLock and leaves lock_type at
        // 0.
        settings.findViewById(R.id.rgpattern).performClick();
        nextStarted(ChangePatternLock.class);
        assertEquals(0, prefs.getInt("lock_type", 0));

        prefs.putString("unlock_pattern", "0125");
        // Choosing PIN first means the following pattern click is a real change. If rgpattern were
        // still checked from the first click, clicking it again would change nothing.
        settings.findViewById(R.id.rgpin).performClick();
        settings.findViewById(R.id.rgpattern).performClick();
        assertEquals(1, prefs.getInt("lock_type", 0));
    }
}
