/*
 * Realm- and Gson-mapped defect entry for a trailer. It ties a generated id to one
 * TrailerInspection item plus a free-text comment. Its defect id and name come from that linked
 * inspection.
 */
package com.caltafen.db;

import com.caltafen.db.interfaces.Defect;
import com.caltafen.utils.Utils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class TrailerDefect extends RealmObject implements Defect {

    /**
     * Serialized as remote_id and used as the Realm primary key.
     */
    @SerializedName("remote_id")
    @PrimaryKey
    @Index
    private String id;

    @SerializedName("trailer_inspection")
    private TrailerInspection trailerInspection;

    @SerializedName("comment")
    private String comment;

    /**
     * Realm ignores this field, so it is not stored and is false again on any newly built
     * instance.
     */
    @Ignore
    private boolean selected;

    public TrailerDefect() {
        id = Utils.generateId();
        comment = "";
        selected = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TrailerInspection getTrailerInspection() {
        return trailerInspection;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Reads through trailerInspection, so setTrailerInspection must have run before this is
     * called.
     */
    @Override
    public int getDefectId() {
        return trailerInspection.getId();
    }

    @Override
    public String getDefectName() {
        return trailerInspection.getName();
    }

    public void setTrailerInspection(TrailerInspection ti) {
        trailerInspection = ti;
    }

    @Override
    public void setComment(String c) {
        comment = c;
    }

    @Override
    public void setSelected(boolean s) {
        selected = s;
    }
}
