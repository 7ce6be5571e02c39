package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's SDK start: no ad network is reachable here. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
