package com.caltafen.utils;

import android.content.Intent;
import android.util.Log;

import com.caltafen.App;
import com.caltafen.Preferences;
import com.caltafen.activity.LoginActivity;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.user.LogoutManager;

import hugo.weaving.DebugLog;

import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Checks if driver reached maximal personal conveyance mileage and logout him if so.
 */
public class MileageLimit {

    /**
     * Each check runs on its own thread. Only logoutUser is guarded by the lock.
     */
    public static final String TAG = MileageLimit.class.getSimpleName();

    /**
     * If this stays null after mMileageSet is true, the driver has no limit and checks end early
     * until logout resets the fields.
     */
    private Integer mMileageLimit;

    private boolean mMileageSet;

    private int mPreviousDayMileage;

    private String mMileageEventId = "";

    private Lock mLogoutLock;

    public MileageLimit() {
        setMileageLimit();
        mLogoutLock = new ReentrantLock();
    }

    /**
     * Set mileage limit from the driver stored in Preferences.
     */
    private void setMileageLimit() {
        Driver driver = Preferences.getDriver();

        if (driver != null) {
            mMileageLimit = driver.getMaxPcMileage();
            mMileageSet = true;
        }
    }

    @DebugLog
    public void check() {
        new Thread(() -> {
            if (!Preferences.isDriverLoggedIn() || (mMileageSet && mMileageLimit == null))
                return;

            // No mileage set, try to set it
            if (!mMileageSet) {
                setMileageLimit();
                check();
                return;
            }

            StatusEvent statusEvent = DB.getCurrentStatusEvent();

            if (statusEvent == null || !StatusUtils.isPcEvent(statusEvent)) { // only for PC type status events
                return;
            }

            // we will need previous day mileage only once for each new status event, so skip redundant calculation
            if (!mMileageEventId.equals(statusEvent.getId())) {
                // An event that starts exactly at 00:00 counts as continuing the previous day's
                // last PC event, so that distance is carried over.
                if (statusEvent.getFrom().equals(statusEvent.getFrom().withTimeAtStartOfDay())) { // event started from 00:00. Get previous day last duty event mileage.
                    mPreviousDayMileage = getMileageFromPreviousDay(statusEvent.getLogId());
                } else {
                    mPreviousDayMileage = 0;
                }

                // The id is cached so the previous-day lookup runs once per status event, not on
                // every check.
                mMileageEventId = statusEvent.getId();
            }

            Integer eventMileage = getPcEventMileage(statusEvent);
            // For example, 20 km carried over plus 35 km on this event gives 55. A null event
            // distance gives 0, and the carried-over mileage is ignored too.
            int driverCurrentMileage = getDriverMileage(eventMileage);

            Integer mileageLimit = mMileageLimit;
            if (mileageLimit == null)
                return;

            Log.i(TAG, String.format("Checking mileage limit. %d/%d km.", driverCurrentMileage, mileageLimit));

            // The comparison is strictly greater, so reaching exactly the limit does not log out.
            if (driverCurrentMileage > mileageLimit) {
                L.info(TAG, String.format(Locale.US, "Maximal PC mileage (%d km) exceeded. Driver will be logged out.", driverCurrentMileage));
                logoutUser();
            }

        }).start();
    }

    /**
     * Get status event mileage.
     *
     * @param event status event
     * @return event driving distance or null if cannot be measured at the moment.
     */
    private Integer getPcEventMileage(StatusEvent event) {
        if (event != null) {
            event.calculateDistance();
            return event.getDistance();
        }

        return null;
    }

    /**
     * Get mileage from previous day (if we know).
     *
     * @param logId current log id
     * @return previous day mileage.
     */
    private int getMileageFromPreviousDay(String logId) {
        DayLog dayLog = DB.getPreviousLog(logId);
        if (dayLog != null) {
            StatusEvent lastDutyEvent = dayLog.getLastDutyEvent();
            // Only a PC event that ended the previous log carries distance over. Otherwise the
            // result is 0.
            if (StatusUtils.isPcEvent(lastDutyEvent) && lastDutyEvent.getDistance() != null) {
                return lastDutyEvent.getDistance();
            }
        }

        return 0;
    }

    /**
     * Get driver personal conveyance mileage from start of the day.
     * Sum: previous day PC mileage + current PC distance.
     *
     * @param currentPcEventMileage current status event PC mileage
     * @return driver sum PC mileage for today
     */
    private int getDriverMileage(Integer currentPcEventMileage) {
        if (currentPcEventMileage != null) {
            return currentPcEventMileage + mPreviousDayMileage;
        }

        return 0;
    }

    private void logoutUser() {
        if (mLogoutLock == null)
            mLogoutLock = new ReentrantLock();

        // Serializes logouts from concurrent check threads. A later thread finds the driver logged
        // out and does nothing.
        mLogoutLock.lock();

        try {
            if (Preferences.isDriverLoggedIn()) {
                LogoutManager.logout();

                Intent intent = new Intent(App.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                App.getContext().startActivity(intent);

                // Clean fields
                mMileageSet = false;
                mMileageLimit = null;
                mPreviousDayMileage = 0;
                mMileageEventId = "";
            }
        } finally {
            mLogoutLock.unlock();
        }
    }

}
