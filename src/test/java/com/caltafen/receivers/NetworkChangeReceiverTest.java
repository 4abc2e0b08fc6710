/*
 * Logs in a driver offline, then sends the connectivity broadcast with no-connectivity false, as
 * when the network comes back, and waits for the background work it triggers. The
 * StandinServerRule class rule wraps the whole class once, around both tests. With the saved
 * password unchanged, the offline flag clears. With a password the server does not accept, the
 * driver is logged out and removed from the database, and CriticalActivity is started with an
 * OUTDATED_CREDENTIALS error.
 */
package com.caltafen.receivers;

import static com.caltafen.TestSupport.application;
import static com.caltafen.TestSupport.waitFor;
import static com.caltafen.BackgroundTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.caltafen.BackgroundTestSupport;
import com.caltafen.TestSupport;
import com.caltafen.Preferences;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.db.DB;
import com.caltafen.logger.Critical;
import com.caltafen.network.api.responses.Driver;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/** When the network returns, a driver who logged in offline is logged in again in the background. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkChangeReceiverTest {

    @ClassRule
    public static final TestSupport.StandinServerRule standinServer = new TestSupport.StandinServerRule();

    @Before
    public void setUp() {
        BackgroundTestSupport.reset();
    }

    @Test
    public void logsInAgainWhenOnline() throws Exception {
        logIn(false, true);

        networkReturns();

        // The login runs in the background, so the test polls until the offline flag clears rather
        // than idling the looper once.
        waitFor("background login", () -> !Preferences.isLoggedOffline());
    }

    /** Credentials the server rejects log the driver out and tell so on the critical screen. */
    @Test
    public void outdatedCredentialsLogOut() throws Exception {
        Driver driver = logIn(false, true);
        // Only the stored copy changes, so the next login sends a password the server does not
        // know.
        driver.setPassword("changed-on-the-server");
        DB.save(driver);

        networkReturns();

        // Waits for both the logout and a queued activity start, since getNextStartedActivity
        // would return null if read before the critical screen is started.
        waitFor("logout", () -> !Preferences.isDriverLoggedIn() && shadowOf(application()).peekNextStartedActivity() != null);
        Intent critical = shadowOf(application()).getNextStartedActivity();
        assertEquals(CriticalActivity.class.getName(), critical.getComponent().getClassName());
        assertEquals(Critical.Error.OUTDATED_CREDENTIALS,
                ((Critical) critical.getSerializableExtra(CriticalActivity.EVENT)).getError());
        assertNull(DB.getDriver(driver.getId()));
    }

    /**
     * EXTRA_NO_CONNECTIVITY set to false is what marks this broadcast as the connection being up.
     */
    private static void networkReturns() {
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }
}
