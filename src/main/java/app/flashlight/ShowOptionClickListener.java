/*
 * Click handler that flips activity.panelVisible and applies it to three views together.
 */
package app.flashlight;

import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

/**
 * Options button: shows or hides the mode and setting panels and the flashing icon.
 */
public class ShowOptionClickListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public ShowOptionClickListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showSettingsViews brings the panels back only while panelVisible is set
        activity.panelVisible = !activity.panelVisible;
        // INVISIBLE rather than GONE keeps the panels' space, so the rest of the layout does not
        // shift when they hide.
        int visibility = activity.panelVisible ? View.VISIBLE : View.INVISIBLE;
        activity.modeLayout.setVisibility(visibility);
        activity.settingLayout.setVisibility(visibility);
        activity.flashingIconButton.setVisibility(visibility);
    }

}
