/*
 * Sets a new unlock pattern from PatternView in two draws that must match, then stores it under
 * "unlock_pattern", which LoginScreenPattern compares against. firstPattern holds the first draw
 * between the two calls to onPattern.
 */
package ralrovex.applock.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import ralrovex.applock.R;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;

public class ChangePatternLock extends AppCompatActivity implements PatternView.OnPatternListener {

    private AppPreferences prefs;
    private TextView messageView;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_layout);
        prefs = new AppPreferences(this);
        LayoutStyler.applyStyle(findViewById(R.id.login_main), prefs, this);
        messageView = findViewById(R.id.message);
        messageView.setText("Draw a new pattern");
        ((PatternView) findViewById(R.id.pattern)).setOnPatternListener(this);
    }

    @Override
    public void onPattern(String pattern) {
        // The text has one character per dot, so its length is the dot count. A short draw leaves
        // firstPattern as it was.
        if (pattern.length() < 4) {
            messageView.setText("Connect at least 4 dots, try again");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            messageView.setText("Draw the pattern again");
        } else if (firstPattern.equals(pattern)) {
            prefs.putString("unlock_pattern", pattern);
            Toast.makeText(this, "Pattern saved", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A mismatch drops the first draw too, so two new draws are needed.
            firstPattern = null;
            messageView.setText("Not the same, draw a new pattern");
        }
    }
}
