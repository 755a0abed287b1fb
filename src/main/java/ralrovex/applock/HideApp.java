/*
 * Lets the user hide the launcher entry by disabling the SplashScreen component, after setting a
 * password that starts and ends with "*" and has at least four characters. A text watcher enforces
 * the leading "*" while typing, and the button handler checks for empty input, length and the
 * trailing "*" before hiding. The password is saved under "hide_app_pass". The "hide_app" flag,
 * once true, makes later button presses do nothing.
 */
package ralrovex.applock;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;

public class HideApp extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    //Declaration Object
    private AppPreferences prefs;

    // Declaration Widget
    private EditText passwordInput;
    private Button hideButton;
    private ActionBar actionBar;

    // Declaration LinearLayout
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_app);
        mainLayout = findViewById(R.id.mainHide);
        prefs = new AppPreferences(this);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>Hide AppIcon </font>"));
        hideButton = findViewById(R.id.hideApp_btn);
        passwordInput = findViewById(R.id.hideApp_pass);
        // Set Listener
        hideButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
        // Set Text
        passwordInput.setText(prefs.getString("hide_app_pass", ""));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the bar shows no extra menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow in the action bar behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    // For TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a one-character entry is checked: "5" is cleared with a toast, "*" is kept, and
        // longer text is not checked here, so the button handler covers the rest.
        if (s.toString().trim().length() == 1 && !s.toString().trim().equals("*")) {
            Toast.makeText(this, "Start form *", Toast.LENGTH_SHORT).show();
            // Clearing the field calls afterTextChanged again with empty text, which fails the
            // length test and does nothing.
            passwordInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Once the icon is hidden, the button is ignored.
        if (!prefs.getBoolean("hide_app", false)) {
            if (passwordInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
            } else if (passwordInput.getText().toString().trim().length() < 4) {
                Toast.makeText(this, "Password at least 4 digit", Toast.LENGTH_SHORT).show();
            } else if (!(passwordInput.getText().toString().trim().substring(passwordInput.getText().toString().trim().length() - 1)).equalsIgnoreCase("*")) {
                Toast.makeText(this, "Password last digit must be *", Toast.LENGTH_SHORT).show();
            } else {
                prefs.putString("hide_app_pass", passwordInput.getText().toString().trim());
                hideAppIcon();
            }

        }

    }

    private void hideAppIcon() {
        prefs.putBoolean("hide_app", true);
        // DONT_KILL_APP keeps this process running while the SplashScreen entry disappears from
        // the launcher.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, SplashScreen.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Toast.makeText(this, "Hide AppIcon Successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Styling is reapplied on each resume, so style changes made on other screens show up when
        // the user returns.
        LayoutStyler.applyStyle(mainLayout, prefs, this);
    }
}
