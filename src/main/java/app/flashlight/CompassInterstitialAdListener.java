/*
 * Tracks the compass interstitial. Showing it on load resets AdConfig.adsCount, and both outcomes
 * clear the progress overlay that covered the screen while it loaded.
 */
package app.flashlight;

import app.flashlight.ads.config.AdConfig;

import com.draritia.sweetflashforgirls.Gandaki_Compass_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to the compass screen's Facebook interstitial: shows it as soon as it loads and resets
 * the shared ad counter. The progress overlay hides on load and on error.
 */
public class CompassInterstitialAdListener implements InterstitialAdListener {

    public final Gandaki_Compass_GG compass;
    public final InterstitialAd interstitialAd;

    public CompassInterstitialAdListener(Gandaki_Compass_GG compass, InterstitialAd interstitialAd) {
        this.compass = compass;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error leaves adsCount unchanged, so the counter keeps rising toward the next attempt.
        // Hiding the overlay stops the screen from staying covered.
        compass.hideProgressOverlay();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it loads, with no further check of the counter.
        interstitialAd.show();

        // Reset the interstitial counter
        AdConfig.adsCount = 0;

        compass.hideProgressOverlay();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
