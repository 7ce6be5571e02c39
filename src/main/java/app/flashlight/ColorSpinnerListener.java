/*
 * Applies a color chosen in the spinner. It maps the position to an ARGB value in
 * activity.screenColor, stops any flashing, recolors the picker button, switches mode 1 to mode 2
 * if needed, and saves the color under the "screenColor" preference key. Selections are ignored
 * unless activity.adDismissed is true.
 */
package app.flashlight;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;
import com.draritia.sweetflashforgirls.R;

public class ColorSpinnerListener implements AdapterView.OnItemSelectedListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public ColorSpinnerListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adDismissed) {
            // Positions 0 to 7 must keep the same order as in ColorButtonListener. For example,
            // position 3 gives Color.BLUE here, and ColorButtonListener maps Color.BLUE back to
            // position 3.
            switch (position) {
                case 0: {
                    activity.screenColor = Color.WHITE;
                    break;
                }
                case 1: {
                    activity.screenColor = Color.RED;
                    break;
                }
                case 2: {
                    activity.screenColor = Color.GREEN;
                    break;
                }
                case 3: {
                    activity.screenColor = Color.BLUE;
                    break;
                }
                case 4: {
                    activity.screenColor = Color.YELLOW;
                    break;
                }
                case 5: {
                    activity.screenColor = Color.MAGENTA;
                    break;
                }
                case 6: {
                    activity.screenColor = 0xffffffe5;
                    break;
                }
                case 7: {
                    activity.screenColor = 0xffddf6ff;
                    break;
                }
                // Positions outside 0 to 7 return before anything is stopped, recolored or saved.
                default: {
                    return;
                }
            }

            // Stop flashing
            activity.stopFlashing();

            // Change button color
            activity.colorPickerButton.setBackgroundColor(activity.screenColor);

            // Change mode to screen
            if(activity.mode == 1) {
                // Mode 1 becomes mode 2 with a toast, the mode buttons are refreshed and both
                // screen mode buttons are shown. Any other mode keeps its current value.
                activity.mode = 2;
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.screen_flashlight), Toast.LENGTH_SHORT).show();
                activity.updateModeButtons();
                activity.screenModeButton.setVisibility(View.VISIBLE);
                activity.screenLedModeButton.setVisibility(View.VISIBLE);
            }

            // Save new preference
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putInt("screenColor", activity.screenColor);
            // commit() writes synchronously on the calling thread, and its success result is not
            // checked.
            editor.commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

}
