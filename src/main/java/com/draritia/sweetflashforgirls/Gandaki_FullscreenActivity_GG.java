/*
 * Runs a flashlight screen with three light modes: camera flash (1), a full-screen colour (2) or
 * both (3). onCreate loads ads, reads saved preferences, hands this activity to each button's
 * listener object and picks the mode from whether the camera flash can be opened. resumeFlashing
 * turns the light on and stopFlashing turns it off; scheduleFlash switches the light on or off and
 * then posts itself again through flashHandler to make it flash. The screen modes raise the system
 * brightness when allowed, and it is put back on stop. Accelerometer and magnetometer readings
 * turn the compass button while the activity is resumed.
 */
package com.draritia.sweetflashforgirls;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.flashlight.ads.config.AdConfig;
import app.flashlight.core.BannerAdListener;
import app.flashlight.FlashingButtonListener;
import app.flashlight.ShowOptionClickListener;
import app.flashlight.ScreenModeClickListener;
import app.flashlight.ScreenLedModeClickListener;
import app.flashlight.LedModeClickListener;
import app.flashlight.SoundClickListener;
import app.flashlight.AutoOnClickListener;
import app.flashlight.VibrateClickListener;
import app.flashlight.TouchToggleListener;
import app.flashlight.InterstitialAdHandler;
import app.flashlight.FlashRunnable;
import app.flashlight.ColorSpinnerListener;
import app.flashlight.CompassLaunchListener;
import app.flashlight.ColorButtonListener;
import app.flashlight.FrequencySeekListener;
import app.flashlight.FlashController;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Main flashlight Activity. The screen is used as the light source when no camera flash is available.
 *
 * Modes: 1 = LED flash, 2 = screen light, 3 = screen and LED.
 */
public class Gandaki_FullscreenActivity_GG extends Activity implements SensorEventListener {

    // ---- Feedback settings ----
    public Boolean soundEnabled;
    public Boolean vibrateEnabled;
    /**
     * Holds at most one player: playFeedback releases the old one before it creates the next, and
     * onDestroy releases the last one.
     */
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    // ---- UI reference fields ----
    public ImageButton switchFlashButton;
    public ImageButton soundButton;
    public ImageButton vibrateButton;
    public ImageButton autoOnButton;
    public ImageButton screenModeButton;
    public ImageButton screenLedModeButton;
    public ImageButton ledModeButton;
    public ImageButton flashingIconButton;
    public ImageButton colorPickerButton;
    public ImageButton showOptionButton;
    public RelativeLayout screenLayout;
    public SeekBar frequencySeekBar;
    public LinearLayout modeLayout;
    public LinearLayout settingLayout;
    public Spinner colorSpinner;
    /**
     * The colour used to paint screenLayout in modes 2 and 3, and in mode 1 when there is no
     * flash. It is read from preferences only when a flash exists; otherwise it is white.
     */
    public int screenColor;
    /**
     * Set to 1 when toggleFlashingMode starts a timed flash and to 0 when it stops the light.
     */
    public int flashingMode = 0;
    /**
     * How many times onCreate has run across launches, kept in preferences under "viewCounter".
     */
    public int viewCount;
    /**
     * Its pending callbacks are cleared in onPause and onDestroy.
     */
    public final Handler delayHandler = new Handler();
    public AdView bannerAdView;
    public com.google.android.gms.ads.AdView googleAdView;
    public RelativeLayout bannerContainer;
    public RelativeLayout interstitialContainer;
    public RelativeLayout progressOverlay;
    /**
     * A boxed value that stays null until updateAutoOnIcon fills it from preferences. onCreate
     * unboxes it later, so that call must come first.
     */
    public Boolean autoOnEnabled;

