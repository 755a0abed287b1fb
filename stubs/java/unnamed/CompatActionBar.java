package unnamed;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar, over android.app.ActionBar.
 */
public class CompatActionBar {

    private final ActionBar actionBar;

    public CompatActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setIcon(int resId) {
        actionBar.setIcon(resId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
