/*
 * Sets up the process before any activity runs: attachBaseContext installs secondary dex files
 * when the VM lacks built-in multidex support, then onCreate configures StrictMode and initializes
 * the Audience Network, OneSignal and StartApp SDKs in that order. The OneSignal step swaps a new
 * builder into OneSignal.mInitBuilder, reads the app's manifest meta-data and passes it to
 * OneSignal.init. Any failure in that step is printed and skipped, so the StartApp setup after it
 * still runs.
 */
package com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.util.Objects;

public class Gandaki_ApplicationClass_GG extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        // On a VM that loads multiple dex files by itself nothing is patched; otherwise the
        // secondary dexes are installed using the APK path and data directory taken from
        // ApplicationInfo.
        if (MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // A null ApplicationInfo ends the method early without installing, so the "install
                // done" log is not written.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                MultiDex.doInstallation(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
                        "", true);
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any installation error is rethrown as an unchecked exception, which stops
                // application startup instead of letting it continue.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An empty builder yields a VM policy with no checks enabled; setting it replaces whatever
        // VM policy was in force before.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        AudienceNetworkAds.initialize(this);

        OneSignal.Builder initBuilder = new OneSignal.Builder(this, null);
        initBuilder.mNotificationOpenedHandler = new NullInitListener();
        initBuilder.d = true;
        // Precondition: OneSignal.mInitBuilder must already be non-null here, or this throws
        // NullPointerException before the builder is replaced.
        Objects.requireNonNull(OneSignal.mInitBuilder);
        OneSignal.mInitBuilder = initBuilder;

        Context context = initBuilder.mContext;
        // The context is taken from the builder and cleared, so later reads of initBuilder.mContext
        // see null.
        initBuilder.mContext = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // bundle is null when the manifest has no meta-data; the resulting exception is caught
            // below and OneSignal.init is skipped.
            String googleProjectNumber = bundle.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four, so "abc:1234" becomes
            // "1234"; a value of four characters or fewer, or null, is passed on unchanged.
            if (googleProjectNumber != null && googleProjectNumber.length() > 4) {
                googleProjectNumber = googleProjectNumber.substring(4);
            }
            String oneSignalId = bundle.getString("onesignal_app_id");
            OneSignal.Builder currentBuilder = OneSignal.mInitBuilder;
            // The handlers are read from the builder installed above, so the opened handler passed
            // here is the NullInitListener instance.
            OneSignal.init(context, googleProjectNumber, oneSignalId, currentBuilder.mNotificationOpenedHandler,
                    currentBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs whether the OneSignal block above succeeded or threw.
        StartAppSDK.init(this, "StartApp App ID", false);
        StartAppAd.disableSplash();
    }


    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing application
     * object.
     */
    public class NullInitListener implements OneSignal.NotificationOpenedHandler {
        public NullInitListener() {
        }
    }
}
