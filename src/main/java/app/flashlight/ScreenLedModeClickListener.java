/*
 * Mode 3 button, reusing LedModeClickListener's onClick with its own mode and name.
 */
package app.flashlight;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * Mode button for the screen and LED together (mode 3).
 */
public class ScreenLedModeClickListener extends LedModeClickListener{

    public ScreenLedModeClickListener(Gandaki_FullscreenActivity_GG activity){
        super(activity, 3, R.string.screen_led_flashlight);
    }

}
