/*
 * Declares getter and setter pairs for a violation record: String ids and name, a from and to pair
 * held as primitive long, a status id and an int driver id.
 */
package io.realm;

public interface HosViolationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$logId();
    public void realmSet$logId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$from();
    public void realmSet$from(long value);
    public long realmGet$to();
    public void realmSet$to(long value);
    public String realmGet$statusId();
    public void realmSet$statusId(String value);
    public int realmGet$driverId();
    public void realmSet$driverId(int value);
}
