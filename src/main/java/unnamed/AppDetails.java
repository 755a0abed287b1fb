/*
 * Looks the package up once, when constructed. If the package isn't found, the package name itself
 * becomes appName, so a caller such as the wrong-entry history always gets some name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * An installed app's label, or its package name when it is not installed.
 */
public class AppDetails {

    public final String appName;

    public AppDetails(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String label;
        try {
            label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager)
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            label = packageName;
        }
        appName = label;
    }
}
