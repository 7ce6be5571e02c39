package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for StartApp's SDK start: no ad network is reachable here; it keeps the ids it was given. */
public class StartAppSDK {

    public static String developerId;
    public static String applicationId;

    /**
     * Ignores returnAds, used by the real SDK for return ads.
     */
    public static void init(Context context, String applicationId, boolean returnAds) {
        StartAppSDK.applicationId = applicationId;
    }

    public static void init(Context context, String developerId, String applicationId) {
        StartAppSDK.developerId = developerId;
        StartAppSDK.applicationId = applicationId;
    }
}
