/*
 * Runnable that hands control from the splash to Gandaki_FullscreenActivity_GG.
 */
package app.flashlight.ads.config;

import android.content.Intent;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;
import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Runs after the splash delay: opens the flashlight screen and closes the splash.
 */
public class SplashDelayRunnable implements Runnable {

    public final Gandaki_SplashScreen_GG.ConfigFetchTask task;

    public SplashDelayRunnable(Gandaki_SplashScreen_GG.ConfigFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The splash comes from the task each time, not from a stored reference.
        Gandaki_SplashScreen_GG splash = task.getSplash();
        // Finishing after the start removes the splash from the back stack, so Back on the
        // flashlight screen does not return to it.
        splash.startActivity(new Intent(splash, Gandaki_FullscreenActivity_GG.class));
        splash.finish();
    }

}
