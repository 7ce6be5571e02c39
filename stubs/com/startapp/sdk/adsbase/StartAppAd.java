package com.startapp.sdk.adsbase;

/** Stand-in for StartApp's StartAppAd: its splash ad is switched off. */
public class StartAppAd {

    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }
}
