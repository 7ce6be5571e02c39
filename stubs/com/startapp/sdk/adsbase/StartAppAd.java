package com.startapp.sdk.adsbase;

/** Stand-in for StartApp's StartAppAd: no ad network is reachable here, so there is no splash ad to switch off. */
public class StartAppAd {

    public static void disableSplash() {
    }
}
