/*
 * Turns a server login response into the stored session: `login` merges the server day logs with
 * the logs already on the device, then `makeLogs` continues the last duty event, adds the logs
 * that `Splitter` creates, and turns a trailing D event into ON. `saveDriverData` then persists
 * the driver and logs and posts a `LoginEvent`. When an activity is given and the driver drives an
 * old truck, that saving waits until a vehicle is picked in a dialog on the UI thread.
 * `backgroundLogin` repeats the server login with the stored credentials for a driver who logged
 * in offline.
 */
package com.caltafen.user;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.caltafen.Config;
import com.caltafen.DrivingServicesManager;
import com.caltafen.Info;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.activity.CriticalActivity;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.bluetooth.BtManager;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.events.ApiErrorEvent;
import com.caltafen.events.DrivingEvent;
import com.caltafen.events.LoginEvent;
import com.caltafen.events.UpdateUiEvent;
import com.caltafen.logger.Critical;
import com.caltafen.logger.L;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.LoginService;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.utils.Splitter;
import com.caltafen.utils.Utils;
import com.caltafen.utils.VehicleSelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.Dialogs;

/**
 * All members are static, and results reach the UI only through EventBus posts.
 */
public class LoginManager {
	public static final String TAG = "LoginManager";

	/**
	 * In the vehicle-selection path this returns before anything is saved, and errors inside the
	 * callback become an `ApiErrorEvent` rather than being thrown; in the other path, failures
	 * from `saveDriverData` propagate to the caller.
	 */
	public static void login(final Activity activity, final Driver driver, final List<DayLog> apiLogs, List<Vehicle> vehicles, boolean loggedOffline) throws Exception {
		if (activity != null && driver.isDrivingOldTruck()) {
			showTruckSelection(activity, vehicles, vehicle -> {
				try {
					// The fetched vehicle list is persisted only after the driver has picked one,
					// so cancelling leaves the database untouched.
					DB.save(vehicles);

					driver.setVehicle(vehicle);
					saveDriverData(driver, makeLogs(driver, apiLogs));

					// These steps run only after the driver and logs are saved: the Bluetooth
					// service is stopped, the stored last location is cleared, then the GPS
					// service is started.
					BtManager.stopBTService(activity);
					AppPreferences.saveLastLocation(null, true);
					DrivingServicesManager.startGpsService(activity, true);
				} catch (Exception e) {
					e.printStackTrace();
					L.critical(TAG, "Error while logging in user. ", e);
					EventBus.getDefault().post(new ApiErrorEvent(R.string.error_in_user_data));
				}
			});
		} else {
			saveDriverData(driver, makeLogs(driver, apiLogs));
		}

		// Runs right after the dialog is scheduled, so in the selection path the offline flag and
		// UI refresh come before any vehicle is chosen.
		Preferences.setLoggedOffline(loggedOffline);
		EventBus.getDefault().post(new UpdateUiEvent());
	}

	/**
	 * Builds the final log list: it merges server logs with stored logs for this driver id, and
	 * only a non-empty result is adjusted further. An empty list is returned as is, and
	 * `saveDriverData` then adds a base log.
	 */
	private static List<DayLog> makeLogs(Driver driver, List<DayLog> apiLogs) {
		List<DayLog> dbLogs = DB.getLogs(driver.getId());

		List<DayLog> dayLogs = mergeDeviceAndApiLogs(apiLogs, dbLogs);

		if (dayLogs.size() > 0) {
			// Done before splitting, so `Splitter` sees the last event with end time 0 and the
			// last log marked as not sent.
			continueCurrentEvent(dayLogs);
			Splitter splitter = new Splitter(driver, dayLogs);
			// The split logs are appended at the end and the list is not re-sorted, so the last
			// element afterwards is the last one `Splitter` returned.
			dayLogs.addAll(splitter.getNewLogs());
			checkLastEventForDriving(dayLogs);
		}

		return dayLogs;
	}

	/**
	 * Any failure, such as an empty list or a log without a duty event, is only logged, so login
	 * goes on with the logs unchanged.
	 */
	private static void continueCurrentEvent(List<DayLog> dayLogs) {
		try {
			dayLogs.get(dayLogs.size() - 1)
					.getLastDutyEvent()
					.setEndTime(0L);
			dayLogs.get(dayLogs.size() - 1).setSent(false);
		} catch (Exception e) {
			L.warn(TAG, "Failed to set end time to last event when doing login. ");
			e.printStackTrace();
		}
	}

