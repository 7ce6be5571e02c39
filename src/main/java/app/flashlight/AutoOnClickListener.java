/*
 * Click handler for the Auto On button, writing the opposite of the activity's cached
 * autoOnEnabled flag to preferences.
 */
package app.flashlight;

import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Flips the stored Auto On at start setting, then updateAutoOnIcon reads it back and sets the icon.
 */
public class AutoOnClickListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public AutoOnClickListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag negated is the activity's cached copy, not the stored value. commit() writes
        // synchronously, so the icon update sees the new value.
        activity.preferences.edit().putBoolean("autoOnStatus", !activity.autoOnEnabled).commit();
        activity.updateAutoOnIcon();
    }

}
