/*
 * Shows a compass screen that reads the accelerometer and magnetometer, turns the readings into a
 * heading, smooths it and rotates a dial image to match, with a degree label and a compass-point
 * label. onCreate loads a banner ad and, once a shared count passes a threshold, an interstitial
 * behind a progress overlay, then wires up the views. onResume registers both sensors only when
 * the device has both, and onPause unregisters them and closes the screen. onSensorChanged keeps
 * the latest reading of each sensor and redraws once both exist, while onAccuracyChanged switches
 * the calibrate icon by magnetometer accuracy.
 */
package com.draritia.sweetflashforgirls;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flashlight.ads.config.AdConfig;
import app.flashlight.BannerAdListener;
import app.flashlight.CompassInterstitialAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;

public class Gandaki_Compass_GG extends Activity implements SensorEventListener
{
    public TextView calibratePromotTextView;
    /**
     * Last raw heading in radians, as getOrientation returns it; the display works from
     * smoothedAzimuth instead.
     */
    public Float azimuth = 0f;
    /**
     * Rotation in degrees at which the previous dial animation ended; the next animation starts
     * here so the dial does not jump back.
     */
    public float lastRotation = 0.0f;
    /**
     * Low-pass filtered heading in degrees. It is not wrapped back into range here; the display
     * folds it with +360 and %360.
     */
    public float smoothedAzimuth = 0.0f;
    public Sensor accelSensor;
    public Sensor magneticSensor;
    public ImageButton calibrateButton;
    public ImageButton closeButton;
    public ImageButton flashlightButton;

    public ImageView compassImage;
    public TextView degreeView;
    public TextView directionView;

    /**
     * Latest reading of each sensor; both must be set before a heading can be computed.
     */
    public float[] accelValues;
    public float[] magneticValues;

    public SensorManager sensorManager;

    /**
     * Set in onCreate only when both sensors exist; onResume registers listeners only when it is
     * true.
     */
    public boolean hasSensors = false;
    public boolean ledOn = false;
    public boolean animateCompass = true;

    public com.google.android.gms.ads.AdView bannerAdView;

public com.facebook.ads.AdView facebookAdView;
public RelativeLayout adViewLayout;

public RelativeLayout secondaryAdLayout;

/**
 * Shown in onCreate while an interstitial loads; hideProgressOverlay makes it invisible again.
 */
public RelativeLayout progressOverlay;
public void hideProgressOverlay()
{
    progressOverlay.setVisibility(View.INVISIBLE);
}


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gandaki_activity_compass);


          progressOverlay = findViewById(R.id.progress_overlay);
 
       adViewLayout = findViewById(R.id.adView);
facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), AdConfig.fbBanner, AdSize.BANNER_HEIGHT_50);
adViewLayout.addView(facebookAdView);


BannerAdListener bannerAdListener = new BannerAdListener(Gandaki_Compass_GG.this);

// Request an ad
facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(bannerAdListener).build());

                  /*
                  *  Interstitial advertisement
                  */
                  
                 if(AdConfig.adsCount > AdConfig.adsCountShow)
                 {
  // Reached only when adsCount is above adsCountShow, so openings that come before the threshold
  // skip the interstitial and its overlay.
  final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbFull);
// Create listeners for the Interstitial Ad
CompassInterstitialAdListener interstitialAdListener = new CompassInterstitialAdListener(Gandaki_Compass_GG.this, interstitialAd);

