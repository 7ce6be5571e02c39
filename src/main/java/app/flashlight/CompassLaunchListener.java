/*
 * Opens the compass activity on click after asking the activity to show an interstitial ad. It
 * passes IS_LED_ON to tell the compass whether the flash LED is currently lit.
 */
package app.flashlight;

import android.content.Intent;
import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_Compass_GG;
import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

public class CompassLaunchListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public CompassLaunchListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInterstitialAd();
        activity.finishOnPause = false;
        activity.paused = true;
        Intent intent = new Intent(activity, Gandaki_Compass_GG.class);

        // Mode 2 is the screen color mode, so a running flash counts as LED on only in the other
        // modes.
        if(activity.mode != 2 && activity.flashRunning){
            intent.putExtra("IS_LED_ON", true);
        }else{
            intent.putExtra("IS_LED_ON", false);
        }

        // Launches compass activity
        activity.startActivity(intent);
    }

}
