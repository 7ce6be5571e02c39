/*
 * Handles a click on the color button by setting adDismissed, moving the activity's color spinner
 * to the entry that matches the current screenColor, and then opening the spinner's dropdown. The
 * index order here must match the position-to-color mapping in ColorSpinnerListener.
 */
package app.flashlight;

import android.graphics.Color;
import android.view.View;

import com.draritia.sweetflashforgirls.Gandaki_FullscreenActivity_GG;

public class ColorButtonListener implements View.OnClickListener{

    public final Gandaki_FullscreenActivity_GG activity;

    public ColorButtonListener(Gandaki_FullscreenActivity_GG activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // This is set before the spinner changes because ColorSpinnerListener ignores every
        // selection while adDismissed is false.
        activity.adDismissed = true;
        switch (activity.screenColor){
            case Color.WHITE: {
                activity.colorSpinner.setSelection(0);
                break;
            }
            case Color.RED: {
                activity.colorSpinner.setSelection(1);
                break;
            }
            case Color.GREEN: {
                activity.colorSpinner.setSelection(2);
                break;
            }
            case Color.BLUE: {
                activity.colorSpinner.setSelection(3);
                break;
            }
            case Color.YELLOW: {
                activity.colorSpinner.setSelection(4);
                break;
            }
            case Color.MAGENTA: {
                activity.colorSpinner.setSelection(5);
                break;
            }
            case 0xffffffe5: {
                activity.colorSpinner.setSelection(6);
                break;
            }
            case 0xffddf6ff: {
                activity.colorSpinner.setSelection(7);
                break;
            }
            // A screenColor outside these eight values returns here, so the dropdown is not
            // opened.
            default: {
                return;
            }
        }

        activity.colorSpinner.performClick();
    }

}
