package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's ad load configuration, shared by AdView and
 * InterstitialAd. No ad network is reachable here: a load with a null or blank placement id
 * answers onError, one with an id answers onAdLoaded, always posted to the main looper.
 */
public class AdLoadConfig {

    public final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    void answer(final Ad ad, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.trim().isEmpty()) {
                    listener.onError(ad, new AdError(1001, "No fill: no placement id"));
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public static class Builder {

        public AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
