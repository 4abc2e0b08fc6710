/*
 * Realm model of an inspection report that links vehicle defects, per-trailer reports, odometer,
 * time and signature. A report is built in one of two ways: initEmpty() fills it from the stored
 * driver and cached preferences, and fromJson() rebuilds it from a server object. fromJson() also
 * decides the sent flag, which stays true only when every vehicle defect, trailer report and
 * trailer defect arrived with an id. Equality and hashing use the id alone.
 */
package com.caltafen.db;

import com.caltafen.Config;
import com.caltafen.Preferences;
import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.utils.GeoUtils;
import com.caltafen.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Vehicle inspection report with vehicle and trailer defects.
 * It may be signed by the driver.
 */
@SuppressWarnings("all")
public class Dvir extends RealmObject {

	public static final String TAG = "Dvir";

	/**
	 * A new id is generated in the constructor; fromJson replaces it with the server's remote_id.
	 */
	@PrimaryKey @Index private String id;
	private String logId;
	private boolean sent;
	private RealmList<VehicleDefect> vehicleDefects;
	private RealmList<TrailerDvir> trailersDvir;
	private String carrier;
	private Vehicle vehicle;
	private long odometer;
	private long odometerRaw;
	private String odometerRawSystem;
	/**
	 * Epoch milliseconds; 0 means unset, and getDateTime then falls back to the current time.
	 */
	private long time;
	private String currentPlace;
	private int timezoneOffset;// in hours
	private int timezoneId;
	/**
	 * Either this or signatureUrl being non-empty makes isSigned() true.
	 */
	private String signatureLocal;
	private String signatureUrl;
	private String location;


	/**
	 * The signatures start as empty strings, so a new report is unsigned. The lists are created
	 * here so that add methods work on an unmanaged instance.
	 */
	public Dvir() {
		id = Utils.generateId();
		time = 0;
		timezoneOffset = 0;
		timezoneId = 0;
		sent = false;
		signatureLocal = "";
		signatureUrl = "";
		vehicleDefects = new RealmList<>();
		trailersDvir = new RealmList<>();
	}

