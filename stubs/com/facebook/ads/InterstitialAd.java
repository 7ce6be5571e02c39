package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's InterstitialAd: loads as AdLoadConfig says; show() answers onInterstitialDisplayed. */
public class InterstitialAd implements Ad {

    public final String placementId;
    public AdLoadConfig config;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        this.config = config;
        config.answer(this, placementId);
    }

    /**
     * Displays even after a failed load; the real one needs a load.
     */
    public void show() {
        ((InterstitialAdListener) config.listener).onInterstitialDisplayed(this);
    }
}
