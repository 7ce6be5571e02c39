/*
 * Checks under Robolectric that the Application object from the manifest starts the push SDK with
 * the manifest's settings.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_ApplicationClass_GG;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartHandsManifestPushSettingsToPushInit() {
        // Robolectric builds the manifest's Application class before the test runs, so the checks
        // read state its startup left.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Gandaki_ApplicationClass_GG);
        // Same instance, not merely an equal context.
        assertSame(app, OneSignal.appContext);
        // "str:123456789012" in the manifest, its 4-character prefix dropped
        assertEquals("123456789012", OneSignal.projectNumber);
        // The app id goes through as written in the manifest, with no prefix removed.
        assertEquals("a1b2c3d4-0000-4000-8000-000000000001", OneSignal.appId);
        // The init listener is the application's own NullInitListener type.
        assertTrue(OneSignal.listener instanceof Gandaki_ApplicationClass_GG.NullInitListener);
    }
}
