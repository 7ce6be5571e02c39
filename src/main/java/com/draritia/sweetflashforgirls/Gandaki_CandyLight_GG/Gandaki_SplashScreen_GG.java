/*
 * Shows the splash layout, then, if any network is connected, fetches a JSON ad configuration over
 * HTTP in a background task and copies its values into the static AdConfig fields. When the task
 * finishes, onPostExecute uses those fields to initialize the AdMob, StartApp and OneSignal SDKs
 * and to set k.c_4, then schedules SplashDelayRunnable three seconds later. With no connection, a
 * non-cancelable alert is shown instead and no fetch starts. Fetch and parse failures are reported
 * on the UI thread through ConfigMissingRunnable or ConfigFailureRunnable, but SDK setup still
 * runs with whatever AdConfig holds.
 */
package com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import app.flashlight.ads.config.AdConfig;
import app.flashlight.ads.config.ConfigFailureRunnable;
import app.flashlight.ads.config.ConfigMissingRunnable;
import app.flashlight.ads.config.NetworkAlertClickListener;
import app.flashlight.ads.config.SplashDelayRunnable;

import c.c.k;

import com.draritia.sweetflashforgirls.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Gandaki_SplashScreen_GG extends Activity {

    /**
     * Created in onPostExecute, so it stays null until the config task finishes.
     */
    public Handler delayHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.gandaki_splash);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        boolean InternetStatus = InternetCheckStatus();

        if (InternetStatus) {
            new ConfigFetchTask().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Network Not Available! Please Check your Internet Connection!!");
            builder.setPositiveButton("OK", new NetworkAlertClickListener(this));
            // Back presses and outside taps can't dismiss the dialog; only the OK button's
            // listener handles it.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; returns
     * false when the connectivity service or its network list is null, or when none is connected.
     */
    private boolean InternetCheckStatus() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class ConfigFetchTask extends AsyncTask<Void, Void, Void> {

        /**
         * Gives the enclosing activity to objects that are handed only the task.
         */
        public Gandaki_SplashScreen_GG getSplash() {
            return Gandaki_SplashScreen_GG.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            String JsonURL = null;

            try {
                // The configuration URL is stored Base64-encoded. The system property
                // ad.settings.url (Base64-coded too) points it elsewhere.
                byte[] jsonByteArray = Base64.decode(System.getProperty("ad.settings.url", "aHR0cHM6Ly9wYXN0ZWJpbi5jb20vcmF3LzdVVzlYTm5T"), Base64.DEFAULT);
                JsonURL = new String(jsonByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Returning here skips both failure runnables, yet onPostExecute still runs
                // afterwards.
                return null;
            }

            String myResult = null;
            String inputLine;
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(JsonURL).openConnection();
                httpURLConnection.setRequestMethod("GET");
                InputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while ((inputLine = reader.readLine()) != null) {
                        // Each line is rejoined with a newline; an IOException part way through
                        // keeps the text read so far, and parsing goes on with it.
                        stringBuilder.append(inputLine).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                myResult = stringBuilder.toString();
            } catch (IOException e) {
                myResult = null;
            } catch (Exception e) {
                myResult = null;
            }

            if (myResult != null) {

                try {
                    // Fields are assigned in order, and getString and getInt throw on a missing or
                    // mistyped key, so fields before the bad key take new values while those after
                    // it keep their previous ones.
                    JSONObject jsonObject = new JSONObject(myResult);

                    AdConfig.fbAppId = jsonObject.getString("Narmada_FAppid");
                    AdConfig.fbBanner = jsonObject.getString("Narmada_Fbanner");
                    AdConfig.fbFull = jsonObject.getString("Narmada_Ffull");

                    AdConfig.sDeveloper = jsonObject.getString("Narmada_SDeveloper");
                    AdConfig.sAppId = jsonObject.getString("Narmada_SAppid");

                    AdConfig.pNumber = jsonObject.getString("Narmada_PNumber");
                    AdConfig.osId = jsonObject.getString("Narmada_OS_ID");

                    AdConfig.adsCount = jsonObject.getInt("Narmada_AdsCount");
                    AdConfig.adsCountShow = jsonObject.getInt("Narmada_AdsCountShow");

                    AdConfig.aAppId = jsonObject.getString("Narmada_AAppid");
                    AdConfig.aBanner = jsonObject.getString("Narmada_ABanner");
                    AdConfig.aFull = jsonObject.getString("Narmada_AFull");

                } catch (JSONException e) {
                    // The runnables are handed the task itself; runOnUiThread moves their work off
                    // the background thread onto the UI thread.
                    runOnUiThread(new ConfigFailureRunnable(this));
                }
            } else {
                runOnUiThread(new ConfigMissingRunnable(this));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs even after a failed or partial fetch, so these calls use whatever values
            // AdConfig already held.
            MobileAds.initialize(getApplicationContext(), AdConfig.aAppId);

            k.c_4 = AdConfig.fbAppId;

            StartAppSDK.init(Gandaki_SplashScreen_GG.this, AdConfig.sDeveloper, AdConfig.sAppId);

            OneSignal.init(getApplicationContext(), AdConfig.pNumber, AdConfig.osId, null, null);

            delayHandler = new Handler();

            // The Handler is created here on the UI thread, so SplashDelayRunnable runs on the
            // main looper 3000 ms later.
            delayHandler.postDelayed(new SplashDelayRunnable(this), 3000);
        }
    }
}
