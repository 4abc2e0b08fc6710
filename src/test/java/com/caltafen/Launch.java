/*
 * Runs the app from launch under Robolectric with native graphics at 360x640 dp. It starts a
 * BackendServer, points the API and AWS endpoint properties at it, and opens the manifest's
 * launcher activity. It then submits the login form and waits for the activity that the login
 * starts. Each screen's decor view is rendered and saved as a PNG, and the server is stopped in a
 * finally block even when a step fails.
 */
package com.caltafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.caltafen.utils.amazon.AwsEndpoint;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/**
 * The start (README): what the device and its user would do. It starts the stand-in server,
 * points the app at it, starts the manifest's launcher activity, logs a seed driver in through the
 * form and saves a PNG of each screen shown under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Both properties are set before any activity is built.
        System.setProperty("caltafen.api.url", server.url());
        System.setProperty(AwsEndpoint.PROPERTY, server.url());
        try {
            // The device's part: an id, and the location permission the user allows.
            Settings.Secure.putString(App.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "launch-device");
            shadowOf((Application) App.getContext())
                    .grantPermissions(com.caltafen.Config.requiredLocationPermissions);
            // The launcher class is looked up from the package manager and loaded by name, so the
            // test follows whatever activity the manifest declares.
            Intent launch = App.getContext().getPackageManager()
                    .getLaunchIntentForPackage(App.getContext().getPackageName());
            Activity login = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            save(login, "1-login");
            ((EditText) login.findViewById(R.id.email)).setText("driver@example.com");
            ((EditText) login.findViewById(R.id.password)).setText("driver123");
            login.findViewById(R.id.login).performClick();

            Intent next = null;
            // Each round idles the main looper so posted callbacks run, then checks for a started
            // activity, and sleeps 50 ms so background threads can make progress. It gives up
            // after 30 s. The timeout is checked after the poll, so an activity found in the last
            // round still counts.
            for (long end = System.currentTimeMillis() + 30000; next == null; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(login).getNextStartedActivity();
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("The login did not open the next screen.");
                }
            }
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Lets work posted during setup run before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();
            save(main, "2-main");
        } finally {
            // Runs on every path, so a failed login does not leave the server running.
            server.stop();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup(). A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory, and its result is ignored because an
        // existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
