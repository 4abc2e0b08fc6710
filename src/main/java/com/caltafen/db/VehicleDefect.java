/*
 * Realm- and Gson-mapped defect entry for a vehicle. It links a generated id, an optional
 * VehicleInspection item, a comment and a Vehicle. Unlike the trailer variant, its defect id and
 * name getters handle a missing inspection by returning 0 and "". The selected flag exists only in
 * memory.
 */
package com.caltafen.db;

import com.caltafen.db.interfaces.Defect;
import com.caltafen.models.Vehicle;
import com.caltafen.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class VehicleDefect extends RealmObject implements Defect {

    /**
     * Serialized as remote_id. The constructor generates it, and setId can replace it, for example
     * with a value from the server.
     */
    @SerializedName("remote_id")
    @PrimaryKey
    @Index
    private String id;

    @SerializedName("vehicle_inspection")
    private VehicleInspection vehicleInspection;

    @SerializedName("comment")
    private String comment;

    /**
     * Vehicle this defect belongs to, serialized under the key "vehicle".
     */
    @SerializedName("vehicle")
    private Vehicle vehicle;

    /**
     * Realm ignores this field, so it is not stored and starts as false on each new instance.
     */
    @Ignore
    private boolean selected;

    public VehicleDefect() {
        id = Utils.generateId();
        comment = "";
        selected = false;
    }

    public VehicleInspection getVehicleInspection() {
        return vehicleInspection;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * With no linked inspection this returns 0 instead of dereferencing null.
     */
    @Override
    public int getDefectId() {
        if (vehicleInspection != null) {
            return vehicleInspection.getId();
        }

        return 0;
    }

    /**
     * With no linked inspection this returns the empty string.
     */
    @Override
    public String getDefectName() {
        if (vehicleInspection != null) {
            return vehicleInspection.getName();
        }

        return "";
    }

    public void setVehicleInspection(VehicleInspection vi) {
        vehicleInspection = vi;
    }

    @Override
    public void setComment(String c) {
        comment = c;
    }

    @Override
    public void setSelected(boolean s) {
        selected = s;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle v) {
        vehicle = v;
    }

    /**
     * Plain Gson parse of remote_id, vehicle_inspection, comment and vehicle. selected keeps its
     * constructor value unless the JSON supplies it.
     */
    public static VehicleDefect fromJson(JsonElement json) {
        Gson parser = new GsonBuilder().create();
        return parser.fromJson(json, VehicleDefect.class);
    }
}
