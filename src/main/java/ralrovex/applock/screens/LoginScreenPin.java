/*
 * PIN login with a keypad made in code. Key presses collect digits in entry, which is checked as
 * soon as the fourth digit arrives and then emptied. The "forgot" view opens SentRecoveryPin
 * instead.
 */
package ralrovex.applock.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ralrovex.applock.R;
import ralrovex.applock.SentRecoveryPin;

public class LoginScreenPin extends LoginScreen implements View.OnClickListener {

    /**
     * Never longer than 4, because it is emptied right after reaching 4.
     */
    private final StringBuilder entry = new StringBuilder();
    private TextView entryView;
    private GridLayout keypad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_login);
        entryView = findViewById(R.id.pin_entry);
        keypad = findViewById(R.id.keypad);
        findViewById(R.id.forgot).setOnClickListener(this);
    }

    /**
     * Lays the keys out anew each time the screen shows, the digits shuffled when
     * "random_keyboard" is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<String> keys = new ArrayList<>(Arrays.asList("1234567890".split("")));
        if (prefs.getBoolean("random_keyboard", false)) {
            Collections.shuffle(keys);
        }
        keys.add("Del");
        // Old keys are removed first, since onResume runs on every return to the screen.
        keypad.removeAllViews();
        for (String key : keys) {
            Button keyButton = new Button(this);
            keyButton.setText(key);
            keyButton.setOnClickListener(this);
            keypad.addView(keyButton);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot) {
            startActivity(new Intent(this, SentRecoveryPin.class));
            return;
        }
        // Each key is a Button whose text is its digit or "Del", so the text says what was
        // pressed.
        String key = ((Button) v).getText().toString();
        if (!key.equals("Del")) {
            entry.append(key);
        } else if (entry.length() > 0) {
            entry.deleteCharAt(entry.length() - 1);
        }
        if (entry.length() == 4) {
            checkEntry(entry.toString().equals(prefs.getString("default", "")));
            entry.setLength(0);
        }
        // Shows one star per digit. For example, two digits show "**", and after a check the
        // display is empty again.
        entryView.setText("****".substring(0, entry.length()));
    }
}
