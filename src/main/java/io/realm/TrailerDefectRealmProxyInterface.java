/*
 * Declares accessors for a defect record with a String id and comment, plus a reference to a
 * single TrailerInspection object.
 */
package io.realm;

import com.caltafen.db.TrailerInspection;

public interface TrailerDefectRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public TrailerInspection realmGet$trailerInspection();
    public void realmSet$trailerInspection(TrailerInspection value);
}
