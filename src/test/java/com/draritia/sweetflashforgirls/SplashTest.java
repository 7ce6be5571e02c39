/*
 * Tests the splash screen's startup. The splash fetches ad settings from the server held by the
 * AppStart.Served rule, fills AdConfig and each SDK's id fields, and opens the flashlight screen
 * 3000 ms later, finishing itself. If the settings can't be parsed or the server doesn't answer, a
 * toast says so and the same delayed move still happens. Without a network, a dialog is shown and
 * the move is never scheduled.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.flashlight.ads.config.AdConfig;

import c.c.k;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The rule's server supplies the settings file; tests replace settingsFile or stop the server
     * before calling startSplash.
     */
    @Rule
    public AppStart.Served served = new AppStart.Served();

    static void assertFlashlightScreenAfterDelay(Gandaki_SplashScreen_GG splash) {
        // Nothing has started by 2900 ms; the peek does not consume the intent, so the get after
        // the last 100 ms finds the flashlight screen at exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Gandaki_FullscreenActivity_GG.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchedSettingsFillAdConfigStartTheSdksThenOpenTheFlashlightScreen() throws Exception {
        Gandaki_SplashScreen_GG splash = AppStart.startSplash();
        // Each value from the served settings lands in a static field of its SDK class, and no
        // failure toast appears.
        assertEquals("100000000000001_200000000000001", AdConfig.fbBanner);
        assertEquals("100000000000001_200000000000002", AdConfig.fbFull);
        assertEquals(2, AdConfig.adsCountShow);
        assertEquals("ca-app-pub-0000000000000000/0000000002", AdConfig.aFull);
        assertEquals("ca-app-pub-0000000000000000~0000000001", MobileAds.applicationId);
        assertEquals("100000000000001", k.c_4);
        assertEquals("100000001", StartAppSDK.developerId);
        assertEquals("200000001", StartAppSDK.applicationId);
        assertEquals("123456789012", OneSignal.projectNumber);
        assertEquals("a1b2c3d4-0000-4000-8000-000000000002", OneSignal.appId);
        assertNull(ShadowToast.getLatestToast());
        assertFlashlightScreenAfterDelay(splash);
    }

    @Test
    public void badJsonShowsTheFailureToastThenGoesOn() throws Exception {
        Path bad = Files.createTempFile("ad_settings", ".json");
        // Writes truncated JSON, so parsing fails and the unreadable toast shows before the normal
        // delayed move.
        Files.write(bad, "{\"Narmada_FAppid\": ".getBytes());
        served.server.settingsFile = bad;
        Gandaki_SplashScreen_GG splash = AppStart.startSplash();
        assertEquals(splash.getString(R.string.settings_unreadable), ShadowToast.getTextOfLatestToast());
        assertFlashlightScreenAfterDelay(splash);
    }

    @Test
    public void noAnswerShowsTheMissingToastThenGoesOn() throws Exception {
        // With the server stopped, the fetch gets no answer and the unreachable toast is shown
        // instead.
        served.server.stop();
        Gandaki_SplashScreen_GG splash = AppStart.startSplash();
        assertEquals(splash.getString(R.string.settings_unreachable), ShadowToast.getTextOfLatestToast());
        assertFlashlightScreenAfterDelay(splash);
    }

    @Test
    public void noNetworkShowsTheDialogWhoseOkEndsTheSplash() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, the splash shows the dialog and never creates
        // delayHandler, so no move is queued.
        shadowOf(cm).setDefaultNetworkActive(false);
        Gandaki_SplashScreen_GG splash = AppStart.startSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(splash.delayHandler);
        // OK finishes the splash without starting any activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
