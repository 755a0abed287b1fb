/*
 * Covers the PIN flow. First run takes a 4-digit PIN entered twice and then a recovery e-mail. The
 * login's value extra selects where a correct PIN leads: 0 to Home, 4 to SetRecoveryPin. A wrong
 * PIN is cleared, recorded in the history and starts nothing.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralrovex.applock.screens.FirstScreen_SetPin;
import ralrovex.applock.screens.LoginScreenPin;

import unnamed.HistoryStore;

public class PinTest extends AppTest {

    /**
     * The PIN setup screen and the recovery address screen share these view ids, so this one
     * helper fills in either of them.
     */
    private void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.recoverEditText)).setText(text);
        activity.findViewById(R.id.recoveryOk).performClick();
    }

    private LoginScreenPin login(int value) {
        prefs.putString("default", "1234");
        return Robolectric.buildActivity(LoginScreenPin.class,
                new Intent(app, LoginScreenPin.class).putExtra("value", value)).setup().get();
    }

    @Test
    public void firstRunSetsThePinThenTheRecoveryAddress() {
        Activity setPin = Robolectric.buildActivity(FirstScreen_SetPin.class).setup().get();
        // Two digits are refused. The next two calls are the entry and its confirmation.
        type(setPin, "12");
        assertEquals("The PIN must have 4 digits", ShadowToast.getTextOfLatestToast());
        type(setPin, "1234");
        type(setPin, "1234");
        assertEquals("1234", prefs.getString("default", ""));

        Activity setRecovery = Robolectric.buildActivity(SetRecoveryPin.class,
                nextStarted(SetRecoveryPin.class)).setup().get();
        // An address without a dot after the '@' is refused.
        type(setRecovery, "me@example");
        assertEquals("Please Enter a Valid E-Mail Id", ShadowToast.getTextOfLatestToast());
        type(setRecovery, "me@example.com");
        assertEquals("me@example.com", prefs.getString("recovery_address", ""));
        nextStarted(Home.class);
    }

    @Test
    public void rightPinOpensTheTarget() {
        LoginScreenPin login = login(0);
        enterPin(login, "1234");
        nextStarted(Home.class);
        assertTrue(login.isFinishing());

        // value 4 sends a correct PIN on to SetRecoveryPin instead of Home.
        enterPin(login(4), "1234");
        nextStarted(SetRecoveryPin.class);
    }

    @Test
    public void wrongPinClearsAndIsKeptInTheHistory() {
        LoginScreenPin login = login(0);
        enterPin(login, "1243");
        assertEquals("Wrong entry, try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) login.findViewById(R.id.pin_entry)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The first history entry is named after the lock app itself, since no packageName extra
        // was given.
        assertEquals("App Lock", new HistoryStore(app).getEntries().get(0).appName);

        login.findViewById(R.id.forgot).performClick();
        nextStarted(SentRecoveryPin.class);
    }

    @Test
    public void settingsVerifiesThePinBeforeTheRecoveryAddressChanges() {
        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.changerecovery).performClick();
        // Changing the recovery address goes through the PIN login with value 4, which, as
        // rightPinOpensTheTarget shows, continues to SetRecoveryPin.
        assertEquals(4, nextStarted(LoginScreenPin.class).getIntExtra("value", -1));
    }
}
