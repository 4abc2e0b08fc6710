/*
 * Holds one driver's day of records as a Realm object, which owns the status events, DVIRs, HOS
 * violations, the form and the signature state. The factory methods fill it from a driver, from
 * stored preferences, from the previous day's log or from server JSON. The timezone and terminal
 * setters copy their values down to every owned event and DVIR and clear the sent flags, so a
 * change is sent again. Duty events are kept in a lazily built, unpersisted cache that setEvents
 * and setTimezoneOffset drop.
 */
package com.caltafen.db;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.db.interfaces.DayLogInterface;
import com.caltafen.logger.L;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.Utils;
import com.caltafen.widget.chart.ChartItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hugo.weaving.DebugLog;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DayLog extends RealmObject implements DayLogInterface {

	public static final String TAG = "DayLog";

	@PrimaryKey
	@Index
	private String id;
	@Index
	private long logDate;                   // Date given in event's tz
	private RealmList<StatusEvent> statusEvents;

	/**
	 * Whole hours from UTC, because every use goes through DateTimeZone.forOffsetHours.
	 */
	private int timezoneOffset;

	private int timezoneId;

	private int terminalId;

	/**
	 * A value of 0 or less means unset, and getVersionTimestamp then falls back to the first duty
	 * event.
	 */
	private long versionTimestamp;

	/**
	 * sent covers the log itself and eventsSent covers its status events; the timezone setters
	 * reset both, and setTerminalId and addEvent reset only eventsSent.
	 */
	private boolean sent;
	private boolean eventsSent;

	private String signatureUrl;            // If signed
	private String signatureLocal;

	private String debugInfo;


	@Ignore
	private List<StatusEvent> dutyEvents;

	private String jurisdiction;

	private String hoursOfServiceRule;

	private int driverId;

	private String licenseNumber;

	private Form form;
	private RealmList<Dvir> dvirs;
	private RealmList<HosViolation> hosViolations;

	private long signatureTime;
	private boolean hosChecked;

	// This constructor is required by realm schema
	@Deprecated
	public DayLog() {
		// The list fields are left null here; the timezone setters create them empty, which is why
		// the factories call a timezone setter before setTerminalId.
		this.id = Utils.generateId();
		this.logDate = 0;
		this.timezoneOffset = 0;
		this.timezoneId = 0;
		this.terminalId = 0;
		this.sent = false;
		this.eventsSent = false;
	}


	public static DayLog initFromDriver(String debugInfo, Driver driver) {
		DayLog entry = new DayLog();
		entry.setId(Utils.generateId(driver.getId()));
		entry.setDriverId(driver.getId());
		entry.setHOS(driver.getHosRule());
		entry.setLicenseNumber(driver.getLicenseNumber());
		entry.setJurisdiction(driver.getJurisdiction());
		entry.setTimezoneOffset(driver.getHomeTerminal().getTimezone().getOffset());
		entry.setTimezoneId(driver.getHomeTerminal().getTimezone().getId());
		entry.setTerminalId(driver.getHomeTerminal().getId());
		entry.setSignatureUrl("");
		entry.setSignature("");
		entry.setDebugInfo(debugInfo);
		return entry;

	}
	public static DayLog init(String debugInfo) {
		DayLog entry = new DayLog();
		Driver driver = Preferences.getDriver();
		if (driver != null) {
			entry.setId(Utils.generateId(driver.getId()));
			entry.setDriverId(driver.getId());
			entry.setHOS(driver.getHosRule());
			entry.setLicenseNumber(driver.getLicenseNumber());
			entry.setJurisdiction(driver.getJurisdiction());
		} else {
			entry.setDriverId(0);
		}
		// setTimezoneOffset runs before setTerminalId so statusEvents exists when setTerminalId
		// walks it.
		entry.setTimezoneOffset(DB.getTimezone().getOffset());
		entry.setTimezoneId(DB.getTimezone().getId());
		entry.setTerminalId(Preferences.getSelectedTerminalId());
		// Midnight of the current day at the log's offset: with offset -5 and a UTC clock at
		// 03:00, local time is 22:00 of the previous day, so logDate becomes that day's 00:00 at
		// -05:00.
		entry.setLogDate(new DateTime()
				.withZone(DateTimeZone.forOffsetHours(entry.getTimezoneOffset()))
				.withTimeAtStartOfDay().getMillis());
		entry.setSignatureUrl("");
		entry.setSignature("");
		entry.setDebugInfo(debugInfo);

		return entry;

	}

	public static DayLog initEmpty(String debugInfo) {
		// timezoneOffset and terminalId set by init are kept, and the id may still be derived from
		// the stored driver.
		DayLog entry = init(debugInfo);

		entry.setDriverId(0);
		entry.setHOS("");
		entry.setLicenseNumber("");
		entry.setJurisdiction("");
		entry.setTimezoneId(0);
		entry.setLogDate(0);

		return entry;

	}

	/**
	 * logDate stays 0, so getLogDate reports the current time until the first event is added.
	 */
	public static DayLog initFromLog(DayLog currentLog, Timezone timezone) {
		DayLog entry = new DayLog();
		entry.setId(Utils.generateId(currentLog.getDriverId()));
		entry.setDriverId(currentLog.getDriverId());
		entry.setHOS(currentLog.getHOS());
		entry.setLicenseNumber(currentLog.getLicenseNumber());
		entry.setJurisdiction(currentLog.getJurisdiction());
		entry.setTimezoneId(timezone.getId());
		entry.setTimezoneOffset(timezone.getOffset());
		entry.setTerminalId(currentLog.getTerminalId());
		entry.setDebugInfo("Created when making log for new day.");
		entry.setSignatureUrl("");
		entry.setSignature("");

		return entry;
	}

	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) { this.id = id; }

	@Override
	public List<StatusEvent> getDutyEvents() {
		// Ensure events order
		Collections.sort(statusEvents, ChartItem.timeComparator);
		if (dutyEvents == null) {
			dutyEvents = new ArrayList<>();
			for (StatusEvent e : statusEvents) {
				if (e.getEventType() <= 1) dutyEvents.add(e);
			}
		}
		return dutyEvents;
	}

	public RealmList<StatusEvent> getEvents() {
		return statusEvents;
	}

	public StatusEvent getFirstDutyEvent() {
		List<StatusEvent> dutyEvents = getDutyEvents();
		if (dutyEvents.size() > 0) {
			return dutyEvents.get(0);
		}
		return null;
	}

	public StatusEvent getLastDutyEvent() {
		List<StatusEvent> dutyEvents = getDutyEvents();
		if (dutyEvents.size() > 0) {
			return dutyEvents.get(dutyEvents.size() - 1);
		}
		return null;
	}

	public void setEvents(List<StatusEvent> newEvents) {
		if (statusEvents == null) statusEvents = new RealmList<StatusEvent>();
		else statusEvents.clear();
		if (newEvents != null && newEvents.size() > 0) {
			for (StatusEvent entry : newEvents) {
				entry.setLogId(this.getId());
				statusEvents.add(entry);
			}
			// The log date follows the first element of newEvents, so callers pass events already
			// sorted by time, as fromJson does.
			logDate = Utils.cutMillis(newEvents.get(0).getFromMillis());
		}
		// Dropping the cache makes the next getDutyEvents rebuild it from the new list.
		if (dutyEvents != null) {
			dutyEvents.clear();
			dutyEvents = null;
		}
	}

	@Override
	public DateTime getLogDate() {
		// 0 means no date has been set yet and is reported as the current instant in the log's
		// offset.
		if (logDate == 0) {
			return new DateTime().withZone(DateTimeZone.forOffsetHours(timezoneOffset));
		}
		else {
			return new DateTime(logDate).withZone(DateTimeZone.forOffsetHours(timezoneOffset));
		}
	}

	public void setLogDate(long date) {
		logDate = Utils.cutMillis(date);
	}

	public RealmList<Dvir> getDvirs() {
		return dvirs;
	}

	public boolean hasDvir() {
		return dvirs != null && dvirs.size() > 0;
	}

	/**
	 * Replaces the whole list and stamps each DVIR with this log's id; newEvents must not be null.
	 */
	public void setDvirs(List<Dvir> newDvirs) {
		dvirs = new RealmList<>();
		for (Dvir entry : newDvirs) {
			entry.setLogId(this.getId());
			dvirs.add(entry);
		}
	}

	public String getSignature() {
		return signatureLocal;
	}

	public void setSignature(String signature) {
		this.signatureLocal = signature;
	}

	@Override
	public int getDriverId() {
		return driverId;
	}

	public boolean isSigned() {
		// Either a locally held signature or a server URL counts; the factories set both to empty
		// strings, which reads as unsigned.
		return (signatureLocal != null && !signatureLocal.isEmpty()) ||
				(signatureUrl != null && !signatureUrl.isEmpty());
	}

	@Override
	public int getTimezoneOffset() {
		return timezoneOffset;
	}

	public void setTimezoneOffset(int timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
		// Creates the owned lists when absent so the loops below and later addEvent, addDvir and
		// setTerminalId calls have a list to work on.
		if (statusEvents == null) {
			statusEvents = new RealmList<>();
		}
		for (StatusEvent statusEvent : statusEvents) {
			statusEvent.setTimezoneOffset(timezoneOffset);
		}
		if (dvirs == null) {
			dvirs = new RealmList<>();
		}
		for (Dvir dvir : dvirs) {
			dvir.setTimezoneOffset(timezoneOffset);
			// Only this setter marks each DVIR unsent; setTimezoneId leaves their sent flags
			// alone.
			dvir.setSent(false);
		}
		// Duty events are cleared here because their cached order and content depend on the
		// events' offset.
		dutyEvents = null;
		sent = false;
		eventsSent = false;
	}

	public String getSignatureUrl() {
		return signatureUrl;
	}

	public void setSignatureUrl(String signatureUrl) {
		this.signatureUrl = signatureUrl;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public boolean isEventsSent() {
		return eventsSent;
	}

	@Override
	public void setEventsSent(boolean sent) {
		this.eventsSent = sent;
	}

	@Override
	public String getDebugInfo() {
		return debugInfo;
	}

	public void setDebugInfo(String debugInfo) {
		this.debugInfo = debugInfo;
	}

	public void addEvent(StatusEvent event) {
		if (statusEvents.size() == 0) {
			// withZone leaves the instant unchanged, so logDate takes the first event's start time
			// as given.
			logDate = event.getFrom().withZone(DateTimeZone.forOffsetHours(timezoneOffset)).getMillis();
		}
		event.setLogId(this.getId());
		event.setTimezoneOffset(timezoneOffset);
		event.setTimezoneId(timezoneId);
		event.setTerminalId(this.terminalId);
		// Passes on the log's version, which may itself come from the first duty event when the
		// log's own value is unset.
		event.setVersionTimestamp(getVersionTimestamp());
		this.statusEvents.add(event);

		// The cached list is rebuilt from statusEvents when it has not been built yet
		if (dutyEvents != null && event.getEventType() <= 1) {
			dutyEvents.add(event);
		}

		this.eventsSent = false;
	}

	public void addDvir(Dvir dvir) {
		// An equal DVIR (by Dvir.equals) is replaced in place, otherwise the new one is appended;
		// the log id is not stamped here.
		int index = this.dvirs.indexOf(dvir);
		dvir.setTimezoneOffset(this.timezoneOffset);
		dvir.setTimezoneId(this.timezoneId);
		if (index >= 0) {
			this.dvirs.set(index, dvir);
		} else {
			this.dvirs.add(dvir);
		}
	}

	@Override
	public String getHOS() {
		return hoursOfServiceRule;
	}

	public void setHOS(String hos) {
		this.hoursOfServiceRule = hos;
	}

	public boolean hasViolations() {
		return hosViolations != null && hosViolations.size() > 0;
	}

	public void addHosViolation(HosViolation violation) {
		if (hosViolations == null) {
			hosViolations = new RealmList<>();
		}
		hosViolations.add(violation);
	}

	public void setHosViolations(List<HosViolation> violations) {
		// Expects hosViolations to exist already; addHosViolation is the path that creates it.
		hosViolations.clear();
		hosViolations.addAll(violations);
	}

	@Override
	public int getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(int tzId) {
		this.timezoneId = tzId;
		if (statusEvents == null) {
			statusEvents = new RealmList<>();
		}
		for (StatusEvent statusEvent : statusEvents) {
			statusEvent.setTimezoneId(tzId);
		}
		if (dvirs == null) {
			dvirs = new RealmList<>();
		}
		for (Dvir dvir : dvirs) {
			dvir.setTimezoneId(tzId);
		}
		// Unlike setTimezoneOffset, the duty cache is kept because only the id changes.
		sent = false;
		eventsSent = false;
	}

	public List<StatusEvent> getDrivingEvents() {
		List<StatusEvent> res = new ArrayList<>();
		for (StatusEvent event : statusEvents) {
			if (event.getDutyStatus() == Config.DutyStatus.D) {
				res.add(event);
			}
		}

		return res;
	}

	public RealmList<HosViolation> getHosViolations() {
		return hosViolations;
	}

	public void setForm(Form form) {
		this.form = form;
	}

	public Form getForm() {
		return form;
	}

	public boolean isFormFilled() {
		return form != null && form.isRequiredFieldsFilled(isAllOff());
	}

	public void setDriverId(int id) { this.driverId = id; }
	public void setLicenseNumber(String number) {this.licenseNumber = number;}
	public void setJurisdiction(String jurisdiction) {this.jurisdiction = jurisdiction;}

	@Override
	public long getVersionTimestamp() {

		// Example: a log with versionTimestamp 0 and a first duty event stamped 1,500,000 reports
		// 1,500,000.
		if (versionTimestamp > 0) return versionTimestamp;

		StatusEvent firstEvent = getFirstDutyEvent();
		if (firstEvent != null) return firstEvent.getVersionTimestamp();

		return 0;
	}

	public void setVersionTimestamp(long timestamp) {
		this.versionTimestamp = timestamp;
	}

	public void setTerminal(HomeTerminal terminal) {
		// Terminal id is set after the timezone setters have made statusEvents non-null on a fresh
		// log.
		setTerminalId(terminal.getId());
		setTimezoneId(terminal.getTimezone().getId());
		setTimezoneOffset(terminal.getTimezone().getOffset());

		if (form != null) {
			// The form carries the terminal address, so it is marked unsent to push the new
			// address.
			form.setHomeTerminalAddress(terminal.getAddress());
			form.setSent(false);
		}
	}

	public void setTerminalId(int terminalId) {
		this.terminalId = terminalId;
		for (StatusEvent event : statusEvents) {
			event.setTerminalId(terminalId);
		}
		this.eventsSent = false;
	}

	@Override
	public int getTerminalId() {
		return terminalId;
	}

	@DebugLog
	public Integer getDistance() {

		try {
			// -1 means no driving event had a distance; Math.max lets the first real value start
			// from 0.
			int distance = -1;
			for (StatusEvent event : getDutyEvents()) {
				if (event.getDutyStatus() == Config.DutyStatus.D) {
					// Example: driving events of 120.0 and 35.5 give 120 + 35 = 155, since
					// intValue truncates.
					if (event.getDistance() != null) distance = Math.max(distance, 0) + event.getDistance().intValue();
				}
			}

			// Sums outside 0 to 4999 are treated as missing.
			Integer distanceV1 = (distance >= 0 && distance < 5000) ? distance : null;
			// distanceV2 uses the odometer and is the fallback when distanceV1 is not positive
			Integer distanceV2 = getDistanceV2();

			// Order of choice: a positive summed distance, then a positive odometer distance, then
			// 0 if either was computed, else null.
			if (distanceV1 != null && distanceV1 > 0) return distance;
			if (distanceV2 != null && distanceV2 > 0) return distanceV2;
			if (distanceV1 != null || distanceV2 != null) return 0;
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			L.warn(TAG, "Error calculating distance. ", e);
		}
		return null;
	}

	@Deprecated
	private Integer getDistanceV2() {
		try {
			StatusEvent lastEvent = getLastDutyEvent();
			StatusEvent firstEvent = getFirstDutyEvent();
			if (lastEvent != null && lastEvent.getOdometer() > 0 &&
					firstEvent != null && firstEvent.getOdometer() > 0) {
				// Example: odometers 10200 at the first duty event and 10450 at the last give 250;
				// a negative or 5000+ result becomes null.
				int distanceV2 = (int) (lastEvent.getOdometer() - firstEvent.getOdometer());
				return (distanceV2 >= 0 && distanceV2 < 5000) ? distanceV2 : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also reached when either odometer is 0 or absent, which getDistance treats as a computed
		// 0.
		return 0;
	}

	public int getOdometer() {
		StatusEvent lastDutyEvent = getLastDutyEvent();
		if (lastDutyEvent != null) {
			return (int) lastDutyEvent.getOdometer();
		}

		return 0;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public String getJurisdiction() {
		return jurisdiction;
	}

	public boolean isCurrentLog() {
		StatusEvent lastEvent = getLastDutyEvent();
		// Expects at least one duty event, since getLastDutyEvent returns null on an empty day.
		return lastEvent.isCurrent();
	}

	public boolean isAllDvirsSigned() {
		// An empty DVIR list counts as all signed.
		for (Dvir dvir : getDvirs()) {
			if (!dvir.isSigned()) return false;
		}
		return true;
	}

	public boolean isAllOff() {
		// A log with no events counts as all off duty, which isFormFilled passes to the form's
		// required-field check.
		if (statusEvents != null) {
			for (StatusEvent event : statusEvents) {
				if (event.getDutyStatus() != Config.DutyStatus.OFF) return false;
			}
		}
		return true;
	}

	public String getCoDriver() {
		if (form != null) {
			return form.getCoDriver();
		}
		return "";
	}

	public boolean hasCoDriver() {
		return !getCoDriver().isEmpty();
	}

	public boolean isHosChecked() {
		return hosChecked;
	}

	public void setHosChecked(boolean hosChecked) {
		this.hosChecked = hosChecked;
	}

	public boolean hasReset() {
		for (StatusEvent event : getDutyEvents()) {
			if (event.isHosCycleReset()) return true;
		}
		return false;
	}

	public static DayLog fromJson(JsonObject json, Driver driver) {
		// Starts from initEmpty, so the offset and terminal come from local state until
		// setTerminal replaces them with the server's home terminal.
		DayLog log = DayLog.initEmpty("Created when parsing data from json.");
		log.setDriverId(driver.getId());
		// Each key read with json.get must be present; the null checks below handle only keys sent
		// as JSON null.
		log.setId(json.get("remote_id").getAsString());
		log.setTerminal(HomeTerminal.fromJson(json.get("home_terminal").getAsJsonObject()));
		if (!json.get("version_timestamp").isJsonNull()) {
			// The server value is in seconds: 1500 becomes 1,500,000 ms.
			log.setVersionTimestamp(json.get("version_timestamp").getAsLong() * 1000);
		}
		log.setHOS(json.get("hours_of_service_rule").getAsString());
		int vehicleId = 0;
		if (!json.get("vehicle_id").isJsonNull()) vehicleId = json.get("vehicle_id").getAsInt();
		if (!json.get("license_number").isJsonNull()) {
			log.setLicenseNumber(json.get("license_number").getAsString());
		}
		if (!json.get("jurisdiction").isJsonNull()) {
			log.setJurisdiction(json.get("jurisdiction").getAsString());
		}

		List<StatusEvent> events = new ArrayList<>();
		JsonArray jsonEvents = json.getAsJsonArray("events");
		for(JsonElement el : jsonEvents) {
			StatusEvent event = StatusEvent.fromJson(el.getAsJsonObject());

			event.setVehicleId(vehicleId);
			event.setTimezoneId(log.getTimezoneId());

			event.setDriverId(driver.getId());
			events.add(event);
		}
		// Sort events by time
		Collections.sort(events, StatusEvent.timeComparator);
		log.setEvents(events);
		// Events loaded from the server are already stored there, so they are not queued for
		// sending.
		log.setEventsSent(true);

		List<Dvir> dvirs = new ArrayList<>();
		JsonArray jsonDvirs = json.getAsJsonArray("dvirs");
		for(JsonElement el : jsonDvirs) {
			Dvir dvir = Dvir.fromJson(el.getAsJsonObject(), driver);
			dvir.setTimezoneOffset(log.getTimezoneOffset());
			dvir.setTimezoneId(log.getTimezoneId());

			dvirs.add(dvir);
		}
		log.setDvirs(dvirs);

		// Can be empty
		if (!json.get("form").isJsonNull()) {
			Form form = Form.fromJson(json.getAsJsonObject("form"));
			// The form shares the log's id.
			form.setId(log.getId());
			log.setForm(form);
		}

		if (!json.get("signature").isJsonNull()) {
			log.setSignatureUrl(json.get("signature").getAsString());
			// A server signature means the log already exists remotely; an empty form is created
			// so signed logs always have one.
			log.setSent(true);
			if (log.getForm() == null) {
				log.setForm(Form.initEmpty(log, driver));
			}
		}

		return log;
	}

	// Orders logs by their log date
	public static Comparator<DayLog> timeComparator = (DayLog s1, DayLog s2) -> {
			// all times are sorted as DateTimes with timezones of logs
			if (s1.getLogDate().isBefore(s2.getLogDate())) return -1;
			if (s1.getLogDate().isAfter(s2.getLogDate())) return 1;
			return 0;
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DayLog)) return false;

		DayLog dayLog = (DayLog) o;

		// Identity is the id alone, matching hashCode, so two copies of the same stored log are
		// equal.
		if (id != null ? !id.equals(dayLog.id) : dayLog.id != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "DayLog{" +
				"id='" + id + '\'' +
				", logDate=" + logDate +
				", timezoneOffset=" + timezoneOffset +
				", timezoneId=" + timezoneId +
				", terminalId=" + terminalId +
				", versionTimestamp=" + versionTimestamp +
				'}';
	}
}