	/**
	 * Needs a stored driver with a company. Vehicle and carrier come from that driver, location
	 * from the address half of the cached location pair, and odometer from the last saved reading.
	 * Time is left at 0, so the report shows the current time until setTime is called.
	 */
	public static Dvir initEmpty() {
		Dvir dvir = new Dvir();
		Driver driver = Preferences.getDriver();
		dvir.setVehicle(driver.getVehicle());
		dvir.setCarrier(driver.getCompany().getName());
		dvir.setLocation(GeoUtils.getCachedLocationAndAddress().second);
		dvir.setOdometer(AppPreferences.getLastOdometer());
		return dvir;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getOdometer() {
		return odometer;
	}

	public void setOdometer(long odometer) {
		this.odometer = odometer;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public long getTimeMilis() {
		return time;
	}

	/**
	 * The offset is given in whole hours, and Joda accepts only -23 to 23. For example, time 0
	 * with offset -5 gives the current instant shown in UTC-5.
	 */
	public DateTime getDateTime() {
		if (time > 0) {
			return new DateTime(time).withZone(DateTimeZone.forOffsetHours(timezoneOffset));
		}
		else {
			return new DateTime().withZone(DateTimeZone.forOffsetHours(timezoneOffset));
		}
	}

	public void setTime(long timeMilis) {
		this.time = timeMilis;
	}

	public int getTimezoneOffset() {
		return timezoneOffset;
	}

	public void setTimezoneOffset(int timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	public int getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(int timezoneId) {
		this.timezoneId = timezoneId;
	}

	public RealmList<VehicleDefect> getVehicleDefects() {
		return vehicleDefects;
	}

	/**
	 * This replaces the list rather than appending to it. Each defect is stamped with this
	 * report's vehicle, so setVehicle must be called first, as fromJson does.
	 */
	public void addVehicleDefects(List<VehicleDefect> defects) {
		vehicleDefects.clear();
		for (VehicleDefect defect : defects) {
			defect.setVehicle(vehicle);
		}
		vehicleDefects.addAll(defects);
	}

	public void addTrailerDvir(TrailerDvir trailerDvir) {
		trailersDvir.add(trailerDvir);
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public String getSignature() {
		return signatureLocal;
	}

	public void setSignature(String signature) {
		this.signatureLocal = signature;
	}

	public String getSignatureUrl() {
		return signatureUrl;
	}

	public void setSignatureUrl(String signatureUrl) {
		this.signatureUrl = signatureUrl;
	}

	public boolean isSigned() {
		return (signatureLocal != null && !signatureLocal.isEmpty()) ||
				(signatureUrl != null && !signatureUrl.isEmpty());
	}

	public RealmList<TrailerDvir> getTrailersDvir() {
		return trailersDvir;
	}

	/**
	 * Adds up the defect lists of all trailers; two trailers with 1 and 3 defects give 4.
	 */
	public int getTrailersDefectsCount() {
		int size = 0;
		for (TrailerDvir trailer : getTrailersDvir()) {
			size += trailer.getDefects().size();
		}
		return size;
	}

	public long getOdometerRaw() {
		return odometerRaw;
	}

	public void setOdometerRaw(long odometerRaw) {
		this.odometerRaw = odometerRaw;
	}

	public String getOdometerRawSystem() {
		return odometerRawSystem;
	}

	public void setOdometerRawSystem(String odometerRawSystem) {
		this.odometerRawSystem = odometerRawSystem;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Dvir)) return false;
		Dvir dvir = (Dvir) o;
		String otherId = dvir.getId();
		return getId() != null ? getId().equals(otherId) : otherId == null;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * The keys read with get() and no has() check are required: a missing one causes a
	 * NullPointerException. Only odometer_raw and odometer_raw_system are optional. timezoneOffset
	 * is not read here, so it stays 0.
	 */
	public static Dvir fromJson(JsonObject dvirObject, Driver driver) {
		final Dvir dvir = new Dvir();
		dvir.setId(dvirObject.get("remote_id").getAsString());
		dvir.setCarrier(dvirObject.get("carrier").getAsString());
		dvir.setLocation(dvirObject.get("location").getAsString());

		// Read as an int and widened to long.
		dvir.setOdometer(dvirObject.get("odometer").getAsInt());
		if (dvirObject.has("odometer_raw")) {
			dvir.setOdometerRaw(dvirObject.get("odometer_raw").getAsLong());
		}
		if (dvirObject.has("odometer_raw_system")) {
			dvir.setOdometerRawSystem(dvirObject.get("odometer_raw_system").getAsString());
		}
		// The server sends seconds, so 1500 becomes 1500000 ms.
		dvir.setTime(dvirObject.get("time").getAsLong() * 1000L);

		dvir.setVehicle(Vehicle.fromJson(dvirObject.getAsJsonObject("vehicle")));
		dvir.setCurrentPlace(dvirObject.get("current_place").getAsString());
		// timezone_id may be JSON null; in that case the id stays 0.
		if (!dvirObject.get("timezone_id").isJsonNull()) {
			dvir.setTimezoneId(dvirObject.get("timezone_id").getAsInt());
		}

		// Stays true only if no id has to be generated below.
		boolean isAllPostedOnServer = true;
		List<VehicleDefect> resultVehicleDefects = new ArrayList<>();

		for (JsonElement jsonElement : dvirObject.getAsJsonArray("vehicle_defects")) {
			final VehicleDefect vehicleDefect = VehicleDefect.fromJson(jsonElement);
			// An item without a server id gets a local id built from the driver id, and the whole
			// report is then treated as not sent.
			if (vehicleDefect.getId() == null) {
				vehicleDefect.setId(Utils.generateId(driver.getId()));
				isAllPostedOnServer = false;
			}

			resultVehicleDefects.add(vehicleDefect);
		}
		dvir.addVehicleDefects(resultVehicleDefects);

		for (JsonElement jsonElement : dvirObject.getAsJsonArray("trailers")) {
			TrailerDvir trailerDvir = TrailerDvir.fromJson(jsonElement);

			if (trailerDvir.getId() == null) {
				trailerDvir.setId(Utils.generateId(driver.getId()));
				isAllPostedOnServer = false;
			}
			if (trailerDvir.getDefects() != null) {
				for (TrailerDefect defect : trailerDvir.getDefects()) {
					if (defect.getId() == null) {
						defect.setId(Utils.generateId(driver.getId()));
						isAllPostedOnServer = false;
					}
				}
			}
			dvir.addTrailerDvir(trailerDvir);
		}
		// A JSON null signature leaves signatureUrl as the empty string set by the constructor.
		JsonElement signature = dvirObject.get("signature");
		if (!signature.isJsonNull()) {
			dvir.setSignatureUrl(signature.getAsString());
		}

		dvir.setSent(isAllPostedOnServer);
		return dvir;
	}

	/**
	 * The stored string is mapped to the enum on each read.
	 */
	public Config.DvirDefectsStatus getCurrentPlace() {
		return Config.DvirDefectsStatus.getEnum(currentPlace);
	}

	public void setCurrentPlace(String currentPlace) {
		this.currentPlace = currentPlace;
	}
}
