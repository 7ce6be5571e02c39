/*
 * Click handler for the sound button, writing the opposite of the cached soundEnabled flag.
 */
package app.flashlight;

import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Flips the stored click sound setting, then updateSoundIcon reads it back and sets the icon.
 */
public class SoundClickListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public SoundClickListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negated value is the activity's cached flag. commit() is synchronous, so
        // updateSoundIcon reads the stored result.
        activity.preferences.edit().putBoolean("soundStatus", !activity.soundEnabled).commit();
        activity.updateSoundIcon();
    }

}
