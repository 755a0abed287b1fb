/*
 * Main screen. It lists every launcher app except the current home app and this app, sorts them by
 * label ignoring case, and marks each one as locked when prefs holds true under its package name.
 * LoadAppsTask builds the list on a background thread, starts MyService and shows a blocking
 * progress dialog until the adapter is attached. The menu opens Settings, followed by an
 * interstitial ad if one is loaded, or HideApp. Back finishes this screen and opens BackActivity.
 * The ad is created and loaded in onCreate and loaded again each time one closes.
 */
package ralrovex.applock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralrovex.applock.SplashExit.BackActivity;
import ralrovex.applock.receiver.MyService;

import unnamed.AppListAdapter;
import unnamed.AppPreferences;
import unnamed.LayoutStyler;
import unnamed.AppItem;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;

public class Home extends AppCompatActivity {

    // Declaration Object
    private Toast exitToast;
    public static boolean isBannerEnabled = true;
    public static boolean isInterstitialEnabled = true;
    private AppPreferences prefs;
    private ArrayList<AppItem> appList;
    private AppListAdapter appAdapter;
    private PackageManager packageManager;
    private FullScreenAd interstitialAd;

    // Declaration String
    private String packageName;

    // Declaration ListView
    private ListView appListView;

    // Declaration LinearLayout
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homelayout);
        // Must run before loadInterstitialAd, which uses this field.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        prefs = new AppPreferences(this);
        packageManager = getPackageManager();
        packageName = getPackageName();
        mainLayout = findViewById(R.id.home_main);
        appListView = findViewById(R.id.applist);
        exitToast = Toast.makeText(this, "press again for exit", Toast.LENGTH_SHORT);
        // Runs last, after prefs, packageManager and packageName are set, because loadApps reads
        // all three on the worker thread.
        new LoadAppsTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(this, Settings.class));
                showInterstitialAd();
                break;
            case R.id.hide_app:
                startActivity(new Intent(this, HideApp.class));
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first, then BackActivity is started.
        startActivity(new Intent(this, BackActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LayoutStyler.applyStyle(mainLayout, new AppPreferences(this), this);
    }

    private ArrayList<AppItem> loadApps() {
        appList = new ArrayList<>();
        HashMap<String, AppItem> mapAppList = new HashMap<>();
        String launcherPackageName;
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the default home activity so its package can be left out of the list.
        ResolveInfo resolveInfo = packageManager.resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        launcherPackageName = resolveInfo.activityInfo.packageName;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that has both MAIN and LAUNCHER, which can include several activities
        // from one package.
        List mApplist = packageManager.queryIntentActivities(mainIntent, 0);
        Iterator i = mApplist.iterator();
        while (i.hasNext()) {
            resolveInfo = (ResolveInfo) i.next();
            // The home app's package is compared ignoring case.
            if (!resolveInfo.activityInfo.packageName.equalsIgnoreCase(launcherPackageName)) {
                AppItem appItem = new AppItem();
                appItem.setName(resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString());
                appItem.setIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
                String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                appItem.setPackageName(packageName);
                // A package's lock state is the boolean stored under its package name, and false
                // if nothing is stored.
                appItem.setLocked(prefs.getBoolean(packageName, false));
                // The map is keyed by package, so an app with several launcher activities appears
                // only once; the last activity iterated replaces the earlier ones.
                mapAppList.put(packageName, appItem);
            }
        }
        for (Map.Entry<String, AppItem> entry : mapAppList.entrySet()) {
            AppItem appinfo = entry.getValue();
            // Skip the app itself
            if (!appinfo.getPackageName().equals(packageName)) {
                appList.add(appinfo);
            }
        }
        // Sorting ignores case, so for example "alarm" comes before "Browser".
        Collections.sort(appList, new AppNameComparator());
        return appList;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Home.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            startService(new Intent(Home.this, MyService.class));
            progressDialog.show();
        }

        /**
         * Runs on the worker thread and writes the appList field, which onLoadFinished later reads
         * on the main thread.
         */
        protected Void loadAppsInBackground(Void... args) {
            appList = loadApps();
            return null;
        }

        protected void onLoadFinished(Void result) {
            super.onPostExecute(result);
            // If the activity was destroyed while loading, it returns without attaching the
            // adapter or dismissing the dialog.
            if (isDestroyed()) {
                return;
            }
            appAdapter = new AppListAdapter(Home.this, R.layout.adapterlayoutversion, appList);
            appListView.setAdapter(appAdapter);
            // The dialog is dismissed only after the adapter is set, so the user never sees an
            // empty list behind it.
            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadAppsInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadFinished(result);
        }
    }

    class AppNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            AppItem first = (AppItem) o1;
            AppItem second = (AppItem) o2;
            return compareByName(first, second);
        }

        public int compareByName(AppItem first, AppItem second) {
            // Names that differ only in case compare as equal, so they keep their relative order
            // from the map.
            return first.getName().compareToIgnoreCase(second.getName());
        }
    }


    private FullScreenAd createInterstitialAd() {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setListener(new AdEventListener() {
            // Loading again on close means a later showInterstitialAd call can find a loaded ad.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        return interstitialAd;
    }


    private void loadInterstitialAd() {
        interstitialAd.load(new AdLoadRequest.Builder().build());
    }

    private void showInterstitialAd() {
        // Shows only an ad that has finished loading; otherwise it does nothing, and Settings has
        // already been started either way.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
