/*
 * Runs RecoveryMail.send on a background thread, then reports the outcome in a toast. A
 * MessagingException becomes false, so the failure toast shows instead of a crash.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import javax.mail.MessagingException;

/**
 * Sends a recovery mail in the background, then says whether it went.
 */
public class SendMailTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final RecoveryMail mail;

    public SendMailTask(Context context, RecoveryMail mail) {
        this.context = context;
        this.mail = mail;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            mail.send();
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // Runs on the main thread, where a Toast may be shown.
        Toast.makeText(context, sent ? "PIN sent to your E-Mail Id" : "Sending failed, try again",
                Toast.LENGTH_SHORT).show();
    }
}
