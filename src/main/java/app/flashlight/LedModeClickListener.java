/*
 * Base click handler for the three light-mode buttons. Each instance carries a mode number and a
 * string resource for its name. Subclasses only pass different values, and onClick stops the
 * light, stores the mode and refreshes the buttons.
 */
package app.flashlight;

import android.view.View;
import android.widget.Toast;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * Mode button: stops the light, switches to this listener's mode and names it in a short toast.
 * Modes: 1 = LED flash, 2 = screen light, 3 = screen and LED.
 */
public class LedModeClickListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;
    public final int mode;
    public final int nameId;

    /**
     * The public constructor always builds the LED mode, 1.
     */
    public LedModeClickListener(Gandaki_FullscreenActivity_GG activity){
        this(activity, 1, R.string.led_flashlight);
    }

    /**
     * Protected so only subclasses pick other mode and name pairs.
     */
    protected LedModeClickListener(Gandaki_FullscreenActivity_GG activity, int mode, int nameId){
        this.activity = activity;
        this.mode = mode;
        this.nameId = nameId;
    }

    @Override
    public void onClick(View v) {
        // Stop the light in the old mode before switching
        activity.stopFlashing();
        // Set before updateModeButtons so that it reflects the new mode.
        activity.mode = mode;
        activity.updateModeButtons();
        // The name is looked up at click time, so it follows the current locale.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(nameId), Toast.LENGTH_SHORT).show();
    }

}
