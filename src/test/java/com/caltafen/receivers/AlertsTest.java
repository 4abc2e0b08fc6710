/*
 * Checks two routes through CriticalActivity. First, GpsService started through
 * DrivingServicesManager registers a battery receiver; battery broadcasts are sent with and
 * without a level, and the next started activity is examined. Second, CriticalActivity is built
 * for several Critical errors and a button is clicked. The test checks that the screen finishes
 * and what followed: a LoginActivity start, the Bluetooth adapter turned on, or the connection
 * type set to SPP with BleService started. The looper is paused, so each step idles it to run
 * posted work.
 */
package com.caltafen.receivers;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.nextStart;
import static com.caltafen.BackgroundTestSupport.runNextStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.DrivingServicesManager;
import com.caltafen.R;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.activity.LoginActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BleService;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.logger.Critical;
import com.caltafen.services.GpsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The low-battery alert of the running services, and the critical screen's answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlertsTest {

    @Before
    public void setUp() {
        // Clears state shared across tests before a service is started.
        BackgroundTestSupport.reset();
    }

    /**
     * The battery receiver a service registers opens the critical screen when the level drops to 5 %,
     * and not for a broadcast that carries no level.
     */
    @Test
    public void lowBatteryAlert() {
        DrivingServicesManager.startGpsService(application(), true);
        // Runs the queued GpsService start so its battery receiver is registered.
        runNextStart(GpsService.class);
        // Drops activities started so far, so the next one read must come from the battery
        // broadcasts.
        shadowOf(application()).clearNextStartedActivities();

        // At 40 of 100, and for the broadcast with no level extra, no activity may start.
        battery(40);
        application().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        idleMainLooperFor(Duration.ZERO);
        assertNull(shadowOf(application()).getNextStartedActivity());
        // At 4 of 100 the level is below 5 %, so the critical screen must open carrying
        // BATTERY_LOW.
        battery(4);
        Intent critical = shadowOf(application()).getNextStartedActivity();
        assertEquals(Critical.Error.BATTERY_LOW,
                ((Critical) critical.getSerializableExtra(CriticalActivity.EVENT)).getError());
    }

    /**
     * Outdated credentials lead to login, by the action and by the close; BT turned off turns it
     * on; unreadable LE switches to SPP and connects again.
     */
    @Test
    public void criticalScreenActions() {
        // Both the action button and the close button of the outdated-credentials screen must lead
        // to LoginActivity.
        for (int button : new int[]{R.id.action_button, R.id.close}) {
            click(Critical.Error.OUTDATED_CREDENTIALS, button);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(application()).getNextStartedActivity().getComponent().getClassName());
        }

        // The adapter is turned off first, so an enabled adapter after the click comes from the
        // action.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(Critical.Error.BT_TURNED_OFF, R.id.action_button);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // A paired device address is saved before the action is clicked.
        AppPreferences.savePairedDeviceMac(BackgroundTestSupport.ELD_ADDRESS);
        click(Critical.Error.CANT_READ_PARAMETERS, R.id.action_button);
        assertEquals(BtProvider.BtType.SPP, AppPreferences.getBtConnectionType());
        // The BleService start shows up only after a second of looper time has run; its action
        // must be "start".
        idleMainLooperFor(Duration.ofSeconds(1));
        assertEquals("start", nextStart(BleService.class).getAction());
    }

    private static void battery(int percent) {
        // Level is sent on a scale of 100, so the number passed in is the percentage.
        application().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idleMainLooperFor(Duration.ZERO);
    }

    private static void click(Critical.Error error, int button) {
        // Builds the screen from the intent CriticalActivity.getIntent gives for the error, clicks
        // the button, runs posted work and requires the screen to be finishing.
        CriticalActivity screen = Robolectric.buildActivity(CriticalActivity.class,
                CriticalActivity.getIntent(application(), new Critical(error))).setup().get();
        screen.findViewById(button).performClick();
        idleMainLooperFor(Duration.ZERO);
        assertTrue(screen.isFinishing());
    }
}