// Request an ad
interstitialAd.loadAd(
    interstitialAd.buildLoadAdConfig()
        .withAdListener(interstitialAdListener)
        .build());
         progressOverlay.setVisibility(View.VISIBLE);
                  }

        
        // Counts every creation, whether or not an interstitial was loaded, so repeated openings
        // move the count toward and past the threshold.
        AdConfig.adsCount++;

        compassImage = findViewById(R.id.imageViewCompass);
        degreeView = findViewById(R.id.degreeView);
        directionView = findViewById(R.id.directionView);
        calibratePromotTextView = findViewById(R.id.calibratePromotTextView);
        calibrateButton = findViewById(R.id.calibrateButton);
        closeButton = findViewById(R.id.closeCompassButton);
        flashlightButton = findViewById(R.id.flashlightOnCompassInfoButton);

        // Either sensor may be missing; without both no heading can be computed, so hasSensors
        // stays false and the dial never updates.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if( accelSensor != null && magneticSensor != null )
        {
            hasSensors = true;
        }

        // IS_LED_ON picks the flashlight button image; with no extras, ledOn stays false and the
        // image set by the layout is kept.
        Bundle extras = getIntent().getExtras();
        if( extras != null )
        {
            ledOn = extras.getBoolean("IS_LED_ON", false );
            if( ledOn )
                flashlightButton.setImageResource(R.drawable.gandaki_button_on);
            else
                flashlightButton.setImageResource(R.drawable.gandaki_button_off);
        }

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Tapping the flashlight button closes this screen, the same as the close button.
        flashlightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        if (bannerAdView != null)
        {
            bannerAdView.destroy();
        }
        
        if (facebookAdView != null)
        {
            facebookAdView.destroy();
        }
        
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Pause the AdView.
        if (bannerAdView != null)
        {
            bannerAdView.pause();
        }
        // Call super, then only finish
        super.onPause();
        // Unregistering before finish stops sensor callbacks once the screen is gone; because of
        // finish, the compass starts fresh from onCreate each time it is opened.
        sensorManager.unregisterListener(this);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resume the AdView.
        if (bannerAdView != null)
        {
            bannerAdView.resume();
        }
        if( hasSensors )
        {
            // Both sensors feed the same onSensorChanged at SENSOR_DELAY_GAME, a rate suited to a
            // dial that animates continuously.
            sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER )
        {
            // Each event refreshes only its own sensor's reading; the other sensor keeps its last
            // value until its next event.
            accelValues = event.values;
        }
        if( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD )
        {
            magneticValues = event.values;
        }

        if( accelValues != null && magneticValues != null )
        {
            float R[] = new float[9];
            float I[] = new float[9];

            // Load rotation matrix
            boolean success = SensorManager.getRotationMatrix(R, I, accelValues, magneticValues);
            // When getRotationMatrix cannot build a matrix from the two readings, the frame is
            // skipped and nothing on screen changes.
            if( success)
            {
                float orientation[] = new float[3];

                // Get Orientation
                SensorManager.getOrientation(R, orientation);

                azimuth = orientation[0];

                // Convert to values to degree
                float fromAngle =  azimuth * 360 / (2 * 3.14159f);

                // The radian azimuth is scaled by 360/(2π) into degrees in -180..180. A normal
                // step moves 5% of the gap: with smoothed 10 and a reading of 30, delta is 20 and
                // smoothed becomes 11.
                float delta = fromAngle - smoothedAzimuth;
                if( Math.abs(delta) <= 150.0f )
                    smoothedAzimuth += delta * 0.05f;
                else
                {
                    // Smooth across the -180/180 wrap-around
                    if( fromAngle > 0 )
                    {
                        // A gap over 150° means the values sit on opposite sides of ±180. With a
                        // reading of 170 and smoothed -170, fromAngle becomes 10 and delta 10 + 10
                        // = 20, so smoothed drops by 1 to -171 and moves the short way through
                        // -180 instead of back across 0.
                        fromAngle = 180.0f - fromAngle;
                        delta = fromAngle + (smoothedAzimuth + 180.0f);
                        smoothedAzimuth -= delta * 0.05f;
                    }
                    else
                    {
                        // Mirror case: a reading of -170 with smoothed 170 gives delta 10 + 10 =
                        // 20, so smoothed rises to 171.
                        delta = 180.0f - smoothedAzimuth + (fromAngle + 180.0f);
                        smoothedAzimuth += delta * 0.05f;
                    }
                }

                // Adding 360 before the modulo folds negative headings into 0..359. For example,
                // -171 becomes 189, and -0.4 gives 359.6, which rounds to 360 and wraps to 0.
                int angle = Math.round(smoothedAzimuth + 360) % 360;
                // Set degree
                degreeView.setText(Integer.toString(angle) + "\u00b0");

                String dirStr;
                // Eight 45° sectors, one centred on each compass point; N takes 338–359 and 0–22,
                // the values that no earlier test catches.
                if( angle >= 23 && angle < 68 ) // NE
                    dirStr = "NE";
                else if( angle >= 68 && angle < 113 ) // E
                    dirStr = "E";
                else if( angle >= 113 && angle < 158 ) // SE
                    dirStr = "SE";
                else if( angle >= 158 && angle < 203 ) // S
                    dirStr = "S";
                else if( angle >= 203 && angle < 248 ) // SW
                    dirStr = "SW";
                else if( angle >= 248 && angle < 293 ) // W
                    dirStr = "W";
                else if( angle >= 293 && angle < 338 ) // NW
                    dirStr = "NW";
                else
                    dirStr = "N";

                directionView.setText(dirStr);

                // Rotates the dial about its centre from the previous end angle to minus the
                // heading, so the dial turns opposite to the device.
                RotateAnimation ra = new RotateAnimation(
                        lastRotation,
                        -smoothedAzimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                // fillAfter keeps the image at the end angle after the animation finishes instead
                // of snapping back to the start.
                ra.setFillAfter(true);

                if( animateCompass )
                compassImage.startAnimation(ra);
                else
                compassImage.clearAnimation();
                // Saved so the next frame's animation starts from this end angle.
                lastRotation = -smoothedAzimuth;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // Calibrate icon
        if( sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD )
        {
            // Only magnetometer accuracy changes the icon; low, medium and high each get their own
            // image.
            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW )
            {
                calibrateButton.setImageResource(R.drawable.gandaki_calibration_accuracy_low);
            }
            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM )
            {
                calibrateButton.setImageResource(R.drawable.gandaki_calibration_accuracy_medium);
            }
            if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH )
            {
                calibrateButton.setImageResource(R.drawable.gandaki_calibration_accuracy_high);
            }

            // Any other status, such as unreliable, shows the info icon and the calibrate prompt;
            // one of the three known levels hides the prompt.
            if(accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW )
            {
                calibrateButton.setImageResource(R.drawable.gandaki_calibration_info);
                calibratePromotTextView.setVisibility(View.VISIBLE);
            }
            else
                calibratePromotTextView.setVisibility(View.INVISIBLE);
        }
    }
}
