/*
 * Robolectric tests for the compass screen, opened the way a user would from the flashlight
 * screen's compass button. Shadow accelerometer and magnetic sensors are registered, and
 * sendHeading turns a heading in degrees into a flat-lying magnetic reading. The tests cover
 * smoothing and direction sectors, calibration feedback, closing, and the ad counter with the
 * banner fallback.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.RotateAnimation;

import app.flashlight.ads.config.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /**
     * Fields are rebuilt for every test, so each one gets new shadow sensors.
     */
    SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Before
    public void setUp() {
        // FullscreenTest's setup runs first, so its preparation applies here as well.
        new FullscreenTest().setUp();
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetic);
    }

    /** Opens the compass screen from the flashlight screen's compass button, with the LED on or off. */
    static ActivityController<Gandaki_Compass_GG> open(boolean ledOn) {
        Gandaki_FullscreenActivity_GG flashlight = FullscreenTest.start();
        if (ledOn) {
            FullscreenTest.tapSwitch(flashlight);
        }
        flashlight.compassButton.performClick();
        Intent intent = shadowOf(flashlight).getNextStartedActivity();
        // The started intent is replayed into a new controller, since Robolectric does not launch
        // it on its own.
        return Robolectric.buildActivity(Gandaki_Compass_GG.class, intent).setup();
    }

    /** A reading lying flat with the phone's top at this heading (degrees clockwise from north). */
    void sendHeading(Gandaki_Compass_GG compass, double degrees) {
        // A 30-unit horizontal field rotated by the heading. At 0 degrees x is 0 and y is 30. At
        // 90 degrees x is -30 and y is about 0.
        float x = (float) (-30 * Math.sin(Math.toRadians(degrees)));
        float y = (float) (30 * Math.cos(Math.toRadians(degrees)));
        // Gravity along z alone means lying flat. It is sent only while the compass has no
        // accelerometer values yet.
        if (compass.accelValues == null) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        }
        // The -40 z component gives a downward field, as a real magnetic reading has.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {x, y, -40}).build());
    }

    @Test
    public void opensWithTheFlashlightButtonShowingWhetherTheLedIsOn() {
        // A rear camera with flash is needed for the LED to switch on.
        FullscreenTest.addRearCamera(true);
        // The button image follows the LED state at open.
        assertEquals(R.drawable.gandaki_button_on, FullscreenTest.imageOf(open(true).get().flashlightButton));
        assertEquals(R.drawable.gandaki_button_off, FullscreenTest.imageOf(open(false).get().flashlightButton));
    }

    @Test
    public void sensorsGiveTheDegreesTheDirectionAndTheDialRotation() {
        Gandaki_Compass_GG compass = open(false).get();
        // From 0 toward 90 the shown heading moves 5% of the way: 0 + 0.05 × 90 = 4.5.
        sendHeading(compass, 90);
        // The shown heading moves 5% of the way: 4.5 degrees
        assertEquals(4.5f, compass.smoothedAzimuth, 0.01f);
        // 4.5 rounds to 5 and still falls in the N sector. The dial turns by -4.5, opposite to the
        // heading.
        assertEquals("5\u00b0", compass.degreeView.getText().toString());
        assertEquals("N", compass.directionView.getText().toString());
        assertTrue(compass.compassImage.getAnimation() instanceof RotateAnimation);
        assertEquals(-4.5f, compass.lastRotation, 0.01f);
        // After 200 more readings the gap of 85.5 shrinks by 0.95^200, to about 0.003, so the
        // display reads 90.
        for (int i = 0; i < 200; i++) {
            sendHeading(compass, 90);
        }
        assertEquals("90\u00b0", compass.degreeView.getText().toString());
        assertEquals("E", compass.directionView.getText().toString());
    }

    @Test
    public void directionSectorsSpan45DegreesAndSmoothingTakesTheShortWayAcrossTheSeam() {
        Gandaki_Compass_GG compass = open(false).get();
        // Pairs 22/23 and 337/338 test the sector edges: N covers up to 22 and from 338 on, NE
        // starts at 23, and each sector spans 45 degrees.
        int[] angles = {22, 23, 68, 113, 158, 203, 248, 293, 337, 338};
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "NW", "N"};
        for (int i = 0; i < angles.length; i++) {
            // Angles above 180 are sent as negatives, 203 as -157. The display shows them from 0
            // to 360.
            float heading = angles[i] > 180 ? angles[i] - 360 : angles[i];
            // Presetting the smoothed value to the target removes smoothing, so each reading shows
            // its own angle.
            compass.smoothedAzimuth = heading;
            sendHeading(compass, heading);
            assertEquals(angles[i] + "\u00b0", compass.degreeView.getText().toString());
            assertEquals(directions[i], compass.directionView.getText().toString());
        }

        // From 170 toward -170 the short way is +20 across 180, so the value becomes 170 + 0.05 ×
        // 20 = 171, not a step back toward 0.
        compass.smoothedAzimuth = 170;
        sendHeading(compass, -170);
        assertEquals(171f, compass.smoothedAzimuth, 0.01f);
        // The reverse case: -170 moves -1 to -171, which displays as 360 - 171 = 189.
        compass.smoothedAzimuth = -170;
        sendHeading(compass, 170);
        assertEquals(-171f, compass.smoothedAzimuth, 0.01f);
        assertEquals("189\u00b0", compass.degreeView.getText().toString());
    }

    @Test
    public void calibrationIconAndPromptFollowTheMagneticAccuracy() {
        Gandaki_Compass_GG compass = open(false).get();
        // UNRELIABLE shows the info icon and the calibration prompt.
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(R.drawable.gandaki_calibration_info, FullscreenTest.imageOf(compass.calibrateButton));
        assertEquals(View.VISIBLE, compass.calibratePromotTextView.getVisibility());
        // LOW swaps the icon and hides the prompt again.
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(R.drawable.gandaki_calibration_accuracy_low, FullscreenTest.imageOf(compass.calibrateButton));
        assertEquals(View.INVISIBLE, compass.calibratePromotTextView.getVisibility());
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals(R.drawable.gandaki_calibration_accuracy_medium, FullscreenTest.imageOf(compass.calibrateButton));
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(R.drawable.gandaki_calibration_accuracy_high, FullscreenTest.imageOf(compass.calibrateButton));
        // Only the magnetic sensor's accuracy counts. An accelerometer report leaves the icon at
        // high.
        compass.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(R.drawable.gandaki_calibration_accuracy_high, FullscreenTest.imageOf(compass.calibrateButton));
    }

    @Test
    public void closeAndFlashlightButtonsAndLeavingCloseIt() {
        Gandaki_Compass_GG compass = open(false).get();
        compass.closeButton.performClick();
        assertTrue(compass.isFinishing());
        compass = open(false).get();
        compass.flashlightButton.performClick();
        assertTrue(compass.isFinishing());
        ActivityController<Gandaki_Compass_GG> controller = open(false);
        controller.pause();
        assertTrue(controller.get().isFinishing());
        assertFalse(shadowOf(sensorManager).hasListener(controller.get()));
    }

    @Test
    public void bannerAndInterstitialPastTheCounterWithTheGoogleBannerFallback() {
        // The flashlight screen and its compass button count 2; the compass screen's 2 > 1 shows one
        AdConfig.fbBanner = null;
        AdConfig.fbFull = "fb-full";
        AdConfig.adsCountShow = 1;
        Gandaki_Compass_GG compass = open(false).get();
        // The unit id comes from AdConfig.aBanner through loadGoogleBanner, so this shows the
        // banner came from there.
        assertSame(compass.adViewLayout, compass.bannerAdView.getParent());
        assertEquals("google-banner", compass.bannerAdView.getAdUnitId());
        // 0 means the interstitial loaded and its listener reset the counter. The overlay it
        // covered the screen with is hidden again.
        assertEquals(0, AdConfig.adsCount);
        assertEquals(View.INVISIBLE, compass.progressOverlay.getVisibility());

        // With no interstitial unit nothing resets the counter, so from 0 the second open leaves
        // it at 3.
        AdConfig.fbFull = null;
        compass = open(false).get();
        assertEquals(3, AdConfig.adsCount);
        assertEquals(View.INVISIBLE, compass.progressOverlay.getVisibility());
    }
}
