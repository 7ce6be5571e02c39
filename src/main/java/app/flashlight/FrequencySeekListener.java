/*
 * Connects the frequency seek bar to the flashlight activity. Each progress value goes to
 * activity.frequency and sets the bar's look, and releasing the bar stops flashing and toggles the
 * mode.
 */
package app.flashlight;

import android.widget.SeekBar;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * The seek bar value becomes the flash frequency. A value of 0 dims the bar and stops flashing.
 */
public class FrequencySeekListener implements SeekBar.OnSeekBarChangeListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public FrequencySeekListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so changes from code, such as FlashingButtonListener's setProgress,
     * take the same path. Progress 5 sets frequency 5 and full opacity. Progress 0 sets frequency
     * 0, dims the bar and calls stopFlashing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set frequency - progress value
        activity.frequency = progress;

        // Set selected / not selected image
        if (progress > 0) {
            // Set selected
            activity.frequencySeekBar.setBackgroundDrawable(activity.getApplicationContext().getDrawable(R.xml.gandaki_selected_background));
            // Alpha 1.0 marks a nonzero frequency as selected, and 0 drops the bar to 0.1.
            activity.frequencySeekBar.setAlpha(1.0f);
        }else{
            // Set not selected
            activity.frequencySeekBar.setBackgroundDrawable(activity.getApplicationContext().getDrawable(R.xml.gandaki_noselected_background));
            // 0.1 keeps the bar faintly visible rather than hiding it.
            activity.frequencySeekBar.setAlpha(0.1f);

            // Stop flashing
            activity.stopFlashing();
        }
    }

    /**
     * Only the release matters, so nothing happens when a drag starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }

    /**
     * Flashing is stopped and the mode toggled only when the user releases the bar, not on every
     * progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stop flashing
        activity.stopFlashing();

        // Toggle flashing mode
        activity.toggleFlashingMode();
    }

}
