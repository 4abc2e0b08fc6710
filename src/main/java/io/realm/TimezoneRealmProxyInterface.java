/*
 * Declares getter and setter pairs for a timezone record: int id and offset, plus String name and
 * timeZone.
 */
package io.realm;

public interface TimezoneRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$offset();
    public void realmSet$offset(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$timeZone();
    public void realmSet$timeZone(String value);
}
