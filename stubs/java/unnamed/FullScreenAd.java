package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen (interstitial) ad: it never loads and shows nothing.
 */
public class FullScreenAd {

    public FullScreenAd(Context context) {
    }

    public void setUnitId(String unitId) {
    }

    public void setListener(AdEventListener listener) {
    }

    public void load(AdLoadRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
