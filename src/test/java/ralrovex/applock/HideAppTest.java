/*
 * Checks the hidden mode. A dial code is rejected unless it ends with '*'. Saving a valid code
 * disables the SplashScreen component, which removes the launcher entry, and from then on dialling
 * exactly that code opens the PIN login.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralrovex.applock.screens.LoginScreenPin;

public class HideAppTest extends AppTest {

    /**
     * Does what the system does when a number is dialled. The main looper is then idled so the
     * app's receiver has run before anything is asserted.
     */
    private void dial(String number) {
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hidesTheIconAndOpensTheLoginByTheDialCode() {
        Activity hide = Robolectric.buildActivity(HideApp.class).setup().get();
        EditText code = hide.findViewById(R.id.hideApp_pass);
        // "*123" is refused because its last character is not '*'.
        code.setText("*123");
        hide.findViewById(R.id.hideApp_btn).performClick();
        assertEquals("Password last digit must be *", ShadowToast.getTextOfLatestToast());
        code.setText("*1234*");
        hide.findViewById(R.id.hideApp_btn).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SplashScreen.class)));

        // Any number other than the saved code must start nothing.
        dial("5551234");
        assertNull(shadowOf(app).getNextStartedActivity());
        dial("*1234*");
        // The code itself opens the PIN login with value 0, the same target that SplashScreenTest
        // sees on a normal launch.
        assertEquals(0, nextStarted(LoginScreenPin.class).getIntExtra("value", -1));
    }
}
