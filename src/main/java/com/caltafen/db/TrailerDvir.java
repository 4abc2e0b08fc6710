/*
 * Trailer inspection report holding a plate and a Realm list of TrailerDefect entries. Both are
 * mapped to JSON through the SerializedName keys.
 */
package com.caltafen.db;

import com.caltafen.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class TrailerDvir extends RealmObject {

    @SerializedName("remote_id")
    @PrimaryKey
    @Index
    private String id;

    @SerializedName("plate")
    private String plate;

    @SerializedName("defects")
    private RealmList<TrailerDefect> defects;

    public TrailerDvir() {
        this.id = Utils.generateId();
        this.defects = new RealmList<>();
    }

    /**
     * Stores the given list reference itself. setDefects and isEmpty later work on that same
     * object.
     */
    public TrailerDvir(String plate, RealmList<TrailerDefect> defects) {
        this.id = Utils.generateId();
        this.plate = plate;
        this.defects = defects;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlate() {
        return plate;
    }

    public RealmList<TrailerDefect> getDefects() {
        return defects;
    }

    public void setPlate(String p) {
        plate = p;
    }

    /**
     * Clears the current list, then adds the new entries, so the RealmList object stays the same
     * while its contents are replaced.
     */
    public void setDefects(List<TrailerDefect> defs) {
        defects.clear();
        defects.addAll(defs);
    }

    /**
     * Empty only when both are missing. A null or "" plate with zero defects gives true. A plate
     * "ABC" with no defects gives false.
     */
    public boolean isEmpty() {
        return (plate == null || plate.isEmpty()) && defects.size() == 0;
    }

    /**
     * Plain Gson parse that maps remote_id, plate and defects by their SerializedName keys.
     */
    public static TrailerDvir fromJson(JsonElement json) {
        Gson parser = new GsonBuilder().create();
        return parser.fromJson(json, TrailerDvir.class);
    }
}
