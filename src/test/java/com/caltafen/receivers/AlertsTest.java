package com.caltafen.receivers;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.idleMainLooperFor;
import static com.caltafen.BackgroundTestSupport.runNextStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Button;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.DrivingServicesManager;
import com.caltafen.R;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.activity.LoginActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtProvider;
import com.caltafen.events.BtRestartEvent;
import com.caltafen.logger.Critical;
import com.caltafen.services.GpsService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** O1 and O2: the low-battery alert of the running services, and the critical screen's answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlertsTest {

    private boolean restarted;

    @Subscribe
    public void onRestart(BtRestartEvent event) {
        restarted = true;
    }

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
    }

    /** O1: the battery receiver a service registers opens the critical screen when the level drops to 5 %. */
    @Test
    public void lowBatteryAlert() {
        DrivingServicesManager.startGpsService(application(), true);
        runNextStart(GpsService.class);
        shadowOf(application()).clearNextStartedActivities();

        battery(40);
        assertNull(shadowOf(application()).getNextStartedActivity());
        battery(4);
        Intent critical = shadowOf(application()).getNextStartedActivity();
        assertEquals(Critical.Error.BATTERY_LOW,
                ((Critical) critical.getSerializableExtra(CriticalActivity.EVENT)).getError());
    }

    /** O2: outdated credentials lead to login, BT turned off turns it on, unreadable LE switches to SPP. */
    @Test
    public void criticalScreenActions() {
        action(Critical.Error.OUTDATED_CREDENTIALS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(application()).getNextStartedActivity().getComponent().getClassName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        action(Critical.Error.BT_TURNED_OFF);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        EventBus.getDefault().register(this);
        action(Critical.Error.CANT_READ_PARAMETERS);
        EventBus.getDefault().unregister(this);
        assertEquals(BtProvider.BtType.SPP, AppPreferences.getBtConnectionType());
        assertTrue(restarted);
    }

    private static void battery(int percent) {
        application().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idleMainLooperFor(Duration.ZERO);
    }

    private static void action(Critical.Error error) {
        CriticalActivity screen = Robolectric.buildActivity(CriticalActivity.class,
                CriticalActivity.getIntent(application(), new Critical(error))).setup().get();
        ((Button) screen.findViewById(R.id.action_button)).performClick();
        idleMainLooperFor(Duration.ZERO);
        assertTrue(screen.isFinishing());
    }
}
