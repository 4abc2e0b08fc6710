/*
 * Declares the accessor contract for a home terminal record: a realmGet$ and realmSet$ pair for
 * each field, with both members of a pair sharing one type. Most fields are int or String.
 * timezone is the exception: it holds a whole Timezone object.
 */
package io.realm;

public interface HomeTerminalRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$driverId();
    public void realmSet$driverId(int value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$zip();
    public void realmSet$zip(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$timezone_id();
    public void realmSet$timezone_id(String value);
    /**
     * Unlike the String timezone_id above, this pair reads and writes an object reference of the
     * Timezone type.
     */
    public com.caltafen.network.api.responses.Timezone realmGet$timezone();
    public void realmSet$timezone(com.caltafen.network.api.responses.Timezone value);
}
