package unnamed;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity: a plain Activity whose action bar comes
 * wrapped in CompatActionBar.
 */
public class CompatActivity extends Activity {

    public CompatActionBar getCompatActionBar() {
        return new CompatActionBar(getActionBar());
    }
}
