/*
 * Declares accessors for a record holding a String id and plate, plus its defects as a RealmList
 * of TrailerDefect objects.
 */
package io.realm;

import com.caltafen.db.TrailerDefect;

public interface TrailerDvirRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$plate();
    public void realmSet$plate(String value);
    public RealmList<TrailerDefect> realmGet$defects();
    public void realmSet$defects(RealmList<TrailerDefect> value);
}
