/*
 * Registers or changes the recovery address. The field is filled with the saved
 * "recovery_address", or with the name of the first account of type "com.google" on the device
 * when none is saved. On Ok, an address that is not empty and passes EmailValidator is saved and
 * the screen closes. The first registration also opens Home, while later ones only report the
 * change.
 */
package ralrovex.applock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;
import unnamed.EmailValidator;

public class SetRecoveryPin extends AppCompatActivity implements View.OnClickListener {

    // Declaration Object
    private AppPreferences prefs;

    // Declaration Widget
    private EditText emailInput;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.entry_pin_recover_layout);
        LinearLayout mainLayout = findViewById(R.id.setRecovery);
        LayoutStyler.applyStyle(mainLayout, new AppPreferences(this), this);
        prefs = new AppPreferences(this);
        okButton = findViewById(R.id.recoveryOk);
        emailInput = findViewById(R.id.recoverEditText);
        okButton.setOnClickListener(this);
        emailInput.setHint("Enter the E-mail id ");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Input is limited to 100 characters.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // An empty saved value means no address has been registered yet.
        if (prefs.getString("recovery_address", "").equalsIgnoreCase("")) {
            emailInput.setText(getAccountEmail(getApplicationContext()));
        } else {
            emailInput.setText(prefs.getString("recovery_address", ""));
        }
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
    public void onClick(View view) {
        String emailId = emailInput.getText().toString().trim();
        // Input of only spaces trims to empty and is rejected before validation.
        if (emailId.trim().equals("")) {
            Toast.makeText(this, "Please Enter a E-Mail Id", Toast.LENGTH_SHORT).show();
        } else if (new EmailValidator().isValid(emailId)) {
            // Checked before the putString call below, so the first save still counts as a
            // registration; reversing the order would always take the change branch.
            if (prefs.getString("recovery_address", "").equalsIgnoreCase("")) {
                // Home is opened only on the first registration, and then this screen finishes.
                startActivity(new Intent(this, Home.class));
                Toast.makeText(this, "Your  E-Mail Id Registered Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Your  E-Mail Id Change Successfully", Toast.LENGTH_SHORT).show();
            }
            prefs.putString("recovery_address", emailId);
            finish();
        } else {
            Toast.makeText(this, "Please Enter a Valid E-Mail Id", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the name of the first account of that type, or an empty string when there is none,
     * which leaves the field blank.
     */
    private String getAccountEmail(Context pContext) {
        AccountManager accountManager = AccountManager.get(pContext);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        String email = "";
        if (accounts.length > 0) {
            email = accounts[0].name;
        }
        return email;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
