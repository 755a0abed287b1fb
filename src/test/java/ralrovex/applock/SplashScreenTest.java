/*
 * Checks the launch screen. It always starts MyService. While no recovery address is stored it
 * opens the PIN setup; otherwise it opens the login of the stored lock_type with value 0, where 1
 * is the pattern login.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralrovex.applock.receiver.MyService;
import ralrovex.applock.screens.FirstScreen_SetPin;
import ralrovex.applock.screens.LoginScreenPattern;

public class SplashScreenTest extends AppTest {

    @Test
    public void startsTheServiceAndOpensSetupThenTheLoginOfTheLockType() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(MyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        nextStarted(FirstScreen_SetPin.class);

        // A stored recovery address is enough to make the second launch skip setup.
        prefs.putString("recovery_address", "me@example.com");
        prefs.putInt("lock_type", 1);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(0, nextStarted(LoginScreenPattern.class).getIntExtra("value", -1));
    }
}
