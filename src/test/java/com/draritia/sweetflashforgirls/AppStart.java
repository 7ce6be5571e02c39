/*
 * Runs the app's startup under Robolectric from a plain main method. serve starts StandInServer
 * and sets the system properties the app reads for its ad settings and push API. startSplash
 * launches the manifest's launcher activity and pumps the main looper until the settings fetch
 * settles. The Start test then advances the clock so the splash hands over, builds the flashlight
 * screen and prints its view tree with printViewTree.
 */
package com.draritia.sweetflashforgirls;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritia.sweetflashforgirls.Gandaki_CandyLight_GG.Gandaki_SplashScreen_GG;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The app's start from one command: the stand-in server on a loopback port, the app's settings
 * pointed at it, then Robolectric starts the app from its manifest (the Application, then the
 * launcher activity); the splash hands over and the flashlight screen's view tree is printed.
 */
public class AppStart {

    /**
     * JUnitCore runs Start outside a build tool. Failure traces go to stderr, and the exit code is
     * 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the stand-in server serving the sample settings, and points the ad settings fetch and the push API at it. */
    public static StandInServer serve() throws IOException {
        // The server answers SETTINGS_PATH with SAMPLE_SETTINGS.
        StandInServer server = new StandInServer(StandInServer.SAMPLE_SETTINGS);
        String settingsUrl = server.url(StandInServer.SETTINGS_PATH);
        // The property holds the settings URL Base64-encoded in UTF-8, not as plain text.
        System.setProperty("ad.settings.url", Base64.getEncoder().encodeToString(settingsUrl.getBytes(StandardCharsets.UTF_8)));
        // The base URL is given for "/", so RestClient's plain concatenation appends paths to it.
        System.setProperty("push.api.url", server.url("/"));
        return server;
    }

    /** The stand-in server, served for each test and stopped after it. */
    public static class Served extends ExternalResource {
        /**
         * Set in before and null until then.
         */
        public StandInServer server;

        @Override
        protected void before() throws IOException {
            server = serve();
        }

        @Override
        protected void after() {
            // Runs after each test even when it fails, so the port is always freed.
            server.stop();
        }
    }

    /** Starts the launcher activity that the manifest names, and waits for its settings fetch. */
    public static Gandaki_SplashScreen_GG startSplash() throws InterruptedException {
        // The launch intent comes from the package manager, so the activity the manifest marks as
        // launcher is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through create, start and resume.
        ActivityController<Gandaki_SplashScreen_GG> controller = Robolectric.buildActivity(Gandaki_SplashScreen_GG.class, launch).setup();
        Gandaki_SplashScreen_GG splash = controller.get();
        // Polls at most 500 times, 10 ms apart, about 5 s in all. Each pass idles the main looper
        // so results posted from the fetch run. It stops once delayHandler is set or the splash is
        // finishing.
        for (int i = 0; i < 500 && splash.delayHandler == null && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /**
     * Prints one line per view: class name, then the id's entry name if there is one, quoted text
     * for TextViews, and a marker unless visible. Children are indented two more spaces per level.
     */
    public static void printViewTree(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE ? " (invisible)" : " (gone)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + visibility);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViewTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            // Start calls serve directly rather than using the Served rule, and stops the server
            // itself at the end.
            StandInServer server = serve();
            Gandaki_SplashScreen_GG splash = startSplash();
            System.out.println("Splash: settings fetched; flashlight screen in 3 s");
            // Three seconds of idle run the splash's delayed handover.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The intent the splash started is replayed to build the flashlight screen, since
            // Robolectric does not launch it on its own.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Gandaki_FullscreenActivity_GG screen = Robolectric.buildActivity(Gandaki_FullscreenActivity_GG.class, next).setup().get();
            // Auto On lights the light 100 ms after the start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("Flashlight screen: mode " + screen.mode + ", light " + (screen.flashOn ? "on (Auto On)" : "off"));
            // android.R.id.content is the parent of the layout the activity set, so the print
            // starts at the app's own views.
            printViewTree(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            server.stop();
        }
    }
}
