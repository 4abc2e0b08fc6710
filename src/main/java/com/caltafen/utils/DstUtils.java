/*
 * Detects daylight-saving changes for stored timezones and updates the current day log to match.
 * `check` computes each timezone's present offset in whole hours, saves it when it differs from
 * the stored value, and passes it to `adjustLog`. A gained hour closes the current log and opens a
 * new one, while a lost hour only rewrites the log's offset.
 */
package com.caltafen.utils;

import android.util.Log;

import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.StatusEvent;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Timezone;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.Duration;

public class DstUtils {
	public static final String TAG = "DstUtils";

	public static void check() {
		List<Timezone> timezones = DB.getTimezones();

		// A failure for one timezone is logged and the loop goes on with the next.
		for (Timezone tz : timezones) {
			try {
				TimeZone timeZone = tz.getSystemTimeZone();
				if (timeZone != null) {
					int currentOffset = getCurrentOffset(timeZone);

					if (currentOffset != tz.getOffset()) {
						displayTimezoneInfo(timeZone);
						tz.setOffset(currentOffset);
						DB.save(tz);
						adjustLog(tz);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "Error when updating timezone after DST changes");
			}
		}
	}

	/**
	 * Returns hours, truncated by `getStandardHours`; e.g. a raw offset of -5 h with 1 h of DST
	 * savings gives -4 while in daylight time and -5 otherwise.
	 */
	private static int getCurrentOffset(TimeZone timeZone) {
		Duration rawOffsetDuration = new Duration(timeZone.getRawOffset());
		Duration dstOffsetDuration = new Duration(timeZone.getDSTSavings());
		long rawOffset = rawOffsetDuration.getStandardHours();
		long dstOffset = dstOffsetDuration.getStandardHours();
		long offset;

		if (timeZone.inDaylightTime(new Date())) {
			offset = rawOffset + dstOffset;
		} else {
			offset = rawOffset;
		}

		return (int) offset;
	}

	/**
	 * Repeats the offset calculation only to log it next to the zone's id, name and raw offset.
	 */
	private static void displayTimezoneInfo(TimeZone timeZone) {
		Duration rawOffsetDuration = new Duration(timeZone.getRawOffset());
		Duration dstOffsetDuration = new Duration(timeZone.getDSTSavings());
		long rawOffset = rawOffsetDuration.getStandardHours();
		long dstOffset = dstOffsetDuration.getStandardHours();
		boolean inDaylightTime = timeZone.inDaylightTime(new Date());
		long offset;

		if (inDaylightTime) {
			offset = rawOffset + dstOffset;
		} else {
			offset = rawOffset;
		}

		Log.i(TAG, "TZ ID:" + timeZone.getID() +
				"\nName:" + timeZone.getDisplayName() +
				"\nOffset:" + rawOffset +
				"\nCurrent offset: " + offset +
				"\nIs in DST: " + inDaylightTime);
	}

	private static void adjustLog(Timezone tz) {
		DayLog currentLog = DB.getCurrentLog();
		// Only the current log is changed, and only if its timezone id matches the changed zone.
		if (currentLog != null && currentLog.getTimezoneId() == tz.getId()) {
			L.info(TAG, "TZ change found. Adjusting log: " + currentLog.toString());

			// An offset that grew (e.g. from -5 to -4) closes the last event at now and continues
			// it in a new log that starts now with the new offset and end time 0.
			if (currentLog.getTimezoneOffset() < tz.getOffset()) { // start new log
				// trim old log.
				long now = System.currentTimeMillis();
				currentLog.getLastDutyEvent().setEndTime(now);
				currentLog.setEventsSent(false);
				DB.save(currentLog);

				Preferences.updateTimezone(tz, false);
				// create new log.
				DayLog newLog = DayLog.init("Created on DST change.");

				// The clone keeps the last duty status, so the new log continues the same status.
				StatusEvent event = currentLog.getLastDutyEvent().clone();
				event.setTimezoneOffset(tz.getOffset());
				event.setStartTime(now);
				event.setEndTime(0);
				newLog.addEvent(event);
				DB.save(newLog);
			} else if (currentLog.getTimezoneOffset() > tz.getOffset()) {
				currentLog.setTimezoneOffset(tz.getOffset());
				currentLog.setEventsSent(false);
				DB.save(currentLog);
			}

			L.info(TAG, "Log after TZ adjustment: " + currentLog.toString());
		}
	}
}
