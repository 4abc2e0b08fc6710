/*
 * Ends a driver session: it closes or extends the current day log with a final duty status, then
 * clears user data and starts a data sync. `logout` chooses SB when a co-driver is present and OFF
 * otherwise, and `forceLogout` always just ends the log. Both reach `finishLogout` even if the log
 * step throws.
 */
package com.caltafen.user;

import com.caltafen.App;
import com.caltafen.Config;
import com.caltafen.Debug;
import com.caltafen.Info;
import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.sync.DataSyncService;
import com.caltafen.logger.L;
import com.caltafen.utils.StatusUtils;

public class LogoutManager {
	public static final String TAG = "LogoutManager";

	public static void logout() {
		try {
			DayLog log = DB.getCurrentLog();
			// Failures here, such as no current log, are only logged, so the session is still
			// cleared below.
			if (log.hasCoDriver()) {
				handleLogoutWithCoDriver(log);
			} else {
				handleLogout(log);
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.error(TAG, "Error on logout.", e);
		}

		finishLogout();
	}

	/**
	 * If the driver is already in SB the log is just ended; otherwise a new SB event is added.
	 */
	private static void handleLogoutWithCoDriver(DayLog log) {
		if (log.getLastDutyEvent().getDutyStatus() == Config.DutyStatus.SB) {
			StatusUtils.endLog(log);
		} else {
			StatusUtils.addNewEvent(Config.DutyStatus.SB);
		}
	}

	/**
	 * The log is ended only when the last event is OFF with movement mode NONE; any other state,
	 * including OFF with a movement mode, gets a fresh OFF event.
	 */
	private static void handleLogout(DayLog log) {
		StatusEvent lastEvent = log.getLastDutyEvent();

		if (lastEvent.getDutyStatus() == Config.DutyStatus.OFF &&  lastEvent.getMovementMode() == Config.MovementMode.NONE) {
			StatusUtils.endLog(log);
		} else {
			StatusUtils.addNewEvent(Config.DutyStatus.OFF);
		}
	}

	public static void forceLogout() {
		try {
			DayLog log = DB.getCurrentLog();
			StatusUtils.endLog(log);
		} catch (Exception e) {
			e.printStackTrace();
			L.error(TAG, "Error on force logout.", e);
		}

		finishLogout();
	}

	/**
	 * Preferences are cleared after the log step, because both logout paths read the current log
	 * first; the sync service is then started with `true` so pending data is sent after logout.
	 */
	private static void finishLogout () {
		L.info(TAG, "User logged out. Was logged with Y2K: " + Preferences.isOldTruck());
		Debug.clearUserInfo();
		Preferences.clear();
		DataSyncService.startService(App.getContext(), true);
		Info.getInstance().invalidate();
	}
}
