/*
 * Presents the lock's options, writes each change straight into AppPreferences, and reads them all
 * back in onResume to set the toggles, the radio buttons and which change buttons are enabled.
 * Choosing a lock type either saves it at once or, when no pattern or sign exists yet, opens the
 * screen that creates one and leaves the stored type unchanged. Each change button opens the login
 * screen of the current lock type and passes it a target code. A picked theme image is decoded
 * downscaled, rotated upright and written as a PNG, and its path is saved. A full-screen ad starts
 * loading on creation and is shown, if ready, before several navigations.
 */
package ralrovex.applock;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import ralrovex.applock.SplashExit.WebActivity;
import ralrovex.applock.screens.ChangePatternLock;
import ralrovex.applock.screens.ChangeSign;
import ralrovex.applock.screens.LoginScreenPattern;
import ralrovex.applock.screens.LoginScreenPin;
import ralrovex.applock.screens.LoginScreenSign;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AppPreferences;
import unnamed.FullScreenAd;
import unnamed.LayoutStyler;
import unnamed.ThemeDialog;

/**
 * Settings screen for the lock. It stores choices in AppPreferences under "lock_type" (0 = pin,
 * 1 = pattern, 2 = sign), "history_status", "random_keyboard", "fake_lock" and the theme keys.
 * Changing a credential goes through the login screen for the current lock type first.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so the flag outlives this activity instance. It is set to true only after a picked
     * theme image has been decoded and saved.
     */
    public static boolean themeChanged = false;
    private Button viewHistoryButton, changePinButton, changePatternButton,
            changeSignButton, changeRecoveryButton, themeButton;
    private LinearLayout settingsLayout;
    private ToggleButton historyToggle, randomKeyToggle, fakeLockToggle;
    private AppPreferences prefs;
    private RadioGroup lockTypeGroup;
    private ThemeDialog themeDialog;
    /**
     * Filled by loadBitmap and read by saveBitmap, so a theme pick must load the image before it
     * saves it.
     */
    private Bitmap themeBitmap;
    TextView privacyText;

    private FullScreenAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        // The ad is created and its load begins here. Until that load finishes, showInterstitial
        // does nothing.
        interstitialAd = createInterstitial();
        loadInterstitial();

        settingsLayout = findViewById(R.id.setting_main);

        changePinButton = findViewById(R.id.changepin);
        changePatternButton = findViewById(R.id.changepattern);
        changeSignButton = findViewById(R.id.changesign);
        changeRecoveryButton = findViewById(R.id.changerecovery);

        historyToggle = findViewById(R.id.history_swt);
        randomKeyToggle = findViewById(R.id.random_key);
        fakeLockToggle = findViewById(R.id.fake_lock);

        viewHistoryButton = findViewById(R.id.viewHistory);
        viewHistoryButton.setOnClickListener(this);

        changePinButton.setOnClickListener(this);
        changePatternButton.setOnClickListener(this);
        changeSignButton.setOnClickListener(this);
        changeRecoveryButton.setOnClickListener(this);

        lockTypeGroup = findViewById(R.id.rg);

        // Created before the listeners are attached, since every handler reads or writes through
        // it.
        prefs = new AppPreferences(this);

        lockTypeGroup.setOnCheckedChangeListener(this);
        historyToggle.setOnCheckedChangeListener(this);
        randomKeyToggle.setOnCheckedChangeListener(this);
        fakeLockToggle.setOnCheckedChangeListener(this);
        themeButton = findViewById(R.id.theme);
        themeDialog = new ThemeDialog(this, prefs, 2, themeButton);
        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action bar's up arrow takes the same route as Back, which opens Home.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each toggle writes isChecked straight to its own key. onResume reads the keys back with
        // default true for history and false for the other two.
        switch (buttonView.getId()) {
            case R.id.history_swt:

                if (isChecked) {
                    prefs.putBoolean("history_status", true);
                } else {
                    prefs.putBoolean("history_status", false);
                }

                break;

            case R.id.random_key:
                if (isChecked) {
                    prefs.putBoolean("random_keyboard", true);
                } else {
                    prefs.putBoolean("random_keyboard", false);
                }
                break;

            case R.id.fake_lock:
                if (isChecked) {
                    prefs.putBoolean("fake_lock", true);
                } else {
                    prefs.putBoolean("fake_lock", false);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        switch (checkedId) {

            // Pin is stored at once, with no check that a pin exists.
            case R.id.rgpin:
                showInterstitial();
                prefs.putInt("lock_type", 0);

                break;

            case R.id.rgpattern:
                showInterstitial();

                // With no stored pattern (empty string), the creation screen opens and lock_type
                // keeps its old value. When the user returns, onResume re-checks the radio button
                // for the saved type.
                if (prefs.getString("unlock_pattern", "").equalsIgnoreCase("")) {
                    Intent intent = new Intent(this,
                            ChangePatternLock.class);
                    startActivity(intent);
                } else {
                    prefs.putInt("lock_type", 1);
                }

                break;
            case R.id.rgsign:

                // The sign type is accepted only once "unlock_sign" is true. Otherwise the sign
                // creation screen opens first, and here the ad is shown after starting it rather
                // than before.
                if (prefs.getBoolean("unlock_sign", false)) {
                    prefs.putInt("lock_type", 2);
                } else {
                    Intent intent = new Intent(this,
                            ChangeSign.class);
                    startActivity(intent);
                    showInterstitial();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Verification target: 1 = pin, 2 = pattern, 3 = sign, 4 = recovery
        switch (v.getId()) {

            case R.id.changepin:

                openVerificationScreen(1);

                break;

            case R.id.changepattern:

                openVerificationScreen(2);

                break;
            case R.id.changesign:

                openVerificationScreen(3);

                break;
            case R.id.changerecovery:
                openVerificationScreen(4);
                break;

            // History opens without going through a login screen.
            case R.id.viewHistory:
                startActivity(new Intent(this, History.class));
                showInterstitial();
                break;
            case R.id.privacy:
                startActivity(new Intent(this, WebActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Picks the login screen from the stored lock_type. A value of 1 gives the pattern screen, 2
     * gives the sign screen, and any other value, including the default 0, gives the pin screen.
     * Example: with lock_type 1, a tap on change sign starts LoginScreenPattern with value 3.
     */
    private void openVerificationScreen(int value) {

        Intent intent = null;

        if (prefs.getInt("lock_type", 0) == 1) {

            intent = new Intent(this, LoginScreenPattern.class);
            intent.putExtra("value", value);
            showInterstitial();

        } else if (prefs.getInt("lock_type", 0) == 2) {

            intent = new Intent(this, LoginScreenSign.class);
            intent.putExtra("value", value);
            showInterstitial();

        } else {

            intent = new Intent(this, LoginScreenPin.class);
            // All three login screens read the target under "value".
            intent.putExtra("value", value);
            showInterstitial();

        }
        startActivity(intent);

    }

    @Override
    protected void onResume() {

        // Restyles the layout on every resume, so a theme chosen meanwhile shows on return.
        LayoutStyler.applyStyle(settingsLayout, prefs, this);

        // The change-pattern button is enabled only while a pattern string is stored, and
        // change-sign only while the sign flag is set.
        if (prefs.getString("unlock_pattern", "").equalsIgnoreCase("")) {
            changePatternButton.setEnabled(false);
        } else {
            changePatternButton.setEnabled(true);
        }

        if (prefs.getBoolean("unlock_sign", false)) {
            changeSignButton.setEnabled(true);
        } else {
            changeSignButton.setEnabled(false);
        }

        historyToggle.setChecked(prefs.getBoolean("history_status", true));

        randomKeyToggle.setChecked(prefs.getBoolean("random_keyboard", false));

        fakeLockToggle.setChecked(prefs.getBoolean("fake_lock", false));

        // Casts the group's child at index lock_type, so the children must be RadioButtons in
        // lock_type order: pin at 0, pattern at 1, sign at 2. When this changes the checked
        // button, the group listener above runs for it.
        RadioButton rButton = (RadioButton) lockTypeGroup.getChildAt(prefs
                .getInt("lock_type", 0));
        rButton.setChecked(true);

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks fall through with nothing changed.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                // Theme image picked
                case 2:
                    Uri imageUri = data.getData();
                    // An image that does not decode leaves theme_type, themePath and themeChanged
                    // untouched.
                    if (loadThemeFromUri(imageUri) == null) {
                        break;
                    }
                    // loadThemeFromUri has just filled themeBitmap, which saveBitmap writes out.
                    // theme_type 2 is stored together with the saved file's path.
                    prefs.putInt("theme_type", 2);
                    themeChanged = true;
                    prefs.putString("themePath", saveBitmap(themeBitmap));

                    if (themeDialog.isShowing()) {
                        themeDialog.dismiss();
                    }

                    Toast.makeText(Settings.this, "Successfully Theme Change",
                            Toast.LENGTH_SHORT).show();

                    // Removes the picked file only when it is a copy in this app's cache.
                    File file = new File(imageUri.getPath());
                    if (file.exists() && getCacheDir().equals(file.getParentFile())) {
                        file.delete();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Asks the content resolver for the "_data" column of the URI through managedQuery and reads
     * the first row. Any exception, such as a missing column, a null cursor or an empty result,
     * falls back to the URI's own path.
     */
    public String getPathFromUri(Uri uri) {
        String path;
        try {
            String[] filePath = {"_data"};
            Cursor cursor = managedQuery(uri, filePath, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Exception e) {
            System.out.println("Path :" + uri.getPath());
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Resolves the URI to a file path and decodes it. The returned bitmap is also left in
     * themeBitmap.
     */
    private Bitmap loadThemeFromUri(Uri imageUri) {

        String imagePath = getPathFromUri(imageUri);

        return loadBitmap(imagePath);
    }


    /**
     * Writes the bitmap as PNG into the app's external files directory under one fixed name, so
     * each new theme replaces the last one. Write errors are printed, and the path is returned
     * anyway.
     */
    public String saveBitmap(Bitmap mBitmap) {
        File imageFile = null;
        try {
            File filesDir = getExternalFilesDir(null);
            imageFile = new File(filesDir.getPath(), "imag.png");

            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality argument 100 does not change the output.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return imageFile.getPath();

    }

    /**
     * Decodes the image downscaled according to its file size, then rotates it upright from its
     * EXIF orientation. The result is stored in themeBitmap and also returned; a file that does
     * not decode returns null.
     */
    public Bitmap loadBitmap(String filePath) {

        File imageFile = new File(filePath);
        // Size in thousands of bytes: for example, 800,000 bytes gives 800. A missing file counts
        // as 0.
        long fileSize = getFileOrDirSize(imageFile) / 1000L;
        // Larger files are decoded with a larger sample size
        int factor = 1;
        // Example: 800 falls in 251..1499, so inSampleSize is 4 and a 4000x3000 image decodes at
        // about 1000x750. Exactly 4500 takes the 12 branch because that test comes first. Every
        // non-negative size matches one of these branches.
        if (fileSize <= 250) {
            factor = 2;
        } else if (fileSize >= 251 && fileSize < 1500) {
            factor = 4;
        } else if (fileSize >= 1500 && fileSize < 3000) {
            factor = 8;
        } else if (fileSize >= 3000 && fileSize <= 4500) {
            factor = 12;
        } else if (fileSize >= 4500) {
            factor = 16;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = factor;

        // Null comes back for a missing or non-image file, which makes onActivityResult skip the
        // theme change.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ExifInterface exif = null;
        // An unreadable EXIF block leaves exif null, and the image is then treated as upright.
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        // Every other orientation keeps the image as is, but a new bitmap is still created.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
            themeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
            themeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
            themeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } else {
            matrix.postRotate(0);
            themeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        return themeBitmap;
    }

    /**
     * For a plain file, returns its length. For a directory, walks it breadth-first with a queue,
     * adding the length of every entry and queueing each subdirectory. Null or missing input gives
     * 0, and unlistable or empty directories add nothing.
     */
    public long getFileOrDirSize(File f) {
        long size = 0;
        if (f == null || !f.exists()) {
            return size;
        }
        if (!f.isDirectory()) {
            size = f.length();
        } else {
            List<File> toBeProcessed = new LinkedList<File>();
            toBeProcessed.add(f);
            while (!toBeProcessed.isEmpty()) {
                File file = toBeProcessed.remove(0);
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files == null || files.length == 0) {
                        continue;
                    }
                    for (File child : files) {
                        // Subdirectory entries add their own File.length here as well as, later,
                        // their contents.
                        size += child.length();
                        if (child.isDirectory()) {
                            toBeProcessed.add(child);
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void onBackPressed() {

        // Back always opens Home and closes Settings instead of returning to the screen
        // underneath.
        startActivity(new Intent(Settings.this, Home.class));
        finish();
    }

    /**
     * Builds the ad with the unit id from resources. Closing an ad starts loading the next one, so
     * later showInterstitial calls can find a loaded ad.
     */
    private FullScreenAd createInterstitial() {
        // Create an ad.
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setListener(new AdEventListener() {

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });

        return interstitialAd;
    }

    private void loadInterstitial() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.load(adRequest);
    }

    /**
     * Shows nothing when no ad has finished loading. The caller's navigation goes ahead either
     * way.
     */
    private void showInterstitial() {
        // Show Interstitial Ad if it is loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