    // ---- Compass sensor state ----
    public Sensor accelerometerSensor, magneticSensor;
    public SensorManager sensorManager;
    /**
     * Radians, taken from element 0 of SensorManager.getOrientation, so it lies between -π and π.
     */
    public Float azimuth = 0f;
    public float[] magneticValues;
    public float[] accelerometerValues;
    /**
     * The eight entries line up by index with ColorSpinnerAdapter.colorValues, so names and
     * swatches must be added or reordered together.
     */
    public String[] colorNames = new String[8];
    public boolean flashOn;
    public boolean flashAutoPaused = false;
    /**
     * The system brightness mode read in onCreate. stopFlashing and onStop write it back, together
     * with brightness.
     */
    public int brightnessMode = 0;
    /**
     * 1 = LED, 2 = screen, 3 = both. It becomes 2 whenever the flash is missing or fails to turn
     * on.
     */
    public int mode = 1;
    /**
     * Divides the timing in scheduleFlash. At 0 no timed flashing starts, and any delay computed
     * in scheduleFlash stays 0.
     */
    public int frequency;
    public final Handler flashHandler = new Handler();
    public boolean flashingHintShown = false;
    public boolean paused = false;
    public boolean hasSensors = false;
    public boolean flashRunning = false;
    public ImageButton compassButton;
    /**
     * lightOn holds the last result of flashController.turnOn(). canWriteSettings gates every
     * write to the system brightness.
     */
    public boolean lightOn = false, pendingAdShow = false, restoreOnResume = false, flashAvailable = false, canWriteSettings = false;
    public FlashController flashController;
    public Activity activity;
    public boolean hasFlash;

    /**
     * Doubles as a flag. If reading the system brightness fails it stays 0, and every brightness
     * change and restore in this class is then skipped.
     */
    public int brightness = 0;
    /**
     * The angle the last compass animation ended at. The next RotateAnimation starts from here, so
     * the needle turns on from its current pose and does not jump back to 0.
     */
    public float rotationAngle = 0;
    public boolean panelVisible;
    /**
     * 1 while resumed and 4 after onPause. scheduleFlash multiplies its delays by this value, so
     * flashing in the background runs four times slower.
     */
    public int lifecycleState = 1;
    /**
     * onResume sets it back to true. While it is true, onPause may finish the activity.
     */
    public boolean finishOnPause = true;
    public boolean compassVisible = true;
    public SharedPreferences preferences;
    /**
     * Makes the calibration toast show at most once per activity instance.
     */
    public boolean calibrationToastPending = true;
    public boolean adDismissed = false;
    public boolean adShown = false;
    public boolean exitRequested = false;
    public Toast toast;
    /**
     * The smoothed heading in degrees, eased toward each new reading in onSensorChanged.
     */
    public float smoothedAzimuth = 0;

    /* Observer */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any of the findViewById calls below can return
        // views.
        setContentView(R.layout.gandaki_activity_fullscreen);

        progressOverlay = findViewById(R.id.progress_overlay);

