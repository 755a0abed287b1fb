/*
 * Pattern login. Each finished draw is compared with the stored "unlock_pattern" and passed to
 * checkEntry, so every draw counts as one attempt.
 */
package ralrovex.applock.screens;

import android.os.Bundle;

import ralrovex.applock.R;

public class LoginScreenPattern extends LoginScreen implements PatternView.OnPatternListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_layout);
        ((PatternView) findViewById(R.id.pattern)).setOnPatternListener(this);
    }

    @Override
    public void onPattern(String pattern) {
        checkEntry(pattern.equals(prefs.getString("unlock_pattern", "")));
    }
}
