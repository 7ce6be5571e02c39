/*
 * Click handler for the strobe button. It moves the frequency bar first, and that bar's listener
 * updates frequency before toggleFlashingMode runs.
 */
package app.flashlight;

import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Strobe switch. With strobe on, the frequency bar goes to 0 (which stops flashing) and
 * toggleFlashingMode leaves strobe mode. With strobe off, toggleFlashingMode starts it, at
 * frequency 1 when the bar stands at 0.
 */
public class FlashingButtonListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public FlashingButtonListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // flashingMode 1 is strobe on.
        if (activity.flashingMode == 1) {
            // setProgress calls FrequencySeekListener only if the value actually changes, and its
            // 0 branch stops flashing.
            activity.frequencySeekBar.setProgress(0);
        } else if (activity.frequencySeekBar.getProgress() == 0) {
            // FrequencySeekListener sets the frequency from the bar
            activity.frequencySeekBar.setProgress(1);
        }
        // The mode is toggled on every click, after any bar change.
        activity.toggleFlashingMode();
    }

}
