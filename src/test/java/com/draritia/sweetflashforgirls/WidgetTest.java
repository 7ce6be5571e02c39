/*
 * Drives the flashlight home-screen widget under Robolectric. setUp clears the receiver's static
 * state, hosts one widget and broadcasts an update so the provider builds its views. Each test
 * then clicks the widget's image button and idles the main looper so the click's work runs before
 * the asserts. ShadowWidgetHost makes partial updates land on the hosted view, which the image
 * asserts read.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageButton;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowWidgetHost.class)
public class WidgetTest {

    /** Robolectric's widget host leaves out partial updates; Android applies them over each widget's views. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            for (int id : appWidgetIds) {
                // reapply changes the already inflated host view in place, so button() sees the
                // new image without a full update.
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
            }
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    int widgetId;

    @Before
    public void setUp() {
        // These statics outlive a test in the same JVM, so a torch left on or a controller left
        // set would leak into the next test.
        Gandaki_FlashlightWidgetReceiver_GG.torchOn = false;
        Gandaki_FlashlightWidgetReceiver_GG.flashlightController = null;
        // As on Android, a full update replaces the widget's views.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        widgetId = widgets.createWidget(Gandaki_FlashLightWidget_GG.class, R.layout.gandaki_flash_light_widget);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, Gandaki_FlashLightWidget_GG.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // Delivers the queued update broadcast, so the provider has handled it before any test
        // taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looked up on every call because a full update replaces the widget's views, so a kept
     * reference could point at a stale button.
     */
    ImageButton button() {
        return (ImageButton) widgets.getViewFor(widgetId).findViewById(R.id.imageButton);
    }

    void tap() {
        button().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapTogglesTheTorchWithToastImageAndVibration() {
        // Adding this camera is what separates this case from
        // withoutAFlashATapOpensTheFlashlightScreen, which adds none.
        FullscreenTest.addRearCamera(true);
        tap();
        assertTrue(FullscreenTest.torch());
        assertEquals(app.getString(R.string.widget_turned_on), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gandaki_flashlight_on, FullscreenTest.imageOf(button()));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Turning on vibrates for 200 ms and turning off for 100 ms, which tells the two taps
        // apart.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        tap();
        assertFalse(FullscreenTest.torch());
        assertEquals(R.drawable.gandaki_flashlight_off, FullscreenTest.imageOf(button()));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        // After turning off, the static controller is null again, and neither tap started an
        // activity.
        assertNull(Gandaki_FlashlightWidgetReceiver_GG.flashlightController);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutAFlashATapOpensTheFlashlightScreen() {
        tap();
        // With no camera added, the tap starts Gandaki_FullscreenActivity_GG instead and torchOn
        // stays false.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Gandaki_FullscreenActivity_GG.class.getName(), intent.getComponent().getClassName());
        assertFalse(Gandaki_FlashlightWidgetReceiver_GG.torchOn);
    }
}
