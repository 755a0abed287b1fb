/*
 * Covers the history of wrong PIN entries and two Settings switches. Wrong PINs typed on
 * LoginScreenPin are read back through the History screen and HistoryStore. Settings can turn
 * recording off and can shuffle the PIN keypad.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralrovex.applock.screens.LoginScreenPin;

import unnamed.HistoryStore;

public class HistoryTest extends AppTest {

    /**
     * The PIN is set to 1234 so that any other entry counts as wrong. packageName names the app
     * being unlocked; with null, no app name is passed.
     */
    private Activity login(String packageName) {
        prefs.putString("default", "1234");
        return Robolectric.buildActivity(LoginScreenPin.class, new Intent(app, LoginScreenPin.class)
                .putExtra("packageName", packageName)).setup().get();
    }

    @Test
    public void listsTheWrongAttemptsNewestFirstUntilCleared() {
        enterPin(login(null), "1111");
        enterPin(login("com.example.mail"), "2222");
        Activity history = Robolectric.buildActivity(History.class).setup().get();
        ListView list = history.findViewById(R.id.history_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the second attempt (mail), so the list shows the newest entry first.
        TextView newest = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("com.example.mail", newest.getText().toString());

        // Clearing empties the list, shows the not-found view in its place and hides the clear
        // button itself.
        history.findViewById(R.id.clearHistory).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.content_not_found).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.clearHistory).getVisibility());
    }

    @Test
    public void settingsTogglesTheHistoryAndTheRandomKeyboard() {
        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        // After this click a wrong PIN leaves the store empty, so the switch starts out with
        // recording on.
        settings.findViewById(R.id.history_swt).performClick();
        enterPin(login(null), "1111");
        assertTrue(new HistoryStore(app).getEntries().isEmpty());

        settings.findViewById(R.id.random_key).performClick();
        String orders = "";
        // Five fresh logins each contribute the labels of the first ten keypad children. With no
        // shuffling that would be "1234567890" five times, which is the string below. The test
        // passes as soon as any one of the five orders differs.
        for (int i = 0; i < 5; i++) {
            GridLayout keypad = login(null).findViewById(R.id.keypad);
            for (int key = 0; key < 10; key++) {
                orders += ((Button) keypad.getChildAt(key)).getText();
            }
        }
        assertNotEquals("12345678901234567890123456789012345678901234567890", orders);
    }
}
