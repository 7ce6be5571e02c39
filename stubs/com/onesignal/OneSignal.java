package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push SDK's main class. Nothing reaches a push server: init(...) records the
 * init it was given, which later reads (the app context) go through.
 */
public class OneSignal {

    /** The init builder; the Application requires it to be set once the class loads. */
    public static Builder mInitBuilder = new Builder(null, null);

    public static Context appContext;
    public static String projectNumber;
    public static String appId;
    public static NotificationOpenedHandler listener;

    /**
     * notificationReceivedHandler is dropped here; the real init keeps it and calls it as
     * notifications arrive.
     */
    public static void init(Context context, String projectNumber, String appId, NotificationOpenedHandler listener,
            Object notificationReceivedHandler) {
        OneSignal.appContext = context;
        OneSignal.projectNumber = projectNumber;
        OneSignal.appId = appId;
        OneSignal.listener = listener;
    }

    /** Init listener. */
    public interface NotificationOpenedHandler {
    }

    /** Init builder. */
    public static class Builder {

        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public Object mNotificationReceivedHandler;
        public boolean d;

        public Builder(Context context, Object notificationReceivedHandler) {
            this.mContext = context;
            this.mNotificationReceivedHandler = notificationReceivedHandler;
        }
    }
}
