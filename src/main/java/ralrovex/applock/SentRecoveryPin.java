/*
 * Screen for a forgotten PIN. It shows the saved recovery address and, when the button is pressed
 * and a network is available, emails the value stored under "default" to that address through
 * SendMailTask. Whatever the network state, that same value is then saved under "resetCode".
 */
package ralrovex.applock;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;
import unnamed.NetworkChecker;
import unnamed.RecoveryMail;
import unnamed.SendMailTask;

public class SentRecoveryPin extends AppCompatActivity implements View.OnClickListener {

    // Declaration Object
    private AppPreferences prefs;
    private ActionBar actionBar;

    // Declaration Widget
    private Button sendButton;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed only on platforms older than ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.send_recovery_pin);
        LinearLayout mainLayout = findViewById(R.id.send_main);
        // Styling is applied once in onCreate, not on every resume as the other screens do.
        LayoutStyler.applyStyle(mainLayout, new AppPreferences(this), this);
        prefs = new AppPreferences(this);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>Forget Pin </font>"));
        addressView = findViewById(R.id.address);
        // The mail goes to whatever this view shows when sending, trimmed, which starts as the
        // saved address or an empty string.
        addressView.setText(new AppPreferences(this).getString("recovery_address", ""));
        sendButton = findViewById(R.id.btnsendcode);
        sendButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsendcode:
                // Empty string when nothing is stored under "default".
                String code = prefs.getString("default", "");
                NetworkChecker internetCheck = new NetworkChecker();
                if (internetCheck.isConnected(this)) {
                    // SendMailTask sends the mail asynchronously; this handler does not wait for
                    // the result.
                    SendMailTask mailAsyncTask = new SendMailTask(this,
                            new RecoveryMail(this, addressView.getText().toString().trim(), code));
                    mailAsyncTask.execute();
                } else {
                    Toast.makeText(this, "Please Check Internate Setting", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so "resetCode" is written even when there is no
                // connection and no mail was sent.
                prefs.putString("resetCode", code);
                break;
        }
    }

}
