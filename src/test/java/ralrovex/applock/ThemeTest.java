/*
 * Covers the background theme and the privacy policy link in Settings. An image picked through the
 * gallery's content provider, or given as a file URI, becomes the background of Settings and of
 * Home. The dialog's positive button restores the plain background colour. The policy opens as a
 * shipped asset in WebActivity.
 */
package ralrovex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ralrovex.applock.SplashExit.WebActivity;

/**
 * Native graphics let Bitmap really encode and decode PNGs, so a picked picture can be loaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest extends AppTest {

    /** The gallery: it serves one picture's file path under "_data". */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each pick. Whatever the query asks, the answer is one row holding
         * this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The first child of the content frame is the root of the layout the activity set, which is
     * where the theme background is applied.
     */
    private static View mainLayout(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Opens the theme dialog and presses its neutral button, which starts an image pick for a
     * result. The result (RESULT_OK with uri) is delivered between pause and resume, as when a
     * real picker returns. The dialog is returned so its other buttons can be used later.
     */
    private static AlertDialog pick(ActivityController<Settings> controller, Uri uri) {
        Settings settings = controller.get();
        settings.findViewById(R.id.theme).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
        return dialog;
    }

    @Test
    public void aPickedImageThemesEveryScreenUntilThePlainThemeIsChosen() throws Exception {
        File picture = new File(app.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/images/1");
        Robolectric.setupContentProvider(Gallery.class, "media");
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        // A path with no file behind it leaves theme_type at 0.
        Gallery.path = "missing.png";
        pick(controller, uri);
        assertEquals(0, prefs.getInt("theme_type", 0));

        Gallery.path = picture.getPath();
        AlertDialog dialog = pick(controller, uri);
        // A usable picture closes the dialog.
        assertFalse(dialog.isShowing());
        assertTrue(mainLayout(settings).getBackground() instanceof BitmapDrawable);
        install("com.example.launcher", "Launcher", Intent.CATEGORY_HOME);
        assertTrue(mainLayout(Robolectric.buildActivity(Home.class).create().resume().get())
                .getBackground() instanceof BitmapDrawable);

        // The positive button restores the plain theme, with the colour resource as the
        // background.
        settings.findViewById(R.id.theme).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getColor(R.color.background),
                ((ColorDrawable) mainLayout(settings).getBackground()).getColor());

        // A file URI is not served by Gallery, and it is still accepted. The picture file is still
        // there afterwards.
        pick(controller, Uri.fromFile(picture));
        assertTrue(mainLayout(settings).getBackground() instanceof BitmapDrawable);
        assertTrue(picture.exists());
    }

    @Test
    public void thePrivacyTextOpensTheShippedPolicy() throws Exception {
        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.privacy).performClick();
        Activity web = Robolectric.buildActivity(WebActivity.class, nextStarted(WebActivity.class)).setup().get();
        WebView page = (WebView) mainLayout(web);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // The asset is also read directly, to check that the policy mentions the recovery e-mail
        // address.
        try (InputStream policy = app.getAssets().open("privacy.html")) {
            assertTrue(new String(policy.readAllBytes()).contains("recovery e-mail address"));
        }
    }
}
