package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for Google Mobile Ads' SDK start: no ad network is reachable here; it keeps the app id it was given. */
public class MobileAds {

    public static String applicationId;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes synchronously; the real SDK calls back once its adapters initialize.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
