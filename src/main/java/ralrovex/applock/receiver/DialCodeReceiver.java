/*
 * Compares each dialled number with the stored "hide_app_pass". On a match it drops the call and
 * opens the current login screen with "value" 0, so a right entry leads to Home.
 */
package ralrovex.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ralrovex.applock.screens.LoginScreen;

import unnamed.AppPreferences;

/**
 * Opens the app's login when the dial code of the hidden app ("hide_app_pass") is dialled, and
 * cancels that call.
 */
public class DialCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new AppPreferences(context).getString("hide_app_pass", "")
                .equals(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))) {
            // Clearing the result data cancels the outgoing call, so the code is never dialled.
            setResultData(null);
            context.startActivity(LoginScreen.loginIntent(context).putExtra("value", 0));
        }
    }
}
