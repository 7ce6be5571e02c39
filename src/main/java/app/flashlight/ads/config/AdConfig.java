/*
 * Static fields that live for the whole process. The strings stay null until the splash assigns
 * them, and the Google banner unit aBanner is what loadGoogleBanner uses.
 */
package app.flashlight.ads.config;

/**
 * Ad settings shared by every screen. The splash fills them from the fetched JSON; adsCount is the
 * interstitial counter that the screens raise, and an interstitial is shown once it passes
 * adsCountShow.
 */
public class AdConfig {

    // Facebook Audience Network
    public static String fbAppId;
    public static String fbBanner;
    public static String fbFull;

    // StartApp
    public static String sDeveloper;
    public static String sAppId;

    // Push
    public static String pNumber;
    public static String osId;

    /**
     * Screens increment it and the compass listener sets it back to 0 when an interstitial shows.
     */
    public static int adsCount;
    /**
     * The threshold. For example, with adsCountShow 1 a count of 2 passes it.
     */
    public static int adsCountShow;

    // Google Mobile Ads
    public static String aAppId;
    public static String aBanner;
    public static String aFull;
}
