// Stands in for the ELD, the data logger plugged into the truck: hardware that the phone reaches
// over Bluetooth. It plays the device through Robolectric's Bluetooth shadows, so it lives with the
// tests (stubs/ is compiled without Robolectric). It is a bonded device named ELD-<serial> on the
// phone's adapter. Over classic Bluetooth (SPP) it writes one JSON record per send() into the
// RFCOMM socket the app reads; over LE it accepts the GATT connection and offers one service whose
// characteristics answer the app's reads with ASCII values. Its readings: speed (km/h), odometer,
// location ("lat,lon"), ignition and, over LE, its clock, mileage
// and engine hours.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class EldDevice {

    public static final String SPP_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    /** The ELD's LE UUIDs: 0000xxxx-0000-1000-8000-ff805f9b34fb. */
    public static final UUID SERVICE = le("ed00"), SPEED = le("ed18"), LOCATION = le("ed20"),
            IGNITION = le("ed0d"), ODO = le("ed01"), RPM = le("ed17"), VIN = le("ed1d"),
            OBD_PROTOCOL = le("ed15"), STATE = le("ed25"), TIME = le("ed32"), OBD_MILEAGE = le("ed33"),
            ODO_FULL = le("ed31"), ENGINE_HOURS = le("ed30");

    public final BluetoothDevice device;
    public final String serial;

    private int speed;
    private long odometer = 120500;
    private double latitude = 39.7817, longitude = -89.6501;
    private boolean ignition = true;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    /** Turns the phone's Bluetooth on and bonds a device with this address and serial. */
    public EldDevice(String address, String serial) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        this.serial = serial;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName("ELD-" + serial);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);

        for (UUID uuid : new UUID[]{SPEED, LOCATION, IGNITION, ODO, RPM, VIN, OBD_PROTOCOL, STATE,
                TIME, OBD_MILEAGE, ODO_FULL, ENGINE_HOURS}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        }
        refresh();
        // LE: the device answers a GATT connection, like the radio, on a later turn of the main looper.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(address));
        });
    }

    public EldDevice speed(int kmh) {
        speed = kmh;
        return refresh();
    }

    public EldDevice odometer(long value) {
        odometer = value;
        return refresh();
    }

    public EldDevice at(double lat, double lon) {
        latitude = lat;
        longitude = lon;
        return refresh();
    }

    public EldDevice ignition(boolean on) {
        ignition = on;
        return refresh();
    }

    /** The SPP record, the JSON the device writes to the serial link. */
    public String record() {
        return String.format(Locale.US, "{\"obd_speed\":\"%d\",\"dashboard_mileage\":\"%d\",\"loc\":\"%s\","
                        + "\"ignition\":\"%d\",\"obd_rpm\":\"%d\",\"obd_vin\":\"1FUJGLDR0CLBP8834\","
                        + "\"obd_connected_protocol\":\"6\",\"vehicle_state\":\"%s\",\"time\":\"%d\"}",
                speed, odometer, location(), ignition ? 1 : 0, speed > 0 ? 1400 : 650,
                speed > 0 ? "moving" : "idle", System.currentTimeMillis() / 1000);
    }

    /** SPP: writes one record into the RFCOMM link the app opened (or will open). */
    public void send() throws IOException {
        OutputStream out = shadowOf(socket()).getInputStreamFeeder();
        out.write(record().getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /**
     * SPP: the link drops. The app's blocked read fails as on a lost link and its reading thread
     * ends (this waits for it); a later connect gets a fresh link.
     */
    public void unplug() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (thread.isAlive() && reads(thread)) {
                thread.interrupt();
                thread.join(100);
            }
        }
        ShadowBluetoothDevice.reset();
    }

    private static boolean reads(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().startsWith("com.caltafen.bluetooth.spp.SPP")) return true;
        }
        return false;
    }

    private BluetoothSocket socket() throws IOException {
        // Robolectric hands every RFCOMM connect the same socket until ShadowBluetoothDevice.reset().
        return device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
    }

    private String location() {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    private EldDevice refresh() {
        set(SPEED, String.valueOf(speed));
        set(LOCATION, location());
        set(IGNITION, ignition ? "1" : "0");
        set(ODO, String.valueOf(odometer));
        set(RPM, speed > 0 ? "1400" : "650");
        set(VIN, "1FUJGLDR0CLBP8834");
        set(OBD_PROTOCOL, "6");
        set(STATE, speed > 0 ? "moving" : "idle");
        set(TIME, String.valueOf(System.currentTimeMillis() / 1000));
        set(OBD_MILEAGE, String.valueOf(odometer));
        set(ODO_FULL, String.valueOf(odometer));
        set(ENGINE_HOURS, "5120");
        return this;
    }

    private void set(UUID uuid, String value) {
        service.getCharacteristic(uuid).setValue(value);
    }

    private static UUID le(String id) {
        return UUID.fromString(String.format("0000%s-0000-1000-8000-ff805f9b34fb", id));
    }
}
