/*
 * Listens to a Facebook Audience Network interstitial. When it loads, it is shown at once, the
 * shared AdConfig.adsCount counter is reset and the activity's progress overlay is hidden. If it
 * reports an error, an AdMob interstitial with unit AdConfig.aFull is loaded instead and handled
 * the same way. Display, dismiss, click and impression callbacks do nothing.
 */
package app.flashlight;

import app.flashlight.ads.config.AdConfig;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final Gandaki_FullscreenActivity_GG activity;
    public final InterstitialAd interstitialAd;

    public InterstitialAdHandler(Gandaki_FullscreenActivity_GG activity, InterstitialAd interstitialAd) {
        this.activity = activity;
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
        // A new AdMob interstitial is created on every error, using the application context rather
        // than the activity.
        final com.google.android.gms.ads.InterstitialAd adMobAd = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobAd.setAdUnitId(AdConfig.aFull);
        AdRequest request = new AdRequest.Builder().build();
        adMobAd.loadAd(request);
        adMobAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
                adMobAd.show();

                // Reset the interstitial counter
                AdConfig.adsCount = 0;

                activity.hideProgressOverlay();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hiding the overlay on failure keeps it from staying on screen when neither ad
                // network delivers an ad.
                activity.hideProgressOverlay();
            }


        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it loads rather than being held for later.
        interstitialAd.show();

        // Reset the interstitial counter
        AdConfig.adsCount = 0;

        activity.hideProgressOverlay();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
