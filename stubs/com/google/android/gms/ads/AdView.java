package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner AdView: an empty view that loads as AdLoader says. */
public class AdView extends View {

    final AdLoader loader = new AdLoader();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return loader.adUnitId;
    }

    /**
     * Lacking setAdListener, loads never answer; the real AdView notifies its listener.
     */
    public void loadAd(AdRequest request) {
        loader.load();
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
