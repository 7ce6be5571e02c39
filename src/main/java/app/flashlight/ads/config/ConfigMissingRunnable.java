/*
 * Same toast as ConfigFailureRunnable, only with the settings_unreachable message.
 */
package app.flashlight.ads.config;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * Tells the user that the ad settings could not be fetched (no answer). The splash goes on
 * anyway.
 */
public class ConfigMissingRunnable extends ConfigFailureRunnable {

    public ConfigMissingRunnable(Gandaki_SplashScreen_GG.ConfigFetchTask task) {
        super(task, R.string.settings_unreachable);
    }

}
