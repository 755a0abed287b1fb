/*
 * Sign login. On the button press the drawn gesture is recognised against the library in the file
 * "sign" that ChangeSign saves, and the result goes to checkEntry.
 */
package ralrovex.applock.screens;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import ralrovex.applock.R;

public class LoginScreenSign extends LoginScreen implements View.OnClickListener {

    /**
     * The least score at which the drawn sign counts as the saved one.
     */
    private static final double MIN_SCORE = 2.0;

    private GestureOverlayView gestureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_layout);
        gestureView = findViewById(R.id.gestures);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GestureLibrary library = GestureLibraries.fromFile(new File(getFilesDir(), "sign"));
        Gesture gesture = gestureView.getGesture();
        boolean right = false;
        // With nothing drawn, or no library file to load, the entry counts as wrong.
        if (gesture != null && library.load()) {
            ArrayList<Prediction> predictions = library.recognize(gesture);
            // Predictions come best first, so only the top score is compared with MIN_SCORE.
            right = !predictions.isEmpty() && predictions.get(0).score >= MIN_SCORE;
        }
        // The overlay is cleared at once, right or wrong, so the next try starts empty.
        gestureView.clear(false);
        checkEntry(right);
    }
}
