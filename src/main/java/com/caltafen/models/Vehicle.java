/*
 * Defines a vehicle as a Realm record keyed by id and decoded from JSON, with getters that turn
 * null text into empty strings. Identity is the id alone: equals and hashCode ignore name, plate
 * and the ELD fields.
 */
package com.caltafen.models;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.List;

public class Vehicle extends RealmObject {
    @SerializedName("id")
    @Index
    @PrimaryKey
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("plate")
    private String plate;
    @SerializedName("eld_imei")
    private String imei;
    @SerializedName("eld_serial_number")
    private String serial;

    /**
     * No-argument constructor that Realm and Gson use to create instances.
     */
    public Vehicle() {
    }

    public Vehicle(int id, String name, String plate, String imei, String serial) {
        this.id = id;
        this.name = name;
        this.plate = plate;
        this.imei = imei;
        this.serial = serial;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPlate() {
        return plate == null ? "" : plate;
    }

    public String getSerial() {
        return serial == null ? "" : serial;
    }

    /**
     * Two vehicles with the same id are equal even if name or plate differ, matching the primary
     * key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vehicle)) return false;
        Vehicle vehicle = (Vehicle) o;
        return id == vehicle.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a missing name or plate prints as null rather than empty.
        return String.format("%s (%s)", name, plate);
    }

    public static Vehicle fromJson(JsonObject jsonObject) {
        return new GsonBuilder().create().fromJson(jsonObject, Vehicle.class);
    }

    /**
     * Reads only the "y2000_vehicles" array; the list from Arrays.asList is fixed-size, so adding
     * or removing items throws.
     */
    public static List<Vehicle> listFromJson(JsonObject jsonObject) {
        return Arrays.asList(new GsonBuilder().create().fromJson(jsonObject.get("y2000_vehicles"), Vehicle[].class));
    }
}
