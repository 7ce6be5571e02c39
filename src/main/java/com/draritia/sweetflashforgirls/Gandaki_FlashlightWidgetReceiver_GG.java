/*
 * Toggles the camera flash each time a widget broadcast arrives. The state is kept in static
 * fields, torchOn and the open FlashController, so the controller opened on turn-on is still there
 * for the turn-off broadcast. Each broadcast first sends an empty partial update and then checks
 * for a flash; with no flash, or when the controller cannot be used or switched, openFullscreen
 * releases the controller and launches the full-screen activity. A successful switch vibrates and
 * pushes the new image to all widgets; any exception becomes a toast.
 */
package com.draritia.sweetflashforgirls;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.flashlight.FlashController;

public class Gandaki_FlashlightWidgetReceiver_GG extends BroadcastReceiver
{
    public static boolean torchOn = false;
    public static FlashController flashlightController = null;
    /**
     * Result of the latest turnOn or turnOff on this instance; it is read only right after it is
     * set.
     */
    public boolean lastSuccess = false;

    /**
     * Releases and clears any static controller so the camera is free for the full-screen
     * activity.
     */
    public void openFullscreen(Context context)
    {
        if( Gandaki_FlashlightWidgetReceiver_GG.flashlightController != null )
        {
            Gandaki_FlashlightWidgetReceiver_GG.flashlightController.release();
            Gandaki_FlashlightWidgetReceiver_GG.flashlightController = null;
        }

        // Error
        Intent intent = new Intent(context, Gandaki_FullscreenActivity_GG.class);
        // NEW_TASK is needed because a receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.gandaki_flash_light_widget);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName watchWidget = new ComponentName(context, Gandaki_FlashLightWidget_GG.class);
            // Ids of every placed instance of the widget provider, so all widgets change together.
            int[] widgetIds = appWidgetManager.getAppWidgetIds(watchWidget);
            // Partial updates keep the tap intent that the provider set on each widget.
            appWidgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);

            PackageManager pm = context.getPackageManager();
            // Devices without a flash go straight to the full-screen activity, and nothing else in
            // onReceive runs.
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            {
                openFullscreen(context);
                return;
            }

            if( Gandaki_FlashlightWidgetReceiver_GG.torchOn )
            {
                boolean success = false;

                FlashController controller = Gandaki_FlashlightWidgetReceiver_GG.flashlightController;
                // The controller counts as usable when it holds a camera or uses the camera2 path.
                if (controller.camera != null || controller.useCamera2)
                {
                    success = true;
                }

                if( success )
                {
                    remoteViews.setImageViewResource(R.id.imageButton, R.drawable.gandaki_flashlight_off);
                    lastSuccess = Gandaki_FlashlightWidgetReceiver_GG.flashlightController.turnOff();
                    // When turnOff fails, torchOn is reset and the full-screen activity takes
                    // over; openFullscreen releases the controller.
                    if (!lastSuccess)
                    {
                        Gandaki_FlashlightWidgetReceiver_GG.torchOn = false;
                        openFullscreen(context);
                        return;
                    }
                    else
                    {
                        // After a good turn-off the controller is released and cleared, so the
                        // next tap opens a fresh one.
                        Gandaki_FlashlightWidgetReceiver_GG.flashlightController.release();
                        Gandaki_FlashlightWidgetReceiver_GG.flashlightController = null;
                        Gandaki_FlashlightWidgetReceiver_GG.torchOn = false;
                        remoteViews.setImageViewResource(R.id.imageButton, R.drawable.gandaki_flashlight_off);
                        vibrator.vibrate(100);
                    }
                }

                // The controller is still non-null here only when the check above found neither a
                // camera nor the camera2 path.
                if( Gandaki_FlashlightWidgetReceiver_GG.flashlightController != null )
                {
                    Gandaki_FlashlightWidgetReceiver_GG.flashlightController.turnOff();
                    Gandaki_FlashlightWidgetReceiver_GG.flashlightController.release();
                }
            }
            else
            {
                // Each turn-on creates and opens a new controller and keeps it in the static field
                // for the later turn-off. One left from a failed turn-on is released first.
                if( Gandaki_FlashlightWidgetReceiver_GG.flashlightController != null )
                    Gandaki_FlashlightWidgetReceiver_GG.flashlightController.release();
                Gandaki_FlashlightWidgetReceiver_GG.flashlightController = new FlashController(context);
                Gandaki_FlashlightWidgetReceiver_GG.flashlightController.open();
                boolean success = false;
                FlashController controller = Gandaki_FlashlightWidgetReceiver_GG.flashlightController;
                if (controller.camera != null || controller.useCamera2)
                {
                    success = true;
                }

                if( success )
                {
                    Toast.makeText(context, context.getResources().getString(R.string.widget_turned_on), Toast.LENGTH_SHORT).show();
                    // The turnOn result decides the path: failure hands off to the full-screen
                    // activity with torchOn still false, and success sets torchOn and shows the on
                    // image.
                    lastSuccess = Gandaki_FlashlightWidgetReceiver_GG.flashlightController.turnOn();
                    if( !lastSuccess )
                    {
                        openFullscreen(context);
                        return;
                    }
                    else
                    {
                        Gandaki_FlashlightWidgetReceiver_GG.torchOn = true;
                        remoteViews.setImageViewResource(R.id.imageButton, R.drawable.gandaki_flashlight_on);
                        vibrator.vibrate(200);
                    }
                }

                // When the new controller has neither a camera nor the camera2 path, the
                // full-screen activity opens, and openFullscreen also releases the controller.
                if( !success )
                    openFullscreen(context);
            }
            // Pushes the new image to every widget; the early returns above skip this update.
            appWidgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
        }
        catch(Exception e)
        {
            Toast.makeText(context, " error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
