/*
 * Takes the PIN twice from one field and stores it under "default", the key LoginScreenPin checks.
 * firstPin holds the first entry between clicks, and the hint tells which step comes next.
 */
package ralrovex.applock.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ralrovex.applock.R;
import ralrovex.applock.SetRecoveryPin;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;

/**
 * Takes a 4-digit PIN twice and saves it under "default". On the first run, with no recovery
 * address yet, SetRecoveryPin follows.
 */
public class FirstScreen_SetPin extends AppCompatActivity implements View.OnClickListener {

    private AppPreferences prefs;
    private EditText pinInput;
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_pin_recover_layout);
        prefs = new AppPreferences(this);
        LayoutStyler.applyStyle(findViewById(R.id.setRecovery), prefs, this);
        pinInput = findViewById(R.id.recoverEditText);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typing stops at 4 characters, but fewer can still be sent, and onClick refuses them.
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        pinInput.setHint("Enter a 4-digit PIN");
        findViewById(R.id.recoveryOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pin = pinInput.getText().toString();
        // The field is cleared before the checks, so every outcome leaves it empty for the next
        // try.
        pinInput.setText("");
        // Exactly four digits are needed. For example, "123" or "12a4" is refused and firstPin is
        // left untouched.
        if (!pin.matches("\\d{4}")) {
            Toast.makeText(this, "The PIN must have 4 digits", Toast.LENGTH_SHORT).show();
        } else if (firstPin == null) {
            firstPin = pin;
            pinInput.setHint("Enter the PIN again");
        } else if (!firstPin.equals(pin)) {
            // A mismatch forgets the first PIN, so both entries are asked for again.
            firstPin = null;
            pinInput.setHint("Enter a 4-digit PIN");
            Toast.makeText(this, "The PINs differ, try again", Toast.LENGTH_SHORT).show();
        } else {
            prefs.putString("default", pin);
            // With no recovery address stored, setup goes on to SetRecoveryPin. Otherwise the PIN
            // was changed from inside the app.
            if (prefs.getString("recovery_address", "").equalsIgnoreCase("")) {
                startActivity(new Intent(this, SetRecoveryPin.class));
            } else {
                Toast.makeText(this, "PIN changed", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
