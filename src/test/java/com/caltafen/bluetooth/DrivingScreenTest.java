/*
 * Drives DrivingActivity the way the app opens it. DrivingProcessor is given a speed, and the
 * activity it starts is taken from the shadow application and built with that intent. The main
 * looper is paused, so the countdown moves only when a test runs looper time through
 * idleMainLooperFor. The logged-in test checks that the time left lies between one and eleven
 * hours and then drops. The logged-out test checks the unidentified-driving texts instead.
 */
package com.caltafen.bluetooth;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.waitFor;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.R;
import com.caltafen.activity.DrivingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The driving screen as the moving truck opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrivingScreenTest {

    @Before
    public void setUp() {
        // Clears state shared across tests before any login or speed report.
        BackgroundTestSupport.reset();
    }

    /** A logged-in driver sees the time left before a violation counting down. */
    @Test
    public void countsDownToViolation() throws Exception {
        logIn(false, false);
        DrivingActivity screen = startDriving();

        TextView left = screen.findViewById(R.id.circle_center_text);
        // Waits until the content view is shown; only then is the center text read as a countdown.
        waitFor("hours checked", () -> screen.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // A frame lays the screen out and lets the countdown tick.
        idleMainLooperFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.driving_time_left),
                ((TextView) screen.findViewById(R.id.circle_top_text)).getText().toString());
        // Parses the center text as hours, minutes and seconds; it must lie above 3600 and at most
        // 39600 seconds.
        long before = seconds(left.getText());
        assertTrue(before > 3600 && before <= 11 * 3600);

        // Five more seconds of looper time must lower the count; a value equal to before fails the
        // assert.
        idleMainLooperFor(Duration.ofSeconds(5));
        assertTrue(seconds(left.getText()) < before);
    }

    /** Logged out, the screen counts the unidentified driving up instead. */
    @Test
    public void countsUpWhenLoggedOut() throws Exception {
        DrivingActivity screen = startDriving();

        waitFor("unidentified driving", () -> screen.findViewById(R.id.chronometer).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.driving_driving),
                ((TextView) screen.findViewById(R.id.circle_top_text)).getText().toString());
        assertEquals(screen.getString(R.string.driving_unidentified_driving),
                ((TextView) screen.findViewById(R.id.message)).getText().toString());
    }

    /** The truck starts moving and the app opens the screen with the intent it sent. */
    private static DrivingActivity startDriving() {
        // Reporting speed 64 and then idling with a zero duration runs the posted work that starts
        // the activity, so getNextStartedActivity returns its intent.
        DrivingProcessor.getInstance(application()).processEldSpeed(64);
        idleMainLooperFor(Duration.ZERO);
        Intent intent = shadowOf(application()).getNextStartedActivity();
        return Robolectric.buildActivity(DrivingActivity.class, intent).setup().get();
    }

    /**
     * Converts "h:mm:ss" text to seconds, e.g. "02:30:15" gives 2*3600 + 30*60 + 15 = 9015; fewer
     * than three parts or a non-number throws.
     */
    private static long seconds(CharSequence hhmmss) {
        String[] parts = hhmmss.toString().split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
