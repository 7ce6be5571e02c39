/*
 * Robolectric tests drive the flashlight activity through its widgets and check what it produces:
 * torch state, screen colors, icons, toasts, the click sound, vibration, stored settings,
 * brightness and ads. Each test prepares its environment before start() builds the activity,
 * because the activity reads that environment while it sets up. The environment covers a rear
 * camera with or without flash info, sensors, app-op modes and preset preferences. The static
 * helpers read results back through Robolectric shadows, such as the torch of camera "0", the
 * resource a drawable came from, or a background's color. AdConfig statics and the preferences
 * file outlive a single activity, so setUp resets them. Tests that start a second activity rely on
 * that persistence to see what the first one saved.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.flashlight.ads.config.AdConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {

    /**
     * ARGB color the tests expect on the background of the selected mode button; an unselected one
     * is expected to be 0xFF424242.
     */
    static final int SELECTED = 0xFFFFC107;

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests preset this preferences file before start() and read back what the toggles stored;
     * commit() writes synchronously, so the activity sees the value when it sets up.
     */
    SharedPreferences prefs = app.getSharedPreferences("Gandaki_FullscreenActivity_GG", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Keeps the ad counter far below the show threshold; the ad test later sets 3 against 2 to
        // reach the interstitial path.
        AdConfig.adsCount = 0;
        AdConfig.adsCountShow = 100;
        // A non-null Facebook banner id keeps the Google fallback view absent, as the first ad
        // check asserts.
        AdConfig.fbBanner = "fb-banner";
        AdConfig.aBanner = "google-banner";
        // Auto-on stays off by default, so the light is off at start unless a test stores true
        // first.
        prefs.edit().putBoolean("autoOnStatus", false).commit();
        // Every media source reports a 50 ms duration and no preparation delay, so the click sound
        // can reach STARTED at once for clicked() to see.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    /** A camera "0" facing back; with flashInfo it reports a flash, without it a flash that can't light. */
    static void addRearCamera(boolean flashInfo) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        // Without FLASH_INFO_AVAILABLE the camera still exists and faces back, but lighting it
        // fails, which the LED fallback test relies on.
        if (flashInfo) {
            shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        }
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // The flash feature is declared even without flash info, so the activity still starts in
        // LED mode 1 and only finds out on the first tap.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    static boolean torch() {
        // Reads the torch state the shadow camera manager recorded for camera "0"; it is false
        // until something turns that torch on.
        return shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    static void idleFor(long millis) {
        // Advances the main looper clock by exactly millis and runs every task that falls due,
        // letting strobe tests step one millisecond across each edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int imageOf(ImageView view) {
        // Returns the resource id the drawable was inflated from, for comparison with R.drawable
        // constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int colorOf(Drawable drawable) {
        // A background is either a plain ColorDrawable or a GradientDrawable whose color is the
        // default of its ColorStateList; any other drawable type throws ClassCastException here.
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor()
                : ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    static Gandaki_FullscreenActivity_GG start() {
        Gandaki_FullscreenActivity_GG activity = Robolectric.buildActivity(Gandaki_FullscreenActivity_GG.class).setup().get();
        // setup() runs create, start and resume; idle() then runs only tasks already due, so
        // delayed work such as auto-on still needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tapSwitch(Gandaki_FullscreenActivity_GG activity) {
        // Only an ACTION_DOWN is sent, with no UP; the tests show each such touch toggles the
        // light.
        activity.switchFlashButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static boolean vibrating(Gandaki_FullscreenActivity_GG activity) {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    static boolean clicked(Gandaki_FullscreenActivity_GG activity) {
        // False while mediaPlayer is null, as it stays when sound is off, so a click counts only
        // once a player exists and has started.
        return activity.mediaPlayer != null && shadowOf(activity.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void switchTurnsTheLightOnAndOffInEachModeWithClickAndVibration() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        // A flash-capable rear camera makes the activity start in LED mode 1.
        assertEquals(1, activity.mode);

        tapSwitch(activity);
        assertTrue(torch());
        assertEquals(R.drawable.gandaki_button_on, imageOf(activity.switchFlashButton));
        assertTrue(clicked(activity));
        assertTrue(vibrating(activity));
        tapSwitch(activity);
        assertFalse(torch());
        assertEquals(R.drawable.gandaki_button_off, imageOf(activity.switchFlashButton));

        // Screen mode 2 lights only the display: the torch stays off, the background turns white,
        // and turning off restores the off background resource.
        activity.screenModeButton.performClick();
        tapSwitch(activity);
        assertFalse(torch());
        assertEquals(Color.WHITE, colorOf(activity.screenLayout.getBackground()));
        tapSwitch(activity);
        assertEquals(R.drawable.gandaki_bg_off, shadowOf(activity.screenLayout.getBackground()).getCreatedFromResId());

        // Mode 3 lights both at once: the torch and a white screen.
        activity.screenLedModeButton.performClick();
        tapSwitch(activity);
        assertTrue(torch());
        assertEquals(Color.WHITE, colorOf(activity.screenLayout.getBackground()));
        tapSwitch(activity);
        assertFalse(torch());
        // Turning off also clears flashRunning, so no strobe is left behind.
        assertFalse(activity.flashRunning);
    }

    @Test
    public void modeButtonsStopTheLightSelectTheirModeAndNameIt() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        tapSwitch(activity);
        // Switching mode while lit turns the light off first and clears flashRunning before
        // selecting mode 3.
        activity.screenLedModeButton.performClick();
        assertFalse(torch());
        assertFalse(activity.flashRunning);
        assertEquals(3, activity.mode);
        assertEquals(activity.getString(R.string.screen_led_flashlight), ShadowToast.getTextOfLatestToast());
        assertEquals(SELECTED, colorOf(activity.screenLedModeButton.getBackground()));
        // Only the chosen button takes SELECTED; the others go back to the dark color.
        assertEquals(0xFF424242, colorOf(activity.ledModeButton.getBackground()));

        activity.screenModeButton.performClick();
        assertEquals(2, activity.mode);
        assertEquals(activity.getString(R.string.screen_flashlight), ShadowToast.getTextOfLatestToast());
        activity.ledModeButton.performClick();
        assertEquals(1, activity.mode);
        assertEquals(activity.getString(R.string.led_flashlight), ShadowToast.getTextOfLatestToast());
        assertEquals(SELECTED, colorOf(activity.ledModeButton.getBackground()));
    }

    @Test
    public void strobeFromTheBarFlashesAtTheDelaysOfItsFrequency() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        activity.frequencySeekBar.setProgress(3);
        // Calling onStopTrackingTouch by hand imitates the user releasing the bar at 3, which is
        // when the strobe takes the new frequency.
        shadowOf(activity.frequencySeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.frequencySeekBar);
        assertEquals(1, activity.flashingMode);
        // On 700 / ((3 + 1) / 2) = 350 ms, off 2000 / 2 = 1000 ms
        assertTrue(torch());
        // Each edge is checked one millisecond early and then exactly on it: on until 349, off at
        // 350, still off at 1349, on again at 1350.
        idleFor(349);
        assertTrue(torch());
        idleFor(1);
        assertFalse(torch());
        idleFor(999);
        assertFalse(torch());
        idleFor(1);
        assertTrue(torch());

        // Moving the bar to 0 stops the strobe and leaves the torch off.
        activity.frequencySeekBar.setProgress(0);
        assertFalse(torch());
        assertFalse(activity.flashRunning);
    }

    @Test
    public void flashingIconStartsAndStopsTheStrobe() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        // With the bar at 0, the icon sets frequency 1 and starts flashing; the on phase is 700 /
        // ((1 + 1) / 2) = 700 / 1 under integer division.
        activity.flashingIconButton.performClick();
        assertEquals(1, activity.frequencySeekBar.getProgress());
        assertEquals(1, activity.flashingMode);
        assertEquals(activity.getString(R.string.flashing_mode), ShadowToast.getTextOfLatestToast());
        assertTrue(torch());
        // At frequency 1 the light stays on 700 ms
        idleFor(699);
        assertTrue(torch());
        idleFor(1);
        assertFalse(torch());

        // A second click stops flashing and zeroes the bar; the 3000 ms idle covers more than a
        // full 700 + 2000 cycle, proving no queued task turns the light back on.
        activity.flashingIconButton.performClick();
        assertEquals(0, activity.flashingMode);
        assertEquals(0, activity.frequencySeekBar.getProgress());
        assertFalse(activity.flashRunning);
        idleFor(3000);
        assertFalse(torch());
    }

    @Test
    public void strobeWhilePausedRunsFourTimesSlower() {
        addRearCamera(true);
        // Unlike start(), no looper idle follows setup, and the strobe is started before the
        // pause.
        ActivityController<Gandaki_FullscreenActivity_GG> controller = Robolectric.buildActivity(Gandaki_FullscreenActivity_GG.class).setup();
        Gandaki_FullscreenActivity_GG activity = controller.get();
        activity.flashingIconButton.performClick();
        controller.pause();
        // Pausing does not finish the activity, so the strobe keeps running in the background.
        assertFalse(activity.isFinishing());
        // The first 700 ms on phase was queued at normal speed, so the light is off here; the next
        // phases use the paused timing: off until 700 + 8000, then on for 2800.
        idleFor(700);
        assertFalse(torch());
        // Off 4 * 2000 ms, then on 4 * 700 ms
        idleFor(7999);
        assertFalse(torch());
        idleFor(1);
        assertTrue(torch());
        idleFor(2800);
        assertFalse(torch());
    }

    @Test
    public void colorPickerAppliesSavesAndRestoresTheChosenColor() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        activity.colorPickerButton.performClick();
        // The picker opens with the spinner at position 0.
        assertEquals(0, activity.colorSpinner.getSelectedItemPosition());
        activity.colorSpinner.setSelection(2);
        // The spinner reports its selection through the looper, so the idle must run before the
        // color is read; position 2 gives Color.GREEN.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, activity.screenColor);
        assertEquals(Color.GREEN, colorOf(activity.colorPickerButton.getBackground()));
        // Choosing a color also switches to screen mode 2 and toasts the mode's name.
        assertEquals(2, activity.mode);
        assertEquals(activity.getString(R.string.screen_flashlight), ShadowToast.getTextOfLatestToast());
        tapSwitch(activity);
        assertEquals(Color.GREEN, colorOf(activity.screenLayout.getBackground()));

        // A second activity reads the saved color at start and shows it on both the field and the
        // button.
        Gandaki_FullscreenActivity_GG next = start();
        assertEquals(Color.GREEN, next.screenColor);
        assertEquals(Color.GREEN, colorOf(next.colorPickerButton.getBackground()));
    }

    @Test
    public void optionsButtonShowsAndHidesThePanels() {
        Gandaki_FullscreenActivity_GG activity = start();
        // The panels start INVISIBLE, not GONE, and each click of the options button flips them
        // together.
        assertEquals(View.INVISIBLE, activity.modeLayout.getVisibility());
        activity.showOptionButton.performClick();
        assertEquals(View.VISIBLE, activity.modeLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.settingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.flashingIconButton.getVisibility());
        activity.showOptionButton.performClick();
        assertEquals(View.INVISIBLE, activity.settingLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.flashingIconButton.getVisibility());
    }

    @Test
    public void settingTogglesAreKeptAcrossStartsAndSilenceTheFeedback() {
        // Auto-on is stored as true first, so the click below turns it off and stores false.
        prefs.edit().putBoolean("autoOnStatus", true).commit();
        Gandaki_FullscreenActivity_GG activity = start();
        activity.soundButton.performClick();
        activity.vibrateButton.performClick();
        activity.autoOnButton.performClick();
        assertEquals(R.drawable.gandaki_sound_off2, imageOf(activity.soundButton));
        assertEquals(R.drawable.gandaki_vibrate_off, imageOf(activity.vibrateButton));
        assertEquals(R.drawable.gandaki_auto_off, imageOf(activity.autoOnButton));

        // A fresh activity restores all three toggles as false from the preferences, icons
        // included.
        Gandaki_FullscreenActivity_GG next = start();
        assertFalse(next.soundEnabled);
        assertFalse(next.vibrateEnabled);
        assertFalse(next.autoOnEnabled);
        assertEquals(R.drawable.gandaki_sound_off2, imageOf(next.soundButton));
        // 100 ms is enough for auto-on to fire when enabled, so the light staying off shows the
        // stored false was honoured.
        idleFor(100);
        assertFalse(next.flashOn);
        // No camera is added, so the tap lights the screen; with sound and vibration off, no
        // player is created and nothing vibrates.
        tapSwitch(next);
        assertTrue(next.flashOn);
        assertNull(next.mediaPlayer);
        assertFalse(vibrating(next));

        next.soundButton.performClick();
        assertTrue(next.soundEnabled);
        assertEquals(R.drawable.gandaki_sound_on2, imageOf(next.soundButton));
    }

    @Test
    public void autoOnLightsTheLightAtStart() {
        addRearCamera(true);
        // Auto-on lights the torch within 100 ms of start with no tap.
        prefs.edit().putBoolean("autoOnStatus", true).commit();
        Gandaki_FullscreenActivity_GG activity = start();
        idleFor(100);
        assertTrue(torch());
        assertTrue(activity.flashOn);
    }

    @Test
    public void compassNeedleFollowsTheSensorsWithTheCalibrationHint() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before start so the activity can listen to them and keep the
        // compass button visible.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetic);
        Gandaki_FullscreenActivity_GG activity = start();
        assertEquals(View.VISIBLE, activity.compassButton.getVisibility());

        // Lying flat, heading east: 90 degrees, of which the needle moves 4%
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {-30, 0, -40}).build());
        // Each reading moves the smoothed azimuth 4% toward the new heading: from 0, 0.04 * 90 =
        // 3.6.
        assertEquals(3.6f, activity.smoothedAzimuth, 0.01f);
        assertTrue(activity.compassButton.getAnimation() instanceof RotateAnimation);
        // The needle turns opposite to the heading, so the rotation angle is the negated azimuth,
        // -3.6.
        assertEquals(-3.6f, activity.rotationAngle, 0.01f);

        // An unreliable magnetic reading shows the calibration toast and swaps the icon; high
        // accuracy restores the normal icon.
        activity.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(activity.getString(R.string.need_calibration), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gandaki_compass_no_calibrate, imageOf(activity.compassButton));
        activity.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(R.drawable.gandaki_compass, imageOf(activity.compassButton));
        activity.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_UNRELIABLE);
        // The second unreliable report adds no toast, so the hint is shown only once per activity.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void compassButtonOpensTheCompassScreenTellingWhetherTheLedIsOn() {
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        tapSwitch(activity);
        activity.compassButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gandaki_Compass_GG.class.getName(), intent.getComponent().getClassName());
        // The compass screen learns the LED is lit through IS_LED_ON; finishOnPause stays false,
        // so this activity survives the switch.
        assertTrue(intent.getBooleanExtra("IS_LED_ON", false));
        assertFalse(activity.finishOnPause);

        activity.screenModeButton.performClick();
        tapSwitch(activity);
        activity.compassButton.performClick();
        // With only the screen lit in mode 2, the extra is false; the default of true shows it was
        // actually sent.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("IS_LED_ON", true));
    }

    @Test
    public void brightnessIsRaisedWhileTheScreenLightsAndRestoredAfterWhereAllowed() {
        ContentResolver resolver = app.getContentResolver();
        // Brightness 100 in automatic mode is stored before start, so the activity can save and
        // restore it.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Gandaki_FullscreenActivity_GG activity = start();
        tapSwitch(activity);
        // Lighting the screen writes brightness 250 in manual mode, and turning off puts back 100
        // and automatic.
        assertEquals(250, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        tapSwitch(activity);
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // Denying the write-settings app op makes canWriteSettings false at start; the light still
        // turns on, but the brightness is left at 100.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Gandaki_FullscreenActivity_GG denied = start();
        assertFalse(denied.canWriteSettings);
        tapSwitch(denied);
        assertTrue(denied.flashOn);
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void bannerAndInterstitialFallBackToGoogleWhenFacebookErrs() {
        Gandaki_FullscreenActivity_GG activity = start();
        // With the default ids the Facebook banner is used, so no Google view is created.
        assertNull(activity.googleAdView);

        // A null Facebook banner id makes that banner fail, so a Google banner with aBanner's id
        // is added to bannerContainer.
        AdConfig.fbBanner = null;
        AdConfig.fbFull = "fb-full";
        // A count of 3 over a threshold of 2 makes an interstitial due; a successful one hides the
        // overlay and resets the counter to 0.
        AdConfig.adsCount = 3;
        AdConfig.adsCountShow = 2;
        activity = start();
        assertSame(activity.bannerContainer, activity.googleAdView.getParent());
        assertEquals("google-banner", activity.googleAdView.getAdUnitId());
        assertEquals(View.INVISIBLE, activity.progressOverlay.getVisibility());
        assertEquals(0, AdConfig.adsCount);

        // Facebook errs, then the Google interstitial loads and resets the counter
        AdConfig.fbFull = null;
        AdConfig.aFull = "google-full";
        AdConfig.adsCount = 3;
        activity = start();
        assertEquals(View.INVISIBLE, activity.progressOverlay.getVisibility());
        assertEquals(0, AdConfig.adsCount);

        // Both err: the overlay hides and the counter goes on
        AdConfig.aFull = null;
        AdConfig.adsCount = 3;
        activity = start();
        assertEquals(View.INVISIBLE, activity.progressOverlay.getVisibility());
        // When neither interstitial loads, the overlay still hides and the counter rises from 3 to
        // 4 instead of resetting.
        assertEquals(4, AdConfig.adsCount);
    }

    @Test
    public void withoutACameraFlashOnlyTheScreenLights() {
        Gandaki_FullscreenActivity_GG activity = start();
        // With no camera at all, the activity starts in screen mode 2 and hides both LED mode
        // buttons with GONE.
        assertEquals(2, activity.mode);
        assertEquals(View.GONE, activity.ledModeButton.getVisibility());
        assertEquals(View.GONE, activity.screenLedModeButton.getVisibility());
        tapSwitch(activity);
        assertEquals(Color.WHITE, colorOf(activity.screenLayout.getBackground()));
    }

    @Test
    public void screenLightStandsInOnlyWhenTheLedFailsToLight() {
        // Screen and LED strobe with a working LED stays in mode 3
        addRearCamera(true);
        Gandaki_FullscreenActivity_GG activity = start();
        activity.screenLedModeButton.performClick();
        activity.flashingIconButton.performClick();
        assertEquals(3, activity.mode);
        assertTrue(torch());
        assertEquals(Color.WHITE, colorOf(activity.screenLayout.getBackground()));
        // After a full 700 ms on and 2000 ms off cycle, the torch is lit again at 2700 and the
        // mode is still 3, so the screen never took over.
        idleFor(700);
        idleFor(2000);
        assertEquals(3, activity.mode);
        assertTrue(torch());
    }

    @Test
    public void ledThatFailsToLightFallsBackToTheScreen() {
        addRearCamera(false);
        Gandaki_FullscreenActivity_GG activity = start();
        assertEquals(1, activity.mode);
        // The first tap fails to light the LED: a toast says only the screen can light, the mode
        // falls to 2, hasFlash becomes false and the screen turns white.
        tapSwitch(activity);
        assertEquals(activity.getString(R.string.only_screen_light), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.mode);
        assertFalse(activity.hasFlash);
        assertEquals(Color.WHITE, colorOf(activity.screenLayout.getBackground()));
    }
}
