/*
 * Robolectric test, with the main looper paused, that sends the boot-completed broadcast to the
 * application. It checks that the next activity started is LoginActivity, launched with the
 * new-task flag. Each test begins from BackgroundTestSupport.reset().
 */
package com.caltafen.receivers;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BootReceiverTest {

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
    }

    /** The boot broadcast reaches the manifest's receiver, which opens the login screen. */
    @Test
    public void opensLoginOnBoot() {
        application().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the looper paused, the broadcast is only queued. Idling for zero time delivers it
        // to the receiver before the started activity is read.
        idleMainLooperFor(Duration.ZERO);

        Intent login = shadowOf(application()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // An activity started from a non-activity context needs the new-task flag, so the test
        // requires that bit to be set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
