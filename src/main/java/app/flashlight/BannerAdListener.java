/*
 * Falls back to a Google Mobile Ads banner on the compass screen when the Facebook banner reports
 * an error. loadGoogleBanner is static, so the flashlight screen's listener also uses it.
 */
package app.flashlight;

import android.content.Context;
import android.view.ViewGroup;

import app.flashlight.ads.config.AdConfig;

import com.draritia.sweetflashforgirls.Gandaki_Compass_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Listens to the compass screen's Facebook banner. On error it falls back to a Google Mobile Ads
 * banner, kept in the compass's bannerAdView so that its lifecycle pauses, resumes and destroys it.
 */
public class BannerAdListener implements AdListener {

    public final Gandaki_Compass_GG compass;

    public BannerAdListener(Gandaki_Compass_GG compass) {
        this.compass = compass;
    }

    /**
     * Adds a Google banner for AdConfig.aBanner to the container and loads it.
     */
    public static AdView loadGoogleBanner(Context context, ViewGroup container) {
        // The banner is attached to the container before loadAd, so it shows in place once loaded.
        // It is returned so the caller can keep it for lifecycle calls.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.aBanner);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The compass activity is both the Context and the owner of adViewLayout, which is where
        // the new banner is placed.
        compass.bannerAdView = loadGoogleBanner(compass, compass.adViewLayout);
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
