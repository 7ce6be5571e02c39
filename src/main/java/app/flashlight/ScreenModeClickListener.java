/*
 * Mode 2 button, reusing LedModeClickListener's onClick with its own mode and name.
 */
package app.flashlight;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * Mode button for the screen light (mode 2).
 */
public class ScreenModeClickListener extends LedModeClickListener{

    public ScreenModeClickListener(Gandaki_FullscreenActivity_GG activity){
        super(activity, 2, R.string.screen_flashlight);
    }

}
