/*
 * Saves a drawn signature as the gesture "sign" in the file "sign" under the app's files
 * directory. LoginScreenSign loads and recognises against that same file and name. It also marks
 * "unlock_sign" true.
 */
package ralrovex.applock.screens;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import ralrovex.applock.R;

import unnamed.AppPreferences;
import unnamed.LayoutStyler;

public class ChangeSign extends AppCompatActivity implements View.OnClickListener {

    private AppPreferences prefs;
    private GestureOverlayView gestureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_layout);
        prefs = new AppPreferences(this);
        LayoutStyler.applyStyle(findViewById(R.id.login_main), prefs, this);
        gestureView = findViewById(R.id.gestures);
        Button saveButton = findViewById(R.id.save);
        saveButton.setText("Save");
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Gesture gesture = gestureView.getGesture();
        // getGesture is null until something is drawn, and then nothing is saved or marked.
        if (gesture == null) {
            Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The library isn't loaded before adding, so the saved file holds only this gesture and
        // replaces any earlier sign.
        GestureLibrary library = GestureLibraries.fromFile(new File(getFilesDir(), "sign"));
        library.addGesture("sign", gesture);
        library.save();
        prefs.putBoolean("unlock_sign", true);
        Toast.makeText(this, "Sign saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
