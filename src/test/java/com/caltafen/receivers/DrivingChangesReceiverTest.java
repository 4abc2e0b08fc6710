/*
 * Feeds DrivingProcessor ELD speeds until it has stood still for five minutes, then fires the
 * actions of the stationary notification to see how DrivingChangesReceiver handles each. With a
 * driver logged in, the first action dismisses the prompt and keeps status D, and the second opens
 * ChangeStatusActivity with EXTRA_OPEN_MAIN set. With nobody logged in, the second action closes
 * the driving event and sets the driving state to NOT_DRIVING.
 */
package com.caltafen.receivers;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.Config;
import com.caltafen.activity.ChangeStatusActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.DrivingProcessor;
import com.caltafen.db.DB;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.DrivingEvent.DrivingState;
import com.caltafen.utils.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The answers on the stationary notification reach DrivingChangesReceiver, as App registers it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrivingChangesReceiverTest {

    /**
     * The application's processor, fetched in setUp after the reset so both tests start from the
     * same state; stopForFiveMinutes drives it.
     */
    private DrivingProcessor processor;

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
        processor = DrivingProcessor.getInstance(application());
    }

    /** A logged-in driver can keep driving (the prompt comes back later) or change the status. */
    @Test
    public void keepDrivingOrChangeStatus() throws Exception {
        logIn(false, false);
        Notification prompt = stopForFiveMinutes();

        prompt.actions[0].actionIntent.send();
        idleMainLooperFor(Duration.ZERO);
        assertNull(stationaryNotification());
        assertEquals(Config.DutyStatus.D, DB.getCurrentStatus());

        // After the first answer the prompt is gone. Advancing five more minutes brings it back,
        // so it can be read again and its second action fired.
        idleMainLooperFor(Duration.ofMinutes(5));
        stationaryNotification().actions[1].actionIntent.send();
        idleMainLooperFor(Duration.ZERO);
        // For a logged-in driver the second action changes no status itself; it starts the screen
        // where the driver picks one.
        Intent change = shadowOf(application()).getNextStartedActivity();
        assertEquals(ChangeStatusActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra(DrivingChangesReceiver.EXTRA_OPEN_MAIN, false));
    }

    /** Logged out, the prompt ends the unidentified driving. */
    @Test
    public void endDriving() throws Exception {
        // No logIn call here, so the speeds start driving with nobody logged in.
        Notification prompt = stopForFiveMinutes();

        // Action index 1 closes the event rather than changing it: the current event stays D but
        // now has a nonzero end time.
        prompt.actions[1].actionIntent.send();
        idleMainLooperFor(Duration.ZERO);
        StatusEvent driving = DB.getCurrentStatusEvent();
        assertEquals(Config.DutyStatus.D, driving.getDutyStatus());
        assertTrue(driving.getEndMillis() > 0);
        assertEquals(DrivingState.NOT_DRIVING, AppPreferences.getDrivingState());
    }

    /**
     * Sends one moving reading and two stopped readings, then lets five minutes of looper time
     * pass so the stationary prompt is posted before it is read.
     */
    private Notification stopForFiveMinutes() {
        // A nonzero speed first puts the processor into driving, so the zero readings that follow
        // count as a stop and not as idling.
        processor.processEldSpeed(64);
        processor.processEldSpeed(0);
        processor.processEldSpeed(0);
        idleMainLooperFor(Duration.ofMinutes(5));
        return stationaryNotification();
    }

    /**
     * Reads whatever is posted under STATIONARY_NOTIFICATION from the shadow NotificationManager.
     * It returns null when nothing is showing, which the first test uses to see that answering
     * dismissed the prompt.
     */
    private static Notification stationaryNotification() {
        NotificationManager nm = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NotificationUtils.STATIONARY_NOTIFICATION);
    }
}
