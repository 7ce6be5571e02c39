/*
 * Runnable that shows a short toast on the splash screen, with the message chosen by constructor.
 */
package app.flashlight.ads.config;

import android.widget.Toast;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;
import com.draritia.sweetflashforgirls.R;

/**
 * Tells the user that the fetched ad settings could not be read (bad JSON). The splash goes on
 * anyway.
 */
public class ConfigFailureRunnable implements Runnable {

    public final Gandaki_SplashScreen_GG.ConfigFetchTask task;
    public final int messageId;

    public ConfigFailureRunnable(Gandaki_SplashScreen_GG.ConfigFetchTask task) {
        this(task, R.string.settings_unreadable);
    }

    /**
     * Lets subclasses swap the message while keeping run unchanged.
     */
    protected ConfigFailureRunnable(Gandaki_SplashScreen_GG.ConfigFetchTask task, int messageId) {
        this.task = task;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Toast.makeText needs a Looper thread, so this must be posted to the main thread, not run
        // on a background fetch thread.
        Toast.makeText(task.getSplash(), messageId, Toast.LENGTH_SHORT).show();
    }

}
