/*
 * Not the real public native-ad AdLoader; only the shared load rule.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in load rule shared by InterstitialAd and AdView. No ad network is reachable here: a null
 * or blank unit id answers onAdFailedToLoad, any other onAdLoaded, posted to the main looper, to
 * the listener set by then.
 */
class AdLoader {

    String adUnitId;
    AdListener listener;

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
