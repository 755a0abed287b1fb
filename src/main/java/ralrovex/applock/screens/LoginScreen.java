/*
 * Subclasses set their own layout and call checkEntry with whether the entry matched. This base
 * reads "packageName" once and decides where a right or wrong entry leads. Styling waits for
 * onResume, because each subclass calls setContentView only after super.onCreate returns.
 */
package ralrovex.applock.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ralrovex.applock.Home;
import ralrovex.applock.R;
import ralrovex.applock.SetRecoveryPin;

import unnamed.AppDetails;
import unnamed.AppPreferences;
import unnamed.HistoryStore;
import unnamed.LayoutStyler;

/**
 * What the pin, pattern and sign login screens share. A right entry opens the target of "value"
 * (0 Home, 1 new PIN, 2 new pattern, 3 new sign, 4 recovery address), or, when MyService opened
 * the screen for "packageName", just uncovers that app. A wrong entry is kept in the history.
 */
public abstract class LoginScreen extends AppCompatActivity {

    /**
     * The array is indexed by the "value" extra, so its order must follow the codes 0 to 4. A
     * value outside that range throws.
     */
    private static final Class<?>[] TARGETS = {Home.class, FirstScreen_SetPin.class,
            ChangePatternLock.class, ChangeSign.class, SetRecoveryPin.class};

    protected AppPreferences prefs;
    /**
     * Null when the screen was opened from inside the app, and set when MyService covers another
     * app.
     */
    private String packageName;

    /**
     * The login screen of the current "lock_type", as a new task.
     */
    public static Intent loginIntent(Context context) {
        // A lock_type of 1 gives the pattern screen, 2 the sign screen, and 0 or any other value
        // the PIN screen. The new-task flag lets a service or receiver start it.
        int lockType = new AppPreferences(context).getInt("lock_type", 0);
        Class<?> login = lockType == 1 ? LoginScreenPattern.class
                : lockType == 2 ? LoginScreenSign.class : LoginScreenPin.class;
        return new Intent(context, login).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(this);
        packageName = getIntent().getStringExtra("packageName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LayoutStyler.applyStyle(findViewById(R.id.login_main), prefs, this);
    }

    protected void checkEntry(boolean right) {
        if (right) {
            // When covering another app, finishing alone is enough and nothing new is started.
            if (packageName == null) {
                startActivity(new Intent(this, TARGETS[getIntent().getIntExtra("value", 0)]));
            }
            finish();
        } else {
            Toast.makeText(this, "Wrong entry, try again", Toast.LENGTH_SHORT).show();
            if (prefs.getBoolean("history_status", true)) {
                // The history names the covered app, or this app when the login guarded the app
                // itself.
                new HistoryStore(this).add(new AppDetails(this,
                        packageName == null ? getPackageName() : packageName).appName);
            }
        }
    }

    /**
     * A locked app stays covered: Back goes to the phone's home screen.
     */
    @Override
    public void onBackPressed() {
        if (packageName != null) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        }
        super.onBackPressed();
    }
}
