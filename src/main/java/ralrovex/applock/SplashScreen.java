/*
 * Routes each launch to the right first screen and then closes itself. It starts MyService and
 * then reads AppPreferences. With "lock_enable" false it goes to Home; with no recovery address it
 * goes to FirstScreen_SetPin; otherwise it opens the login screen for lock_type with "value" 0. An
 * interstitial is created and loaded here, and it is shown before leaving only if that load has
 * already completed.
 */
package ralrovex.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ralrovex.applock.receiver.MyService;
import ralrovex.applock.screens.FirstScreen_SetPin;
import ralrovex.applock.screens.LoginScreenPattern;
import ralrovex.applock.screens.LoginScreenPin;
import ralrovex.applock.screens.LoginScreenSign;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;
import unnamed.AppPreferences;

public class SplashScreen extends Activity {

    private AppPreferences prefs;

    private Intent nextIntent;

    private FullScreenAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);

        interstitialAd = createInterstitial();
        loadInterstitial();

        // Started on every launch, before any routing decision.
        startService(new Intent(getApplicationContext(), MyService.class));


        if (!prefs.getBoolean("lock_enable", true)) {
            nextIntent = new Intent(SplashScreen.this, Home.class);
           showInterstitial();
        } else {

            // An empty recovery address is treated as first run, so set-up comes before any login
            // screen.
            if (prefs.getString("recovery_address", "").equalsIgnoreCase("")) {
                nextIntent = new Intent(SplashScreen.this, FirstScreen_SetPin.class);
     showInterstitial();
            } else {

                if (prefs.getInt("lock_type", 0) == 1) {
                    nextIntent = new Intent(SplashScreen.this, LoginScreenPattern.class);
                    nextIntent.putExtra("value", 0);
                    showInterstitial();
                } else if (prefs.getInt("lock_type", 0) == 2) {
                    nextIntent = new Intent(SplashScreen.this, LoginScreenSign.class);
                    nextIntent.putExtra("value", 0);
                    showInterstitial();
                } else if (prefs.getInt("lock_type", 0) == 0) {
                    nextIntent = new Intent(SplashScreen.this, LoginScreenPin.class);
                    nextIntent.putExtra("value", 0);
                    showInterstitial();
                }

            }
        }

        if (nextIntent != null) {
            startActivity(nextIntent);
        }
        // Finished in onCreate, so the splash is not left on the back stack.
        finish();

    }

    /**
     * Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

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

    private void showInterstitial() {
        // Show Interstitial Ad if it is loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
