package unnamed;

/**
 * Stand-in for the ad SDK's listener of a full-screen ad's events.
 */
public interface AdEventListener {

    void onAdOpened();

    void onAdLoaded();

    void onAdClosed();
}
