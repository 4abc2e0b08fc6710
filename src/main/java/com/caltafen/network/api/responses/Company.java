/*
 * Holds a company record parsed from API JSON with Gson and stored by Realm under its id. The unit
 * system is kept as the raw string and is converted to Units.UnitSystem only when read.
 */
package com.caltafen.network.api.responses;

import com.caltafen.Units;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Company extends RealmObject {

  @SerializedName("id")
  @PrimaryKey
  private int id;

  @SerializedName("name")
  private String name;

  @SerializedName("main_office_address")
  private String mainOfficeAddress;

  @SerializedName("unit_system")
  private String unitSystem;

  public Company() {
  }

  public Company(int id, String name, String mainOfficeAddress, String unitSystem) {
    this.id = id;
    this.name = name;
    this.mainOfficeAddress = mainOfficeAddress;
    this.unitSystem = unitSystem;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getMainOfficeAddress() {
    return mainOfficeAddress;
  }

  /**
   * Converts the stored string through Units.UnitSystem.getEnum on every call, so the field itself
   * keeps the text from the payload.
   */
  public Units.UnitSystem getUnitSystem() {
    return Units.UnitSystem.getEnum(unitSystem);
  }

  /**
   * Builds a fresh Gson per call and maps JSON keys to fields through the SerializedName
   * annotations.
   */
  public static Company fromJson(JsonObject rawData) {
    return new GsonBuilder().create().fromJson(rawData, Company.class);
  }

}
