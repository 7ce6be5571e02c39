/*
 * Click handler for the vibration button, writing the opposite of the cached vibrateEnabled flag.
 */
package app.flashlight;

import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Flips the stored vibration setting, then updateVibrateIcon reads it back and sets the icon.
 */
public class VibrateClickListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public VibrateClickListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negated value is the activity's cached flag. commit() is synchronous, so
        // updateVibrateIcon reads the stored result.
        activity.preferences.edit().putBoolean("vibrateStatus", !activity.vibrateEnabled).commit();
        activity.updateVibrateIcon();
    }

}
