/*
 * Trailer inspection item keyed by an integer id, with a display name. TrailerDefect reads its
 * defect id and name from this item. It can be parsed from a single JSON object or from a JSON
 * array.
 */
package com.caltafen.db;

import com.caltafen.db.interfaces.Inspection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Locale;

public class TrailerInspection extends RealmObject implements Inspection {

    /**
     * The JSON "id" value becomes the Realm primary key, so two items with the same id map to one
     * stored row.
     */
    @SerializedName("id")
    @PrimaryKey
    @Index
    private int id;

    @SerializedName("name")
    private String name;

    public TrailerInspection() {
    }

    public TrailerInspection(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,"Trailer inspection (%d, %s", id, name);
    }

    public static TrailerInspection fromJson(JsonObject json) {
        Gson parser = new GsonBuilder().create();
        return parser.fromJson(json, TrailerInspection.class);
    }

    /**
     * The anonymous TypeToken keeps the element type List<TrailerInspection> for Gson. The input
     * is expected to be a JSON array.
     */
    public static List<TrailerInspection> listFromJson(JsonElement json) {
        Gson parser = new GsonBuilder().create();
        return parser.fromJson(json, new TypeToken<List<TrailerInspection>>() {}.getType());
    }
}