        //  Banner ad in Facebook
        bannerContainer = findViewById(R.id.adView);
        // The Facebook banner is created with the application context and added into the adView
        // container. BannerAdListener gets this activity to respond to load events.
        bannerAdView = new AdView(getApplicationContext(), AdConfig.fbBanner, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAdView);
        BannerAdListener bannerAdListener = new BannerAdListener(this);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(bannerAdListener)
                .build());

        // Interstitial ad in Facebook
        showInterstitialAd();

        // Get a reference of this Activity
        activity = this;

        // From Android 6.0 the app may change system settings only if the user allowed it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 no user permission is needed to change system settings. From 6.0
            // on, Settings.System.canWrite decides.
            canWriteSettings = true;
        } else {
            if (!Settings.System.canWrite(this)) {
                canWriteSettings = false;
            } else {
                canWriteSettings = true;
            }
        }

        // Get the flag setting the user set previously
        preferences = getPreferences(Context.MODE_PRIVATE);

        colorNames[0] = getResources().getString(R.string.white);
        colorNames[1] = getResources().getString(R.string.red);
        colorNames[2] = getResources().getString(R.string.green);
        colorNames[3] = getResources().getString(R.string.blue);
        colorNames[4] = getResources().getString(R.string.yellow);
        colorNames[5] = getResources().getString(R.string.pink);
        colorNames[6] = getResources().getString(R.string.warm_white);
        colorNames[7] = getResources().getString(R.string.cold_white);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        switchFlashButton = findViewById(R.id.switchFlashLightButton);
        soundButton = findViewById(R.id.soundButton);
        vibrateButton = findViewById(R.id.vibrateButton);
        autoOnButton = findViewById(R.id.autoOnButton);
        screenModeButton = findViewById(R.id.screenModeButton);
        ledModeButton = findViewById(R.id.ledModeButton);
        screenLedModeButton = findViewById(R.id.screenLedModeButton);
        flashingIconButton = findViewById(R.id.flashingIconButton);
        colorPickerButton = findViewById(R.id.colorPickerButton);
        showOptionButton = findViewById(R.id.showOptionButton);
        screenLayout = findViewById(R.id.screen);
        frequencySeekBar = findViewById(R.id.freqSeekBar);
        modeLayout = findViewById(R.id.modeLayout);
        settingLayout = findViewById(R.id.settingLayout);
        compassButton = findViewById(R.id.compassButton);

        // Create the spinner
        colorSpinner = findViewById(R.id.colorSpinner);
        // The adapter draws each row with a name from colorNames and a matching swatch from its
        // own colorValues.
        colorSpinner.setAdapter(new ColorSpinnerAdapter(this, R.layout.gandaki_spinner_row, colorNames));


        // Initialize brightness and brightnessMode
        try {
            // If either read throws, the exception is swallowed. brightness then stays 0, which
            // turns off all later brightness handling, and brightnessMode stays 0.
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception ex) {
        }

        // Restore sound and vibrate settings
        updateSoundIcon();
        updateVibrateIcon();
        updateAutoOnIcon();

        viewCount = preferences.getInt("viewCounter", 0);
        viewCount++;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("viewCounter", viewCount);
        // commit writes synchronously, so the count is stored before the rest of onCreate runs.
        editor.commit();


        // Listener for change the screen frequency
        frequencySeekBar.setOnSeekBarChangeListener(new FrequencySeekListener(this));

        colorSpinner.setOnItemSelectedListener(new ColorSpinnerListener(this));

        // Listener for compassButton
        compassButton.setOnClickListener(new CompassLaunchListener(this));

        // Listener for color picker button
        colorPickerButton.setOnClickListener(new ColorButtonListener(this));

        // Listener for the flashing image button
        flashingIconButton.setOnClickListener(new FlashingButtonListener(this));

        // Listener for the option button
        showOptionButton.setOnClickListener(new ShowOptionClickListener(this));

        // Listener for mode buttons
        screenModeButton.setOnClickListener(new ScreenModeClickListener(this));

        screenLedModeButton.setOnClickListener(new ScreenLedModeClickListener(this));

        ledModeButton.setOnClickListener(new LedModeClickListener(this));

        // Listener for setting buttons
        soundButton.setOnClickListener(new SoundClickListener(this));

        autoOnButton.setOnClickListener(new AutoOnClickListener(this));

        vibrateButton.setOnClickListener(new VibrateClickListener(this));

        // Listener for main flash set on and off
        switchFlashButton.setOnTouchListener(new TouchToggleListener(this));


        //----------------------------------------------------------------------------
        // this is real camera flash light with Camera

        flashController = new FlashController(this);

        // The system feature only says that flash hardware exists. hasFlash becomes true only if
        // flashController.open() also succeeds.
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            // if Camera flash available, then open
            flashAvailable = flashController.open();
            if (!flashAvailable) {
                Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.only_screen_light), Toast.LENGTH_SHORT).show();
            }
            hasFlash = flashAvailable; // verify if can open the flash
        }

        // Without a usable flash, screen mode is forced and the two LED mode buttons are hidden.
        if (!hasFlash) {
            // screen light mode for no flash
            mode = 2;
        }

        // No flash, hide the LED mode buttons
        if (!hasFlash) {
            ledModeButton.setVisibility(View.GONE);
            screenLedModeButton.setVisibility(View.GONE);
        }

        // With auto-on, the light turns on 100 ms later, while the on-feedback plays right away.
        // If onPause has released the controller in that time (flashController is null), the
        // runnable falls back to screen mode before it calls resumeFlashing.
        if (autoOnEnabled) {
            // Turn the light on after a short delay
            flashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flashController == null) {
                        hasFlash = false;
                        flashAvailable = false;
                        mode = 2;
                    }
                    resumeFlashing(Gandaki_FullscreenActivity_GG.this);
                }
            }, 100);
            playFeedback(1);
        }

        // Initialize screenColor
        if (hasFlash) {
            // The saved colour is used only when a flash is present; screen-only devices always
            // start with white.
            screenColor = preferences.getInt("screenColor", Color.WHITE);
        } else {
            // screen light mode for no flash...
            screenColor = Color.WHITE;
        }
        colorPickerButton.setBackgroundColor(screenColor);

        // Runs after the mode is final so the highlighted button matches it.
        updateModeButtons();

        showOptionButton.setVisibility(View.VISIBLE);

        // Blink option button to remind user the options
        final Animation fadeIn = new AlphaAnimation(0f, 1f);
        final Animation fadeOut = new AlphaAnimation(1f, 0.5f);
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadeOut.setDuration(400);
                showOptionButton.startAnimation(fadeOut);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // keep visible
                        showOptionButton.setAlpha(0.5f);
                    }
                });
                showOptionButton.startAnimation(fadeOut);
            }
        });
        // Skip the blink when Auto On starts the screen light
        if (!autoOnEnabled || hasFlash) {
            showOptionButton.startAnimation(fadeIn);
        }

        sensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // No sensors
        if (null == accelerometerSensor || null == magneticSensor) {
            // Hide compass button if no sensors...
            compassButton.setVisibility(View.INVISIBLE);
        } else {
            hasSensors = true;
        }
    }

    /**
     * AdConfig.adsCount is a static counter that goes up by one on every call. An interstitial
     * loads only when it is greater than adsCountShow. For example, with adsCountShow = 2, the
     * calls made at counts 0, 1 and 2 load nothing and the call at count 3 loads an ad. The
     * progress overlay stays visible until hideProgressOverlay hides it.
     */
    public void showInterstitialAd() {
        // Interstitial is loaded once the launch counter passes the interval
        if (AdConfig.adsCount > AdConfig.adsCountShow) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbFull);
            InterstitialAdHandler interstitialAdListener = new InterstitialAdHandler(this, interstitialAd);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adsCount++;
    }


    /* Controller */

    // Turns the light on according to the current mode
    public static void resumeFlashing(Gandaki_FullscreenActivity_GG activity) {
        activity.flashRunning = true;
        switch (activity.mode) {
            case 1: // LED
                if (!activity.hasFlash) {
                    activity.applyScreenColor();
                } else {
                    activity.lightOn = activity.flashController.turnOn();
                    activity.screenLayout.setBackgroundResource(R.drawable.gandaki_bg);
                }
                break;
            case 2: // screen
                activity.applyScreenColor();
                break;
            case 3: // screen and LED
                if (activity.hasFlash) {
                    activity.lightOn = activity.flashController.turnOn();
                }
                activity.applyScreenColor();
                break;
        }

        // Fall back to the screen light if the flash could not be turned on
        if (!activity.lightOn && activity.mode != 2) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.only_screen_light), Toast.LENGTH_SHORT).show();
            activity.mode = 2;
            activity.hasFlash = false;
            activity.updateModeButtons();
            activity.applyScreenColor();
        }

        activity.flashOn = true;
        activity.switchFlashButton.setImageResource(R.drawable.gandaki_button_on);
    }

    // Toggles the light once and schedules the next toggle
    public void scheduleFlash() {
        // Each call moves the light one step: if flashOn is set it turns the light off, otherwise
        // it turns it on. The mode decides whether the LED, the screen or both change. Only the
        // screen modes hide the settings views when the light goes on.
        if (flashRunning) {// May be canceled before restart...
            int delay = 0;
            try {
                if (flashOn) {
                    // turn the light off according to mode
                    switch (mode) {
                        case 1:
                            if (hasFlash) {
                                flashController.turnOff();
                            }
                            break;
                        case 2:
                            screenLayout.setBackgroundColor(Color.BLACK);
                            break;
                        case 3:
                            if (hasFlash) {
                                flashController.turnOff();
                            }
                            screenLayout.setBackgroundColor(Color.BLACK);
                            break;
                    }
                    flashOn = false;
                } else {
                    // turn the light on according to mode
                    switch (mode) {
                        case 1:
                            if (!hasFlash) {
                                screenLayout.setBackgroundColor(screenColor);
                            } else {
                                lightOn = flashController.turnOn();
                            }
                            break;
                        case 2:
                            screenLayout.setBackgroundColor(screenColor);
                            hideSettingsViews();
                            break;
                        case 3:
                            if (hasFlash) {
                                lightOn = flashController.turnOn();
                            }
                            screenLayout.setBackgroundColor(screenColor);
                            hideSettingsViews();
                            break;
                    }
                    flashOn = true;

                    // Fall back to the screen light if the flash could not be turned on
                    if (!lightOn && mode != 2) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.only_screen_light), Toast.LENGTH_SHORT).show();
                        mode = 2;
                        hasFlash = false;
                        updateModeButtons();
                    }
                }
            } catch (Exception e1) {
                // Any failure while switching is shown as a toast, and the next step is still
                // scheduled below.
                toast = Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
            }

            if (flashRunning) {// May be canceled when switching mode
                if (flashHandler != null) {
                    // Clearing the queue first means at most one pending step exists, even if
                    // scheduleFlash is called again while a step is waiting.
                    flashHandler.removeCallbacksAndMessages(null);
                }
                // lifecycleState is 4 while paused, which slows the flashing down
                if (flashOn) {
                    // The on-phase is shorter than the off-phase. With frequency 3 and
                    // lifecycleState 1, the divisor is (3+1)/2 = 2, so the light stays on
                    // (int)(700/2) = 350 ms and off 2000/2 = 1000 ms. With lifecycleState 4 these
                    // become 1400 ms and 4000 ms. With frequency 1 the divisor is 1, giving 700 ms
                    // and 2000 ms.
                    if (frequency != 0) {
                        delay = (int) (((float) lifecycleState * 700) / ((float) (frequency + 1) / 2));
                    }
                } else {
                    if (frequency != 0) {
                        delay = (int) (((float) lifecycleState * 2000) / ((float) (frequency + 1) / 2));
                    }
                }

                // The delay is the time until the next step, measured from now.
                flashHandler.postDelayed(new FlashRunnable(this), delay);
            }
        }
    }

    public final void updateAutoOnIcon() {
        // Defaults to true when nothing is saved yet.
        autoOnEnabled = preferences.getBoolean("autoOnStatus", true);
        if (autoOnEnabled) {
            autoOnButton.setImageResource(R.drawable.gandaki_auto_on);
        } else {
            autoOnButton.setImageResource(R.drawable.gandaki_auto_off);
        }
    }

    public final void updateSoundIcon() {
        soundEnabled = preferences.getBoolean("soundStatus", true); // enabled by default
        if (soundEnabled) {
            soundButton.setImageResource(R.drawable.gandaki_sound_on2);
        } else {
            soundButton.setImageResource(R.drawable.gandaki_sound_off2);
        }
    }

    public final void updateVibrateIcon() {
        vibrateEnabled = preferences.getBoolean("vibrateStatus", true); // enabled by default
        if (vibrateEnabled) {
            vibrateButton.setImageResource(R.drawable.gandaki_vibrate_on);
        } else {
            vibrateButton.setImageResource(R.drawable.gandaki_vibrate_off);
        }
    }

    /**
     * Clears all three highlights first, so exactly one mode button is highlighted for modes 1 to
     * 3 and none for any other value.
     */
    public void updateModeButtons() {
        // Clear the selection of all mode buttons
        screenModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_noselected_background));
        screenLedModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_noselected_background));
        ledModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_noselected_background));

        switch (mode) {
            case 1:
                ledModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_selected_background));
                break;
            case 2:
                screenModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_selected_background));
                break;
            case 3:
                screenLedModeButton.setBackgroundDrawable(getApplicationContext().getDrawable(R.xml.gandaki_selected_background));
                break;
        }
    }

    /**
     * A nonzero frequency starts timed flashing; a zero frequency turns the light off instead. The
     * "flashing mode" hint toast shows at most once per activity instance.
     */
    public void toggleFlashingMode() {
        // Switch flashing mode only if frequency isn't zero
        if (frequency != 0) {
            if (flashingMode != 1 && !flashingHintShown) {
                Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.flashing_mode), Toast.LENGTH_SHORT).show();
                flashingHintShown = true;
            }
            flashingMode = 1;
            flashingIconButton.setBackgroundDrawable(
                    getApplicationContext().getDrawable(R.xml.gandaki_selected_background));
            // Execute frequency
            flashRunning = true;
            // scheduleFlash toggles from the current flashOn state and then keeps posting the
            // following steps.
            scheduleFlash();
            switchFlashButton.setImageResource(R.drawable.gandaki_button_on);
            if (mode == 1) {
                screenLayout.setBackgroundResource(R.drawable.gandaki_bg);
            }

            hideSettingsViews();

            // Switch to manual brightness and raise it while the screen flashes
            if ((mode == 2 || mode == 3) && brightness != 0 && canWriteSettings) {
                // Change the brightness mode to manual
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Near full brightness
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 250);
                switchFlashButton.setAlpha(0.2f);
            }
            // Set the switch button transparent in screen light mode
            if (mode == 2 || mode == 3) {
                switchFlashButton.setAlpha(0.2f);
            }
            playFeedback(1);
        } else {
            flashingMode = 0;
            flashingIconButton.setBackgroundDrawable(
                    getApplicationContext().getDrawable(R.xml.gandaki_noselected_background));
            stopFlashing();
            playFeedback(0);
        }
    }

    /**
     * Vibrates for 100 ms and/or plays the on or off click, depending on the saved toggles. If
     * MediaPlayer.create fails and returns null, start throws; the catch block swallows that,
     * along with any other feedback error.
     */
    public void playFeedback(int soundId) { // "soundId ==1" represent on; "soundId == 0" represent off
        try {
            if (vibrateEnabled) {
                vibrator.vibrate(100);
            }
            if (soundEnabled) {
                if (mediaPlayer != null) {
                    // Release the previous player before creating a new one
                    mediaPlayer.release();
                }
                if (soundId == 0) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.click_off3);// Static Factory method
                } else {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.click_on3);// Static Factory method
                }
                mediaPlayer.start();
            }
        } catch (Exception ex) {/* Feedback failures are ignored */}
    }

    public void hideSettingsViews() {
        // Only the screen modes hide the controls, since only they paint the whole screen.
        // Clearing compassVisible also makes onSensorChanged stop animating the needle.
        if (mode == 2 || mode == 3) {
            showOptionButton.setVisibility(View.INVISIBLE);
            modeLayout.setVisibility(View.INVISIBLE);
            settingLayout.setVisibility(View.INVISIBLE);
            flashingIconButton.setVisibility(View.INVISIBLE);
            if (hasSensors) {
                compassVisible = false;
                compassButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The option button always comes back. The mode panel, flashing button and compass come back
     * only while panelVisible is set.
     */
    public void showSettingsViews() {
        // Option
        showOptionButton.setVisibility(View.VISIBLE);
        if (panelVisible) {
            modeLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            flashingIconButton.setVisibility(View.VISIBLE);
            if (hasSensors) {
                compassVisible = true;
                compassButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts back the saved brightness, turns off whatever the mode lit, cancels any pending flash
     * step and resets the switch button to its off image at full opacity.
     */
    public void stopFlashing() {
        // Set back the brightnessMode to the original settings
        if (brightness != 0 && canWriteSettings) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        // Show the compass again
        if (hasSensors) {
            compassVisible = true;
            compassButton.setVisibility(View.VISIBLE);
        }
        // Ways to close the flash and flashing
        switch (mode) {
            case 1:
                if (!hasFlash) {
                    restoreScreenBackground();
                } else {
                    flashController.turnOff();
                }
                break;
            case 2:
                restoreScreenBackground();
                break;
            case 3:
                if (hasFlash) {
                    flashController.turnOff();
                }
                restoreScreenBackground();
                break;
        }
        flashOn = false;
        // Cancels a step that is already posted. Clearing flashRunning below stops a step that is
        // running right now from posting another.
        flashHandler.removeCallbacksAndMessages(null);
        switchFlashButton.setImageResource(R.drawable.gandaki_button_off);
        // Make the option views visible again
        showSettingsViews();
        screenLayout.setBackgroundColor(Color.BLACK);
        // setBackgroundResource replaces the colour set just before it, so the layout ends up with
        // the off background.
        screenLayout.setBackgroundResource(R.drawable.gandaki_bg_off);
        flashOn = false;
        flashRunning = false;

        switchFlashButton.setAlpha(1);
    }

    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void restoreScreenBackground() {
        screenLayout.setBackgroundColor(Color.BLACK);
        // The drawable resource replaces the black colour set just before it.
        screenLayout.setBackgroundResource(R.drawable.gandaki_bg);
        // Make the option views visible again
        showSettingsViews();
    }

    /**
     * Paints the light colour, dims the switch button to 20 % opacity, hides the controls in the
     * screen modes and forces the brightness to 250 when the original is known and writing is
     * allowed.
     */
    public void applyScreenColor() {
        screenLayout.setBackgroundColor(screenColor);
        // Set the switch button transparent in screen light mode
        switchFlashButton.setAlpha(0.2f);
        // Hide the option views and the compass
        hideSettingsViews();
        // Raise the brightness
        if (brightness != 0 && canWriteSettings) {
            // first set the brightnessMode to be manual
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 250);
        }
    }

    /* Sensor */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the magnetometer's accuracy matters for the compass icon. Accelerometer accuracy
        // changes are ignored.
        if (sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
            // We only want the magnetic field accuracy here
            return;
        }
        // High, medium and low accuracy show the compass icon. Anything else, such as unreliable,
        // shows the uncalibrated icon.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                break;
            default:
                if (calibrationToastPending) {
                    // Show the calibration hint only once
                    Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.need_calibration), Toast.LENGTH_LONG).show();
                    calibrationToastPending = false;
                }
                compassButton.setImageResource(R.drawable.gandaki_compass_no_calibrate);
                return;
        }
        compassButton.setImageResource(R.drawable.gandaki_compass);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Each event updates only its own sensor's reading. A heading is computed only once both
        // readings have arrived at least once.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = sensorEvent.values;
        }
        if (accelerometerValues != null && magneticValues != null) {
            // Inside this block, R names the local rotation matrix and hides the resource class R.
            float[] R = new float[9];
            float[] I = new float[9];
            // getRotationMatrix returns false when the two readings can't produce a matrix. That
            // event then leaves the needle where it is.
            boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magneticValues);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                azimuth = orientation[0];

                // Converts radians to degrees using 3.14159 as an approximation of π.
                float degrees = (azimuth * 360) / (2 * 3.14159f);
                // degrees and smoothedAzimuth normally lie in -180..180. A jump of more than 100
                // degrees is treated as crossing the ±180 seam, so the needle moves the short way
                // round instead of spinning back through 0.
                float deltaAngle = degrees - smoothedAzimuth;
                if (Math.abs(deltaAngle) <= 100) {
                    // For ordinary changes the needle moves 4 % of the gap on each event, which
                    // smooths out sensor jitter.
                    smoothedAzimuth = smoothedAzimuth + deltaAngle * 0.04f;
                } else if (degrees > 0) {
                    // For example, with smoothedAzimuth = -170 and degrees = 175, the new value is
                    // -170 - (5 + 10) * 0.05 = -170.75, moving toward -180.
                    smoothedAzimuth = smoothedAzimuth - (180 - degrees + (smoothedAzimuth + 180)) * 0.05f;
                } else {
                    // For example, with smoothedAzimuth = 170 and degrees = -175, the new value is
                    // 170 + (10 + 5) * 0.04 = 170.6, moving toward 180 and not back across 0.
                    smoothedAzimuth = smoothedAzimuth + (180 - smoothedAzimuth + (degrees + 180)) * 0.04f;
                }

                // The needle turns by the negative of the heading, about its own centre.
                // setFillAfter keeps the final pose after the animation ends.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        rotationAngle,
                        -smoothedAzimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                if (compassVisible) {
                    compassButton.startAnimation(rotateAnimation);
                } else {
                    compassButton.clearAnimation();
                }
                // Updated even while the compass is hidden, so it keeps tracking the heading and
                // the next animation starts from the current angle.
                rotationAngle = -smoothedAzimuth;
            }
        }
    }

    /* Lifecycle */

    @Override
    public void onDestroy() {
        // Destroy Google Ad
        if (googleAdView != null) {
            // The Google ad view is only destroyed if some other code has set it; onCreate only
            // creates the Facebook banner.
            googleAdView.destroy();
        }
        // Destroy Ads...
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (flashHandler != null) {
            flashHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        // flashController may already be null here if onPause released it, so the null check is
        // required.
        if (hasFlash && flashController != null) {
            flashController.turnOff();
            flashController.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause Google Ad
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
        // From here on, scheduleFlash uses four times its normal delays.
        lifecycleState = 4;
        // Unregister listeners
        sensorManager.unregisterListener(this);
        // Stop handler
        if (flashHandler != null && flashController == null) {
            flashHandler.removeCallbacksAndMessages(null);
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        // Finish unless a light keeps running in the background
        if ((mode == 2 || !flashRunning) && finishOnPause) {
            if (!paused) {
                if (flashController != null) {
                    flashController.turnOff();
                    flashController.release();
                    flashController = null;
                }
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume Google Ad
        if (googleAdView != null) {
            googleAdView.resume();
        }
        // Register compass sensors
        if (hasSensors) {
            // SENSOR_DELAY_GAME gives fast enough updates for a smooth needle. The listeners are
            // removed again in onPause.
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        paused = false;
        lifecycleState = 1;// Running
        // Resets the flags that let onPause finish the activity, so each new pause is judged
        // again.
        finishOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restore the original brightness and brightnessMode
        if (brightness != 0 && canWriteSettings) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * An inner class, so it uses the activity's colorNames and layout inflater. Each row shows the
     * colour's name next to a swatch of that colour.
     */
    public class ColorSpinnerAdapter extends ArrayAdapter<String> {
        /**
         * Indexed by spinner position in step with colorNames. A position of 8 or more would go
         * past the end of both arrays.
         */
        public int[] colorValues = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, 0xFFFFFFE5, 0xFFDDF6FF};

        public ColorSpinnerAdapter(Context context, int layoutId, String[] list) {
            super(context, layoutId, list);
        }

        /**
         * convertView is ignored, so a new row is inflated on every call.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Rows are always inflated fresh
            return createRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        // Create and return a custom spinner row view
        public View createRowView(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.gandaki_spinner_row, parent, false);
            TextView textView = customView.findViewById(R.id.colorName);
            textView.setText(colorNames[position]);
            ImageView imageView = customView.findViewById(R.id.colorImage);
            imageView.setBackgroundColor(colorValues[position]);

            return customView;
        }
    }
}
