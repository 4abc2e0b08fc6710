/*
 * Realm model of the header form for one day log, stored under the day log's id, with Gson key
 * names for the server format. initEmpty() prefills it from the log's driver, home terminal,
 * company, mileage and the saved co-driver, and returns null when there is no driver. fromJson()
 * parses a server copy and marks it sent. isRequiredFieldsFilled() checks the fields a user must
 * complete, and updateVehiclePlate() keeps vehiclePlate as a comma-separated list of plates.
 */
package com.caltafen.db;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.caltafen.bluetooth.AppPreferences;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Form extends RealmObject {

	/**
	 * Same value as the owning day log's id, which is how a form is matched to its log.
	 */
	@Index @PrimaryKey private String id;
	@SerializedName("trailers") private String trailers;
	/**
	 * Boxed so that it can stay null; initEmpty leaves it unset for the current log.
	 */
	@SerializedName("distance") private Integer distance;
	@SerializedName("odometer") private int odometer;
	@SerializedName("shipping_docs") private String shippingDocuments;
	@SerializedName("origin") private String origin;
	@SerializedName("co_driver") private String coDriver;
	@SerializedName("destination") private String destination;
	@SerializedName("driver_name") private String driverName;
	@SerializedName("vehicle_plate") private String vehiclePlate;
	@SerializedName("home_terminal_address") private String homeTerminalAddress;
	@SerializedName("carrier") private String carrier;
	@SerializedName("main_office") private String mainOffice;
	@SerializedName("notes") private String notes;
	/**
	 * Has no Gson annotation; fromJson always forces it to true after parsing.
	 */
	private boolean sent;


	public Form() {}

	/**
	 * Resolves the driver from the log's driverId; if no driver is found, the overload returns
	 * null.
	 */
	public static Form initEmpty(DayLog dayLog) {
		Driver driver = DB.getDriver(dayLog.getDriverId());
		return initEmpty(dayLog, driver);
	}

	public static Form initEmpty(DayLog dayLog, Driver driver) {
		Form form = new Form();
		if (driver != null) {
			form.setId(dayLog.getId());
			form.setDriverName(driver.getName());
			form.setVehicle(driver.getVehicle().getPlate());
			form.setCarrier(driver.getCompany().getName());
			form.setMainOffice(driver.getCompany().getMainOfficeAddress());
			// The log's own terminal takes priority; the driver's home terminal is used only when
			// that lookup returns null.
			HomeTerminal terminal = DB.getTerminal(dayLog.getTerminalId());
			if (terminal != null) {
				form.setHomeTerminalAddress(terminal.getAddress());
			}
			else {
				form.setHomeTerminalAddress(driver.getHomeTerminal().getAddress());
			}

			// Distance and odometer are copied only for logs other than the current one.
			if (!dayLog.isCurrentLog()) {
				form.setDistance(dayLog.getDistance());
				form.setOdometer(dayLog.getOdometer());
			}

			// The saved pair is (time set, name). The name is applied only if it was saved at or
			// before the log date's millis, so a co-driver added later does not appear on older
			// logs.
			Pair<Long, String> coDriver = AppPreferences.getCoDriver();
			if (coDriver.first <= dayLog.getLogDate().getMillis()) {
				form.setCoDriver(coDriver.second);
			}

			form.setSent(false);
			return form;
		}

		return null;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTrailers() {
		return trailers;
	}

	public void setTrailers(String trailers) {
		this.trailers = trailers;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public int getOdometer() {
		return odometer;
	}

	public void setOdometer(int odometer) {
		this.odometer = odometer;
	}

	public String getShippingDocuments() {
		return shippingDocuments;
	}

	public void setShippingDocuments(String shippingDocuments) {
		this.shippingDocuments = shippingDocuments;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setCoDriver(String coDriver) {
		this.coDriver = coDriver;
	}

	/**
	 * Returns an empty string for null, so callers can display it directly.
	 */
	public String getCoDriver() {
		return coDriver != null ? coDriver : "";
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getVehicle() {
		return vehiclePlate;
	}

	public void setVehicle(String vehicle) {
		this.vehiclePlate = vehicle;
	}

	public String getHomeTerminalAddress() {
		return homeTerminalAddress;
	}

	public void setHomeTerminalAddress(String homeTerminalAddress) {
		this.homeTerminalAddress = homeTerminalAddress;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getMainOffice() {
		return mainOffice;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setMainOffice(String mainOffice) {
		this.mainOffice = mainOffice;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	/**
	 * Fields missing from the JSON keep their Java defaults; id is read from the "id" key.
	 */
	public static Form fromJson(JsonObject dvirObject) {
		Gson gson = new GsonBuilder().create();
		final Form form = gson.fromJson(dvirObject, Form.class);
		form.setSent(true);
		return form;
	}

	/**
	 * A whitespace-only value counts as empty. A defect log needs only a plate; any other log also
	 * needs trailers, shipping docs, origin and destination.
	 */
	public boolean isRequiredFieldsFilled(boolean isDefectLog) {
		if (isDefectLog) {
			return vehiclePlate != null && !vehiclePlate.trim().isEmpty();
		}
		return vehiclePlate != null && !vehiclePlate.trim().isEmpty()
				&& trailers != null && !trailers.trim().isEmpty()
				&& shippingDocuments != null && !shippingDocuments.trim().isEmpty()
				&& origin != null && !origin.trim().isEmpty()
				&& destination != null && !destination.trim().isEmpty();
	}

	/**
	 * Plates are compared after trimming and lowercasing. For example, with "AB1, cd2", passing
	 * "CD2" changes nothing, while "XY3" gives "AB1, cd2,XY3".
	 */
	public void updateVehiclePlate(@NonNull Vehicle vehicle) {
		try {
			String[] plates = vehiclePlate.split(",");
			for (String p : plates) {
				if (p.trim().toLowerCase().equals(vehicle.getPlate().trim().toLowerCase())) {
					return;
				}
			}
			vehiclePlate += "," + vehicle.getPlate();
		}
		catch (Exception e) {
			e.printStackTrace();
			// Reached when vehiclePlate is null and split throws; the list then restarts with this
			// one plate.
			vehiclePlate = vehicle.getPlate();
		}
	}
}
