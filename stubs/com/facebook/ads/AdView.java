package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Facebook Audience Network's banner AdView: an empty view that answers loads as AdLoadConfig says. */
public class AdView extends View implements Ad {

    public final String placementId;

    /**
     * adSize is ignored; the real AdView requests that banner size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        config.answer(this, placementId);
    }

    public void destroy() {
    }
}
