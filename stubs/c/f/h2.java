package c.f;

import android.content.Context;

/**
 * Stand-in for the push SDK's main class (obfuscated as c.f.h2). Nothing reaches a push server:
 * u(...) records the init it was given, which later reads (the app context) go through.
 */
public class h2 {

    public static String a;

    /** The init builder; the Application requires it to be set once the class loads. */
    public static g H = new g(null, null);

    public static Context appContext;
    public static String projectNumber;
    public static String appId;
    public static l listener;

    public static void u(Context context, String projectNumber, String appId, l listener, Object options) {
        h2.appContext = context;
        h2.projectNumber = projectNumber;
        h2.appId = appId;
        h2.listener = listener;
    }

    /** Init listener. */
    public interface l {
    }

    /** Init builder. */
    public static class g {

        public Context a;
        public l b;
        public Object c_4;
        public boolean d;

        public g(Context context, Object options) {
            this.a = context;
            this.c_4 = options;
        }
    }
}
