package com.caltafen;

/**
 * Keeps the current driver id, vehicle id and app version in memory, so that every log row and
 * metric can be stamped without reading the database. Call invalidate() after a login or logout
 * to read them again.
 */
public class Info {

    private static Info instance;

    private int driverId;
    private int vehicleId;
    private String versionName;

    private Info() {
        load();
    }

    public static synchronized Info getInstance() {
        if (instance == null) {
            instance = new Info();
        }
        return instance;
    }

    public synchronized void invalidate() {
        load();
    }

    /**
     * Without a logged-in driver both ids are 0.
     */
    private void load() {
        driverId = Preferences.getDriverId();
        vehicleId = Preferences.getVehicle().getId();
        versionName = Config.getVersionName();
    }

    public synchronized int getDriverId() {
        return driverId;
    }

    public synchronized int getVehicleId() {
        return vehicleId;
    }

    public String getVersionName() {
        return versionName;
    }
}
