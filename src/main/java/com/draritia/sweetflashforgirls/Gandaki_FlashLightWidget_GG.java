/*
 * Sets up the home-screen widget. On each update it builds the widget layout with a tap action
 * that broadcasts COM_FLASHLIGHT, with the widget ids attached, to the flashlight receiver, and
 * applies that layout to every id passed in. Enabling and disabling the widget need no work.
 */
package com.draritia.sweetflashforgirls;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

public class Gandaki_FlashLightWidget_GG extends AppWidgetProvider
{
    @Override
    public void onEnabled(Context context)
    {
    }

    @Override
    public void onDisabled(Context context)
    {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        try
        {
            Intent msg = new Intent(context, Gandaki_FlashlightWidgetReceiver_GG.class);
            msg.setAction("COM_FLASHLIGHT");
            msg.putExtra("appWidgetIds", appWidgetIds);
            PendingIntent launchPendingIntent = PendingIntent.getBroadcast(context, 0, msg, 0);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.gandaki_flash_light_widget);
            remoteViews.setOnClickPendingIntent(R.id.imageButton, launchPendingIntent);
            // Every widget id gets the click handler.
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

        }
        catch (Exception e)
        {
            // Any failure is shown as a short toast with the exception message instead of being
            // thrown out of onUpdate.
            Toast.makeText(context, "Widget: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
