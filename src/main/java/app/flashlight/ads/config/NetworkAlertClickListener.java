/*
 * Dialog button handler that finishes the splash whatever button index is passed.
 */
package app.flashlight.ads.config;

import android.content.DialogInterface;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;

/**
 * OK on the no-network dialog: closes the splash, which ends the app.
 */
public class NetworkAlertClickListener implements DialogInterface.OnClickListener {

    public final Gandaki_SplashScreen_GG splash;

    public NetworkAlertClickListener(Gandaki_SplashScreen_GG splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button of the dialog closes the splash.
        splash.finish();
    }

}
