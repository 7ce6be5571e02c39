/*
 * Handles the flashlight screen's Facebook banner events and, on error, places a Google banner in
 * its bannerContainer.
 */
package app.flashlight.core;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listens to the flashlight screen's Facebook banner. On error it falls back to a Google Mobile
 * Ads banner, kept in the activity's googleAdView so that its lifecycle pauses, resumes and
 * destroys it.
 */
public class BannerAdListener implements AdListener {

    public final Gandaki_FullscreenActivity_GG activity;

    public BannerAdListener(Gandaki_FullscreenActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The full package name is needed because both listener classes share the simple name
        // BannerAdListener.
        activity.googleAdView = app.flashlight.BannerAdListener.loadGoogleBanner(activity, activity.bannerContainer);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
