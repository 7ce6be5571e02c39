/*
 * Wraps activity.scheduleFlash() in a Runnable, so the flash step can be passed to any API that
 * takes one.
 */
package app.flashlight;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

public class FlashRunnable implements Runnable{

    public final Gandaki_FullscreenActivity_GG activity;

    public FlashRunnable(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleFlash();
    }

}
