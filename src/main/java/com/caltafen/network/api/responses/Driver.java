/*
 * Represents the signed-in driver as parsed from the API and stored by Realm under its id,
 * combining server fields with values set only on the device. fromJson builds the object with Gson
 * and then reads the movement_modes flags by hand. saveInfo then persists the token, driver id and
 * home terminal timezone, sets the process-wide Joda default zone, and rejects a driver that lacks
 * a terminal or an HOS rule. The sent flag records whether local edits to the timezone, home
 * terminal or HOS rule still need to go out.
 */
package com.caltafen.network.api.responses;

import android.util.Log;

import com.caltafen.Debug;
import com.caltafen.Preferences;
import com.caltafen.R;
import com.caltafen.db.DB;
import com.caltafen.events.ToastEvent;
import com.caltafen.models.Vehicle;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeZone;

public class Driver extends RealmObject {

  @SerializedName("company")
  private Company company;

  @PrimaryKey
  @Index
  @SerializedName("id")
  private int id;

  @SerializedName("email")
  private String email;

  @SerializedName("license_number")
  private String licenseNumber;

  @SerializedName("jurisdiction")
  private String jurisdiction;

  @SerializedName("phone")
  private String phone;

  @SerializedName("token")
  private String token;

  @SerializedName("name")
  private String name;

  @SerializedName("home_terminal")
  private HomeTerminal homeTerminal;

  @SerializedName("vehicle")
  private Vehicle vehicle;

  @SerializedName("timezone_offset")
  private int timezoneOffset;

  @SerializedName("timezone_id")
  private int timezoneId;

  @SerializedName("hos_rule")
  private String hosRule;

  @SerializedName("max_p_c_mileage")
  private Integer maxPcMileage;

  /**
   * Stored as 1 or 0 rather than as a boolean; getIsDemoDriver treats only exactly 1 as true.
   */
  private int isDemoDriver;

  /**
   * locally set values
   */
  private String username;
  private String password;
  /**
   * True after construction, cleared by setTimezone, setHomeTerminal and setHosRule, and set back
   * to true only through setSent; setTimezoneId and setVehicle leave it alone.
   */
  private boolean sent;
  /**
   * Set by fromJson from the PC and YM keys of movement_modes, and left false when that object is
   * absent.
   */
  private boolean personalUseAvailable;
  private boolean yardMoveAvailable;
  private boolean drivingOldTruck;

  /**
   * Gson uses this no-argument constructor when parsing, so a freshly parsed driver starts as sent
   * and not a demo driver unless the payload supplies those fields.
   */
  public Driver() {
    sent = true;
    isDemoDriver = 0;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setCompany(Company company) {
    this.company = company;
  }

  public int getTimezoneOffset() {
    return timezoneOffset;
  }

  public int getId() {
    return id;
  }

  public String getEmail() {
    return username == null ? "" : username;
  }

  public String getPhone() {
    return phone;
  }

  public String getToken() {
    return token;
  }

  public String getName() {
    return name;
  }

  public String getHosRule() {
    return hosRule;
  }

  public HomeTerminal getHomeTerminal() {
    return homeTerminal;
  }

  public String getUsername() {
    return this.username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Company getCompany() {
    return company;
  }

  public Vehicle getVehicle() {
    return vehicle;
  }

  public void setVehicle(Vehicle vehicle) {
    this.vehicle = vehicle;
  }

  public int getTimezoneId() {
    return this.timezoneId;
  }

  /**
   * Copies the offset and id out of the Timezone instead of keeping a reference to it, and marks
   * the driver unsent.
   */
  public void setTimezone(Timezone timezone) {
    this.timezoneOffset = timezone.getOffset();
    this.timezoneId = timezone.getId();
    this.sent = false;
  }

  public void setHomeTerminal(HomeTerminal homeTerminal) {
    this.homeTerminal = homeTerminal;
    this.sent = false;
  }

  public String getLicenseNumber() {
    return licenseNumber == null ? "" : licenseNumber;
  }

  public String getJurisdiction() {
    return jurisdiction == null ? "" : jurisdiction;
  }

  public boolean isSent() {
    return sent;
  }

  public void setSent(boolean sent) {
    this.sent = sent;
  }

  public void setHosRule(String hosRule) {
    this.hosRule = hosRule;
    this.sent = false;
  }

  public boolean isDrivingOldTruck() {
    return drivingOldTruck;
  }

  public void setDrivingOldTruck(boolean drivingOldTruck) {
    this.drivingOldTruck = drivingOldTruck;
  }

  public static Driver fromJson(JsonObject rawData) {
    Log.i("DriverJSON", "Parsing driver payload");
    Driver driver = new GsonBuilder().create().fromJson(rawData, Driver.class);
    // getAsJsonObject returns null when the key is absent, which skips the block and leaves both
    // movement flags false.
    JsonObject moveJson = rawData.getAsJsonObject("movement_modes");
    if (moveJson != null) {
      // Each key is read with getAsBoolean, so PC and YM must both be present whenever
      // movement_modes exists.
      driver.personalUseAvailable = moveJson.get("PC").getAsBoolean();
      driver.yardMoveAvailable = moveJson.get("YM").getAsBoolean();
    }

    return driver;
  }

  /**
   * The token and driver id are written to Preferences before any check, so they stay saved even
   * when a later check throws. A ToastEvent is posted before each exception so the user sees the
   * reason.
   */
  public void saveInfo() throws Exception {
    Preferences.saveToken(this.getToken());
    Preferences.saveDriverId(this.id);

    if (this.getHomeTerminal() == null) {
      EventBus.getDefault().post(new ToastEvent(R.string.error_no_terminal));
      throw new Exception("No terminal found.");
    } else {
      // Saves the terminal's Timezone to the database, copies its id onto this driver without
      // touching sent, and sets Joda's default zone from the offset in whole hours. For example,
      // an offset of -6 gives a fixed UTC-06:00 zone with no daylight saving.
      DB.save(Collections.singletonList(this.getHomeTerminal().getTimezone()));
      setTimezoneId(this.getHomeTerminal().getTimezone().getId());
      DateTimeZone.setDefault(DateTimeZone.forOffsetHours(this.getHomeTerminal().getTimezone().getOffset()));
    }

    if (this.getHosRule() == null) {
      EventBus.getDefault().post(new ToastEvent(R.string.error_no_hos_rule));
      throw new Exception("No HOS rule found.");
    }

    // Reached only when both the home terminal and the HOS rule are present.
    Debug.setUserInfo(this);
  }

  public boolean getIsDemoDriver() {
    return this.isDemoDriver == 1;
  }

  public void setIsDemoDriver(boolean isDemoDriver) {
    this.isDemoDriver = isDemoDriver ? 1 : 0;
  }

  public boolean isPersonalUseAvailable() {
    return personalUseAvailable;
  }

  public boolean isYardMoveAvailable() {
    return yardMoveAvailable;
  }

  public void setTimezoneId(int timezoneId) {
    this.timezoneId = timezoneId;
  }

  public Integer getMaxPcMileage() {
    return maxPcMileage;
  }

}
