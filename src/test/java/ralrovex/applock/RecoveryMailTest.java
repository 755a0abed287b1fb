/*
 * Checks the forgot-PIN screen. A local GreenMail SMTP server stands in for the mail server named
 * in the app's smtp_host and smtp_port resources. Pressing send mails the stored PIN to the stored
 * recovery address when a network is active. With no network it only shows a toast.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class RecoveryMailTest extends AppTest {

    private GreenMail mailServer;
    private Activity sentRecovery;

    @Before
    public void openForgotPin() {
        // Host and port come from the same resources, so the mail the screen sends arrives at this
        // server.
        mailServer = new GreenMail(new ServerSetup(Integer.parseInt(app.getString(R.string.smtp_port)),
                app.getString(R.string.smtp_host), ServerSetup.PROTOCOL_SMTP));
        mailServer.start();
        // AsyncTasks run inline so the mail has been handed over before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs.putString("default", "4321");
        prefs.putString("recovery_address", "me@example.com");
        sentRecovery = Robolectric.buildActivity(SentRecoveryPin.class).setup().get();
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server.
        mailServer.stop();
    }

    @Test
    public void sendMailsThePinToTheRecoveryAddress() throws Exception {
        sentRecovery.findViewById(R.id.btnsendcode).performClick();
        // Idling runs the result the task posted, which shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PIN sent to your E-Mail Id", ShadowToast.getTextOfLatestToast());
        MimeMessage[] mails = mailServer.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("me@example.com", mails[0].getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mails[0]).contains("4321"));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        // A null active network reads as offline. The refusal comes straight from the click, so no
        // idle is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        sentRecovery.findViewById(R.id.btnsendcode).performClick();
        assertEquals("Please Check Internate Setting", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mailServer.getReceivedMessages().length);
    }
}
