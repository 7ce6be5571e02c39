package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' InterstitialAd: loads as AdLoader says; show() answers onAdOpened. */
public class InterstitialAd {

    final AdLoader loader = new AdLoader();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    /**
     * Opens even unloaded; the real ad shows only once loaded.
     */
    public void show() {
        loader.listener.onAdOpened();
    }
}
