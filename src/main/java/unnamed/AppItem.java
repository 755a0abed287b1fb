/*
 * Plain holder for one row's name, icon, package name and lock state. locked mirrors the boolean
 * stored under the package name, which AppListAdapter writes on each toggle.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in Home's list.
 */
public class AppItem {

    private String name;
    private Drawable icon;
    private String packageName;
    private boolean locked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
