/*
 * Toggles the flashlight on each touch-down on the bound view. A running flash is stopped;
 * otherwise flashing starts in the way set by activity.flashingMode. Feedback is played in both
 * cases. Any exception during the toggle is shown as a short toast with its message instead of
 * propagating.
 */
package app.flashlight;

import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

public class TouchToggleListener implements View.OnTouchListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public TouchToggleListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // On API 23 and up, write-settings permission can change at runtime, so it is
            // rechecked on every touch. Here the flag is only ever set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(Settings.System.canWrite(activity.activity)){
                    activity.canWriteSettings = true;
                }
            }

            try {
                if(activity.flashRunning){
                    activity.stopFlashing();
                    activity.flashRunning = false;
                    activity.playFeedback(0);

                }else{
                    activity.flashRunning = true;

                    // flashingMode 1 schedules the flash steps and sets the background in mode 1.
                    // In modes 2 and 3 it dims the switch button, and with permission and nonzero
                    // brightness it also sets manual screen brightness to 250 of 255.
                    if(activity.flashingMode == 1){
                        activity.scheduleFlash();
                        if (activity.mode == 1) activity.screenLayout.setBackgroundResource(R.drawable.gandaki_bg);
                        if (activity.mode == 2 || activity.mode == 3) if(activity.brightness != 0 && activity.canWriteSettings){
                            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 250);
                            activity.switchFlashButton.setAlpha(0.2f);
                        }
                        if (activity.mode == 2 || activity.mode == 3) activity.switchFlashButton.setAlpha(0.2f);
                    }

                    if(activity.flashingMode == 0) Gandaki_FullscreenActivity_GG.resumeFlashing(activity);
                    activity.switchFlashButton.setImageResource(R.drawable.gandaki_button_on); // Turn on button

                   activity.playFeedback(1);
                }
            }catch (Exception ex){
                activity.toast = Toast.makeText(activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT);

                activity.toast.show();
            }

        }
        // Returning true consumes every event, including move and up events, so no click listener
        // on this view fires.
        return true;
    }

}
