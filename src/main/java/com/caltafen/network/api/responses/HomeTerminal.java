/*
 * Describes a driver's home terminal address and timezone, parsed from API JSON with Gson and
 * stored in Realm under its id. Each instance records the driver id that Preferences holds when it
 * is constructed. The nested Timezone is the one Driver.saveInfo uses to set the default zone.
 */
package com.caltafen.network.api.responses;

import com.caltafen.Preferences;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HomeTerminal extends RealmObject {

  @SerializedName("id")
  @Index
  @PrimaryKey
  private int id;

  @SerializedName("name")
  private String name;

  @SerializedName("email")
  private String email;

  @SerializedName("street")
  private String street;

  @SerializedName("city")
  private String city;

  @SerializedName("state")
  private String state;

  @SerializedName("zip")
  private String zip;

  @SerializedName("country")
  private String country;

  @SerializedName("timezone")
  private Timezone timezone;

  @SerializedName("timezone_id")
  private String timezone_id;

  /**
   * Other
   */
  private int driverId;

  /**
   * Runs for every instance Gson builds as well, so driverId reflects whatever id Preferences
   * holds at parse time.
   */
  public HomeTerminal() {
    driverId = Preferences.getDriverId();
  }

  public void setId(final int id) {
    this.id = id;
  }

  public void setTimezone(Timezone timezone) {
    this.timezone = timezone;
  }

  public Timezone getTimezone() {
    return timezone;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public String getStreet() {
    return street;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getZip() {
    return zip;
  }

  public String getCountry() {
    return country;
  }

  /**
   * Joins street, city, state and country and leaves out zip. For example, the parts "1 Main St",
   * "Austin", "TX" and "US" give "1 Main St, Austin, TX, US", and a null part prints as null.
   */
  public String getAddress() {
    return String.format("%s, %s, %s, %s", street, city, state, country);
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "HomeTerminal (%d, %s)", id, getAddress());
  }

  /**
   * Expects the terminals under an items array and returns a fixed-size list backed by the parsed
   * array.
   */
  public static List<HomeTerminal> listFromJson(JsonObject rawData) {
    return Arrays.asList(
      new GsonBuilder().create().fromJson(rawData.get("items"), HomeTerminal[].class));
  }

  public static HomeTerminal fromJson(JsonObject rawData) {
    return new GsonBuilder().create().fromJson(rawData, HomeTerminal.class);
  }

}
