/*
 * Static read access to the push SDK's preferences.
 */
package app.push;

import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Reads the push SDK's Android shared preferences, through the app context its init recorded.
 */
public class AppPrefs {

    /**
     * The preferences file the push SDK uses. Pass it as name to read its keys.
     */
    public static final String preferencesName = "OneSignal";

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        // Needs OneSignal.appContext to be set by the push init before the first call. A missing
        // key returns defaultValue.
        return OneSignal.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