	/**
	 * If the newest event is D, an ON event from `createNext` is appended and D is closed at its
	 * start; e.g. D starting at 10:00 gets end time T and ON starts at T, where T is
	 * `newEvent.getFromMillis()`. Failures are only logged.
	 */
	private static void checkLastEventForDriving(List<DayLog> dayLogs) {
		try {
			DayLog lastDayLog = dayLogs.get(dayLogs.size() - 1);
			StatusEvent lastEvent = lastDayLog.getLastDutyEvent();
			if (lastEvent.getDutyStatus() == Config.DutyStatus.D) {
				StatusEvent newEvent = lastEvent.createNext();
				newEvent.setDutyStatus(Config.DutyStatus.ON);
				lastEvent.setEndTime(newEvent.getFromMillis());
				lastDayLog.addEvent(newEvent);
			}
		} catch (Exception e) {
			L.warn(TAG, "Failed to add ON event in login when last driver event is DRIVING.");
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless the network is available and the driver is both logged in and flagged as
	 * logged offline.
	 */
	public static void backgroundLogin(Context context) {
		if (Utils.isNetworkAvailable()) {
			if (Preferences.isDriverLoggedIn() && Preferences.isLoggedOffline()) {
				Driver driver = DB.getDriver(Preferences.getDriverId());

				if (driver != null) {
					L.info(TAG, "Trying to login in background");
					LoginService loginService = new LoginService(null, true);
					loginService.login(driver.getUsername(), driver.getPassword(), driver.getIsDemoDriver(), driver.isDrivingOldTruck());
				} else {
					L.info(TAG, "Background login failed. Driver credentials not found. User will be logged out.");
					// With no stored driver record there are no credentials to send, so the
					// session is ended and the critical screen reports outdated credentials.
					LogoutManager.logout();
					context.startActivity(CriticalActivity.getIntent(context, new Critical(Critical.Error.OUTDATED_CREDENTIALS)));
				}
			}
		} else {
			Log.i(TAG, "Network not available. Can't do background login.");
		}
	}

	/**
	 * Sorts both input lists in place, then starts from the server logs and matches device logs
	 * with `contains`/`indexOf`, so `DayLog`'s equality decides what counts as the same log. On a
	 * tie the device log wins; e.g. server version 100 and device version 100 keep the device
	 * copy. Unmatched device logs are appended and the result is sorted by time.
	 */
	private static List<DayLog> mergeDeviceAndApiLogs(List<DayLog> apiLogs, List<DayLog> deviceLogs) {
		Collections.sort(apiLogs, DayLog.timeComparator);
		Collections.sort(deviceLogs, DayLog.timeComparator);

		List<DayLog> dayLogs = new ArrayList<>(apiLogs);

		for (DayLog deviceLog : deviceLogs) {
			if (dayLogs.contains(deviceLog)) {
				int index = dayLogs.indexOf(deviceLog);
				DayLog apiLog = dayLogs.get(index);

				if (deviceLog.getVersionTimestamp() >= apiLog.getVersionTimestamp()) {
					dayLogs.set(index, deviceLog);
				}
			} else {
				dayLogs.add(deviceLog);
			}
		}

		Collections.sort(dayLogs, DayLog.timeComparator);

		return dayLogs;
	}

	/**
	 * Always posts to the UI thread. An empty vehicle list or a cancelled dialog posts a failed
	 * `LoginEvent`; only an actual selection reaches the callback.
	 */
	private static void showTruckSelection(Activity activity, List<Vehicle> list, VehicleSelectionCallback callback) {
		activity.runOnUiThread(() -> {
			if (list.size() > 0) {
				VehicleSelectDialog.show(activity, list,
						new VehicleSelectDialog.VehicleCallback() {
							@Override
							public void onVehicleSelected(Vehicle vehicle) {
								callback.onVehicleSelected(vehicle);
							}

							@Override
							public void onSelectionCancelled() {
								EventBus.getDefault().post(new LoginEvent(false));
							}
						});
			} else {
				EventBus.getDefault().post(new LoginEvent(false));
				Dialogs.infoDialog(activity, activity.getString(R.string.attention), activity.getString(R.string.no_vehicles_found));
			}
		});
	}

	/**
	 * A null driver with logs present throws "Failed to save user data". Null logs post an
	 * `ApiErrorEvent` and then throw. An empty list gets a base log, so at least one log is saved.
	 * Failing to set the vehicle plate on the last log's form is only logged.
	 */
	private static void saveDriverData(final Driver driver, final List<DayLog> logs) throws Exception {
		if (driver != null && logs != null) {
			if (logs.size() == 0) {
				logs.add(DB.getBaseLog(driver));
			}
			try {
				Form form = logs.get(logs.size() - 1).getForm();
				form.updateVehiclePlate(driver.getVehicle());
				form.setSent(false);
			} catch (Exception e){
				e.printStackTrace();
				L.error(TAG, "Failed to assign vehicle to current driver log.");
			}

			driver.saveInfo();
			DB.save(driver);
			DB.save(logs);
			// `Info` is invalidated after both saves and before the success event, so listeners
			// reacting to `LoginEvent` read the new data.
			Info.getInstance().invalidate();
			EventBus.getDefault().post(new LoginEvent(true, driver.isDrivingOldTruck()));
			AppPreferences.saveDrivingState(DrivingEvent.DrivingState.NOT_DRIVING);
			L.info(TAG, "User logged in successfully.");
		} else if (logs == null) {
			EventBus.getDefault().post(new ApiErrorEvent(R.string.error_logs_create_failed));
			throw new Exception("Failed to create logs.");
		} else {
			throw new Exception("Failed to save user data.");
		}
	}

	/**
	 * Receives the vehicle chosen in the selection dialog; cancelling never calls it.
	 */
	public interface VehicleSelectionCallback {
		void onVehicleSelected(Vehicle vehicle);
	}
}
