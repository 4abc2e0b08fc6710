/*
 * Binds the Metric model to a Realm table: a proxy reads and writes one row through
 * realmGet$/realmSet$ pairs, and static helpers parse JSON, copy, update, insert and detach Metric
 * objects. MetricColumnInfo resolves the 33 property names to column indexes once per schema for
 * all accessors and writers. A proxy takes its Realm, row and flags from the thread's object
 * context in realm$injectObjectContext; its constructor then ends the construction phase, in which
 * setters write only if default values are accepted. copyOrUpdate chooses update on a row found by
 * id or copy into a new row, while insert and insertOrUpdate write rows natively and return row
 * indexes.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.caltafen.db.driving_data.Metric;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed counterpart of Metric: every accessor override reads or writes the bound row instead of
 * a Java field. Plain Metric objects are also cast to MetricRealmProxyInterface further down, so
 * the same realmGet$/realmSet$ names serve both managed and unmanaged objects, and the static
 * helpers can treat either kind alike.
 */
public class MetricRealmProxy extends Metric
        implements RealmObjectProxy, MetricRealmProxyInterface {

    /**
     * Per-schema map from each Metric property to its column index, filled once by name so that
     * accessors index columns directly instead of searching by name. A proxy receives its instance
     * from the object context in realm$injectObjectContext and keeps it for its lifetime.
     */
    static final class MetricColumnInfo extends ColumnInfo {
        /**
         * Column of the nullable string primary key; every lookup by id in this class reads it as
         * pkColumnIndex.
         */
        long idIndex;
        /**
         * driverId, vehicleId, phoneTime and utcTime are the only required columns; their getters
         * skip the isNull check that the other numeric and boolean columns need.
         */
        long driverIdIndex;
        long vehicleIdIndex;
        long bluetoothIndex;
        long phoneTimeIndex;
        long utcTimeIndex;
        long btDeviceIndex;
        long speedIndex;
        long odoIndex;
        long rpmIndex;
        long ignitionIndex;
        long vinIndex;
        long obdMileageIndex;
        long odoFullIndex;
        long engineHoursIndex;
        long obdConnectedProtocolIndex;
        long vehicleStateIndex;
        long latitudeIndex;
        long longitudeIndex;
        long gpsSpeedBtIndex;
        long gpsPdopIndex;
        long gpsVdopIndex;
        long gpsHdopIndex;
        long appVersionIndex;
        long batteryLevelIndex;
        long eldSerialIndex;
        long timeIndex;
        long obdSpeedOnlyIndex;
        long gpsSpeedIndex;
        long isGpsOnIndex;
        long gpsLatitudeIndex;
        long gpsLongitudeIndex;
        long gpsSpeedProviderIndex;

        MetricColumnInfo(OsSchemaInfo schemaInfo) {
            // The 33 passed to the base must equal the number of addColumnDetails calls below, the
            // size of FIELD_NAMES and the property count given to the schema Builder; adding a
            // property means changing all four places together.
            super(33);
            // The object schema is looked up by the name "Metric", which must match the name the
            // Builder registers and getSimpleClassName returns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Metric");
            // Each addColumnDetails call resolves the name in the live schema, records it in the
            // base class and returns the column index that the matching accessor pair and the
            // static writers use; the string must be spelled exactly as in
            // createExpectedObjectSchemaInfo.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.driverIdIndex = addColumnDetails("driverId", objectSchemaInfo);
            this.vehicleIdIndex = addColumnDetails("vehicleId", objectSchemaInfo);
            this.bluetoothIndex = addColumnDetails("bluetooth", objectSchemaInfo);
            this.phoneTimeIndex = addColumnDetails("phoneTime", objectSchemaInfo);
            this.utcTimeIndex = addColumnDetails("utcTime", objectSchemaInfo);
            this.btDeviceIndex = addColumnDetails("btDevice", objectSchemaInfo);
            this.speedIndex = addColumnDetails("speed", objectSchemaInfo);
            this.odoIndex = addColumnDetails("odo", objectSchemaInfo);
            this.rpmIndex = addColumnDetails("rpm", objectSchemaInfo);
            this.ignitionIndex = addColumnDetails("ignition", objectSchemaInfo);
            this.vinIndex = addColumnDetails("vin", objectSchemaInfo);
            this.obdMileageIndex = addColumnDetails("obdMileage", objectSchemaInfo);
            this.odoFullIndex = addColumnDetails("odoFull", objectSchemaInfo);
            this.engineHoursIndex = addColumnDetails("engineHours", objectSchemaInfo);
            this.obdConnectedProtocolIndex = addColumnDetails("obdConnectedProtocol", objectSchemaInfo);
            this.vehicleStateIndex = addColumnDetails("vehicleState", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", objectSchemaInfo);
            this.gpsSpeedBtIndex = addColumnDetails("gpsSpeedBt", objectSchemaInfo);
            this.gpsPdopIndex = addColumnDetails("gpsPdop", objectSchemaInfo);
            this.gpsVdopIndex = addColumnDetails("gpsVdop", objectSchemaInfo);
            this.gpsHdopIndex = addColumnDetails("gpsHdop", objectSchemaInfo);
            this.appVersionIndex = addColumnDetails("appVersion", objectSchemaInfo);
            this.batteryLevelIndex = addColumnDetails("batteryLevel", objectSchemaInfo);
            this.eldSerialIndex = addColumnDetails("eldSerial", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", objectSchemaInfo);
            this.obdSpeedOnlyIndex = addColumnDetails("obdSpeedOnly", objectSchemaInfo);
            this.gpsSpeedIndex = addColumnDetails("gpsSpeed", objectSchemaInfo);
            this.isGpsOnIndex = addColumnDetails("isGpsOn", objectSchemaInfo);
            this.gpsLatitudeIndex = addColumnDetails("gpsLatitude", objectSchemaInfo);
            this.gpsLongitudeIndex = addColumnDetails("gpsLongitude", objectSchemaInfo);
            this.gpsSpeedProviderIndex = addColumnDetails("gpsSpeedProvider", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base receives src and the mutable flag, then
         * every index field is taken from src, so the new instance starts with identical indexes
         * but is a separate object.
         */
        MetricColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MetricColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MetricColumnInfo src = (MetricColumnInfo) rawSrc;
            final MetricColumnInfo dst = (MetricColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.driverIdIndex = src.driverIdIndex;
            dst.vehicleIdIndex = src.vehicleIdIndex;
            dst.bluetoothIndex = src.bluetoothIndex;
            dst.phoneTimeIndex = src.phoneTimeIndex;
            dst.utcTimeIndex = src.utcTimeIndex;
            dst.btDeviceIndex = src.btDeviceIndex;
            dst.speedIndex = src.speedIndex;
            dst.odoIndex = src.odoIndex;
            dst.rpmIndex = src.rpmIndex;
            dst.ignitionIndex = src.ignitionIndex;
            dst.vinIndex = src.vinIndex;
            dst.obdMileageIndex = src.obdMileageIndex;
            dst.odoFullIndex = src.odoFullIndex;
            dst.engineHoursIndex = src.engineHoursIndex;
            dst.obdConnectedProtocolIndex = src.obdConnectedProtocolIndex;
            dst.vehicleStateIndex = src.vehicleStateIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.gpsSpeedBtIndex = src.gpsSpeedBtIndex;
            dst.gpsPdopIndex = src.gpsPdopIndex;
            dst.gpsVdopIndex = src.gpsVdopIndex;
            dst.gpsHdopIndex = src.gpsHdopIndex;
            dst.appVersionIndex = src.appVersionIndex;
            dst.batteryLevelIndex = src.batteryLevelIndex;
            dst.eldSerialIndex = src.eldSerialIndex;
            dst.timeIndex = src.timeIndex;
            dst.obdSpeedOnlyIndex = src.obdSpeedOnlyIndex;
            dst.gpsSpeedIndex = src.gpsSpeedIndex;
            dst.isGpsOnIndex = src.isGpsOnIndex;
            dst.gpsLatitudeIndex = src.gpsLatitudeIndex;
            dst.gpsLongitudeIndex = src.gpsLongitudeIndex;
            dst.gpsSpeedProviderIndex = src.gpsSpeedProviderIndex;
        }
    }

    /**
     * Built once while the class initializes; static initializers run in textual order, so this
     * value exists before the static block that fills FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Names are added in the same order as the Builder properties and the column info fields;
        // 33 is both the initial capacity and the final size.
        List<String> fieldNames = new ArrayList<>(33);
        fieldNames.add("id");
        fieldNames.add("driverId");
        fieldNames.add("vehicleId");
        fieldNames.add("bluetooth");
        fieldNames.add("phoneTime");
        fieldNames.add("utcTime");
        fieldNames.add("btDevice");
        fieldNames.add("speed");
        fieldNames.add("odo");
        fieldNames.add("rpm");
        fieldNames.add("ignition");
        fieldNames.add("vin");
        fieldNames.add("obdMileage");
        fieldNames.add("odoFull");
        fieldNames.add("engineHours");
        fieldNames.add("obdConnectedProtocol");
        fieldNames.add("vehicleState");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("gpsSpeedBt");
        fieldNames.add("gpsPdop");
        fieldNames.add("gpsVdop");
        fieldNames.add("gpsHdop");
        fieldNames.add("appVersion");
        fieldNames.add("batteryLevel");
        fieldNames.add("eldSerial");
        fieldNames.add("time");
        fieldNames.add("obdSpeedOnly");
        fieldNames.add("gpsSpeed");
        fieldNames.add("isGpsOn");
        fieldNames.add("gpsLatitude");
        fieldNames.add("gpsLongitude");
        fieldNames.add("gpsSpeedProvider");
        // Wrapped read-only so the list handed out by getFieldNames cannot be changed; add or
        // remove on it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor, hashCode and
     * equals dereference them, so a proxy used before injection fails with NullPointerException.
     */
    private MetricColumnInfo columnInfo;
    private ProxyState<Metric> proxyState;

    /**
     * proxyState has no field initializer, so when this body runs it still holds whatever
     * realm$injectObjectContext stored during the Metric constructor; without that injection the
     * next line throws NullPointerException. Callers set the thread's object context before
     * calling new and clear it afterwards.
     */
    MetricRealmProxy() {
        // Ends the construction phase: from here on every setter skips the acceptDefaultValue test
        // and writes the row directly, while setter calls made during superclass construction took
        // the construction branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info and flags that the caller placed in the
     * per-thread object context before constructing it, as copyOrUpdate and
     * createOrUpdateUsingJsonObject do between set and clear.
     */
    @Override
    public void realm$injectObjectContext() {
        // Only the first call binds; later calls return here, so a proxy never moves to another
        // row.
        if (this.proxyState != null) {
            return;
        }

        // Everything is read from the context once, so clearing the context afterwards, as the
        // callers' finally blocks do, does not affect this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry Metric's column info, which callers obtain
        // through getSchema().getColumnInfo(Metric.class).
        this.columnInfo = (MetricColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Metric>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides what setters do while construction is unfinished;
        // copyOrUpdate and createOrUpdateUsingJsonObject set it false when wrapping an existing
        // row, so nothing called during construction overwrites the stored values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the row with no isNull check, because a String can carry null
     * directly, unlike the primitive reads used for numbers. checkIfValid precedes the row access
     * here and in every other accessor.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Primary key setter: the key is fixed when the row is created, so during construction the
     * value is dropped whatever acceptDefaultValue says, and after construction every call fails.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // Thrown even when value equals the current id; code that copies fields onto proxies, such
        // as update and copy, therefore leaves id out.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * driverId is a required column, so the cell cannot be null and no isNull check is needed. The
     * stored long is narrowed to int, which keeps only the low 32 bits: a stored 4294967297 would
     * read back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    /**
     * Setters share one shape. While the proxy is under construction, a call is dropped unless
     * acceptDefaultValue is set; if set, the value goes to the same cell through the table and the
     * call returns. Once construction has finished, checkIfValid runs and the row is written
     * directly. The int argument widens to long without loss.
     */
    public void realmSet$driverId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writing through row.getTable() with the row's index reaches the same cell as
            // row.setLong; the trailing true marks the write as a default value.
            row.getTable().setLong(columnInfo.driverIdIndex, row.getIndex(), value, true);
            return;
        }
        // Ordinary path after construction: the Realm must be usable, and the write goes straight
        // to the bound row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.driverIdIndex, value);
    }

    /**
     * Required int like driverId; the same narrowing from the stored long applies.
     */
    @SuppressWarnings("cast")
    public int realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.vehicleIdIndex);
    }

    /**
     * Same two-phase setter as realmSet$driverId, for the required vehicleId column.
     */
    public void realmSet$vehicleId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.vehicleIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.vehicleIdIndex, value);
    }

    /**
     * Nullable boolean: getBoolean returns a primitive that cannot express null, so isNull is
     * checked first and an empty cell comes back as null; otherwise the primitive is boxed.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$bluetooth() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bluetoothIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.bluetoothIndex);
    }

    /**
     * Nullable setter: each phase tests for null first and writes an explicit null cell, because
     * unboxing a null Boolean for setBoolean would throw NullPointerException.
     */
    public void realmSet$bluetooth(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A construction-phase null also goes through the table with the default flag,
                // matching the non-null branch below.
                row.getTable().setNull(columnInfo.bluetoothIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.bluetoothIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bluetoothIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.bluetoothIndex, value);
    }

    /**
     * Required long column read without narrowing; the (long) cast changes nothing.
     */
    @SuppressWarnings("cast")
    public long realmGet$phoneTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.phoneTimeIndex);
    }

    /**
     * Setter for the required phoneTime column; the long argument is stored as it is, with no null
     * case to handle.
     */
    public void realmSet$phoneTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.phoneTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.phoneTimeIndex, value);
    }

    /**
     * Same as phoneTime: a required long read straight from the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$utcTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.utcTimeIndex);
    }

    /**
     * Setter for utcTime, identical in shape to realmSet$phoneTime.
     */
    public void realmSet$utcTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.utcTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.utcTimeIndex, value);
    }

    /**
     * Nullable string column; like id, the result comes straight from getString with no isNull
     * test.
     */
    @SuppressWarnings("cast")
    public String realmGet$btDevice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.btDeviceIndex);
    }

    /**
     * Null clears the cell through setNull in both phases and a non-null value goes through
     * setString; every other String column below uses this same shape.
     */
    public void realmSet$btDevice(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.btDeviceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.btDeviceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.btDeviceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.btDeviceIndex, value);
    }

    /**
     * Nullable Integer: isNull decides null first; the stored long is then narrowed to int and
     * boxed. Values written by the setter always fit, since it only accepts an Integer.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.speedIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.speedIndex);
    }

    /**
     * An Integer value unboxes and widens to long for setLong; null takes the setNull branch
     * instead, since unboxing it would throw.
     */
    public void realmSet$speed(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.speedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.speedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.speedIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.speedIndex, value);
    }

    /**
     * odo is the one optional integer column typed as Long, so the stored value is returned
     * without narrowing.
     */
    @SuppressWarnings("cast")
    public Long realmGet$odo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.odoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.odoIndex);
    }

    /**
     * Long setter: the value unboxes straight into setLong, and null clears the cell.
     */
    public void realmSet$odo(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.odoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.odoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.odoIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.odoIndex, value);
    }

    /**
     * Nullable Integer read for rpm, narrowed from the stored long the same way as speed.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$rpm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.rpmIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.rpmIndex);
    }

    /**
     * Same nullable Integer setter shape as realmSet$speed, for the rpm column.
     */
    public void realmSet$rpm(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rpmIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.rpmIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rpmIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.rpmIndex, value);
    }

    /**
     * Nullable Integer read for ignition; an empty cell is reported as null rather than 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$ignition() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ignitionIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ignitionIndex);
    }

    /**
     * Setter for ignition; during construction with defaults accepted, a null still writes an
     * explicit null cell.
     */
    public void realmSet$ignition(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ignitionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.ignitionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ignitionIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.ignitionIndex, value);
    }

    /**
     * Nullable string read for vin with no isNull test, as for btDevice.
     */
    @SuppressWarnings("cast")
    public String realmGet$vin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vinIndex);
    }

    /**
     * String setter for vin, with the same null handling as realmSet$btDevice.
     */
    public void realmSet$vin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vinIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vinIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vinIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vinIndex, value);
    }

    /**
     * Nullable Integer read for obdMileage, narrowed from long.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$obdMileage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.obdMileageIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.obdMileageIndex);
    }

    /**
     * Integer setter for obdMileage; the two phases differ only in whether the write goes through
     * the table with the default flag or straight to the row.
     */
    public void realmSet$obdMileage(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.obdMileageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.obdMileageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.obdMileageIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.obdMileageIndex, value);
    }

    /**
     * Nullable Integer read for odoFull; unlike odo it is narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$odoFull() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.odoFullIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.odoFullIndex);
    }

    /**
     * Integer setter for odoFull; it takes Integer while realmSet$odo takes Long, so the two
     * columns accept different ranges from Java.
     */
    public void realmSet$odoFull(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.odoFullIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.odoFullIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.odoFullIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.odoFullIndex, value);
    }

    /**
     * Nullable Integer read for engineHours; an empty cell gives null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$engineHours() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.engineHoursIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.engineHoursIndex);
    }

    /**
     * Integer setter for engineHours, following the shared two-phase pattern.
     */
    public void realmSet$engineHours(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.engineHoursIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.engineHoursIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.engineHoursIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.engineHoursIndex, value);
    }

    /**
     * Nullable Integer read for obdConnectedProtocol, isNull checked before the narrowing read.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$obdConnectedProtocol() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.obdConnectedProtocolIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.obdConnectedProtocolIndex);
    }

    /**
     * Integer setter for obdConnectedProtocol; null never reaches setLong.
     */
    public void realmSet$obdConnectedProtocol(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.obdConnectedProtocolIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.obdConnectedProtocolIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.obdConnectedProtocolIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.obdConnectedProtocolIndex, value);
    }

    /**
     * Nullable string read for vehicleState.
     */
    @SuppressWarnings("cast")
    public String realmGet$vehicleState() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehicleStateIndex);
    }

    /**
     * String setter for vehicleState, with null mapped to setNull.
     */
    public void realmSet$vehicleState(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleStateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.vehicleStateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleStateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vehicleStateIndex, value);
    }

    /**
     * Nullable double: getDouble yields a primitive, so isNull runs first to report an empty cell
     * as null instead of a number.
     */
    @SuppressWarnings("cast")
    public Double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.latitudeIndex);
    }

    /**
     * Double setter: a non-null value unboxes into setDouble, and null clears the cell through
     * setNull in either phase.
     */
    public void realmSet$latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.latitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.latitudeIndex, value);
    }

    /**
     * Nullable double read for longitude, same as latitude.
     */
    @SuppressWarnings("cast")
    public Double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.longitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.longitudeIndex);
    }

    /**
     * Double setter for longitude, same shape as realmSet$latitude.
     */
    public void realmSet$longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.longitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.longitudeIndex, value);
    }

    /**
     * gpsSpeedBt is a STRING column in the schema, so its value is returned as stored text, not as
     * a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$gpsSpeedBt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gpsSpeedBtIndex);
    }

    /**
     * String setter for gpsSpeedBt.
     */
    public void realmSet$gpsSpeedBt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsSpeedBtIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.gpsSpeedBtIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsSpeedBtIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gpsSpeedBtIndex, value);
    }

    /**
     * gpsPdop, gpsVdop and gpsHdop are all STRING columns; each getter returns the stored text
     * without parsing it.
     */
    @SuppressWarnings("cast")
    public String realmGet$gpsPdop() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gpsPdopIndex);
    }

    /**
     * String setter for gpsPdop.
     */
    public void realmSet$gpsPdop(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsPdopIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.gpsPdopIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsPdopIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gpsPdopIndex, value);
    }

    /**
     * String read for gpsVdop.
     */
    @SuppressWarnings("cast")
    public String realmGet$gpsVdop() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gpsVdopIndex);
    }

    /**
     * String setter for gpsVdop.
     */
    public void realmSet$gpsVdop(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsVdopIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.gpsVdopIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsVdopIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gpsVdopIndex, value);
    }

    /**
     * String read for gpsHdop.
     */
    @SuppressWarnings("cast")
    public String realmGet$gpsHdop() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gpsHdopIndex);
    }

    /**
     * String setter for gpsHdop.
     */
    public void realmSet$gpsHdop(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsHdopIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.gpsHdopIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsHdopIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gpsHdopIndex, value);
    }

    /**
     * Nullable string read for appVersion.
     */
    @SuppressWarnings("cast")
    public String realmGet$appVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appVersionIndex);
    }

    /**
     * String setter for appVersion.
     */
    public void realmSet$appVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appVersionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.appVersionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appVersionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appVersionIndex, value);
    }

    /**
     * Nullable Integer read for batteryLevel, narrowed from long.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$batteryLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.batteryLevelIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.batteryLevelIndex);
    }

    /**
     * Integer setter for batteryLevel.
     */
    public void realmSet$batteryLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.batteryLevelIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.batteryLevelIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.batteryLevelIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.batteryLevelIndex, value);
    }

    /**
     * Nullable string read for eldSerial.
     */
    @SuppressWarnings("cast")
    public String realmGet$eldSerial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eldSerialIndex);
    }

    /**
     * String setter for eldSerial.
     */
    public void realmSet$eldSerial(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eldSerialIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.eldSerialIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eldSerialIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eldSerialIndex, value);
    }

    /**
     * time is an optional Integer, unlike phoneTime and utcTime, which are required longs; an
     * empty cell reads as null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    /**
     * Integer setter for time; values wider than int cannot be passed here.
     */
    public void realmSet$time(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.timeIndex, value);
    }

    /**
     * Nullable boolean read for obdSpeedOnly, checked with isNull like bluetooth.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$obdSpeedOnly() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.obdSpeedOnlyIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.obdSpeedOnlyIndex);
    }

    /**
     * Boolean setter for obdSpeedOnly; null takes the setNull branch so nothing is unboxed.
     */
    public void realmSet$obdSpeedOnly(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.obdSpeedOnlyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.obdSpeedOnlyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.obdSpeedOnlyIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.obdSpeedOnlyIndex, value);
    }

    /**
     * Nullable Integer read for gpsSpeed, a column separate from the string column gpsSpeedBt.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$gpsSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.gpsSpeedIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.gpsSpeedIndex);
    }

    /**
     * Integer setter for gpsSpeed.
     */
    public void realmSet$gpsSpeed(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsSpeedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.gpsSpeedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsSpeedIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.gpsSpeedIndex, value);
    }

    /**
     * Nullable boolean read for isGpsOn; three results are possible: true, false and null.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isGpsOn() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isGpsOnIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isGpsOnIndex);
    }

    /**
     * Boolean setter for isGpsOn.
     */
    public void realmSet$isGpsOn(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isGpsOnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isGpsOnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isGpsOnIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isGpsOnIndex, value);
    }

    /**
     * Nullable double read for gpsLatitude, a column separate from latitude.
     */
    @SuppressWarnings("cast")
    public Double realmGet$gpsLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.gpsLatitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.gpsLatitudeIndex);
    }

    /**
     * Double setter for gpsLatitude.
     */
    public void realmSet$gpsLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsLatitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.gpsLatitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsLatitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.gpsLatitudeIndex, value);
    }

    /**
     * Nullable double read for gpsLongitude.
     */
    @SuppressWarnings("cast")
    public Double realmGet$gpsLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.gpsLongitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.gpsLongitudeIndex);
    }

    /**
     * Double setter for gpsLongitude.
     */
    public void realmSet$gpsLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsLongitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.gpsLongitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsLongitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.gpsLongitudeIndex, value);
    }

    /**
     * Nullable Integer read for gpsSpeedProvider, the last of the 33 columns.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$gpsSpeedProvider() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.gpsSpeedProviderIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.gpsSpeedProviderIndex);
    }

    /**
     * Integer setter for gpsSpeedProvider; it closes the accessor pairs, which the static copy,
     * update and insert helpers below call field by field.
     */
    public void realmSet$gpsSpeedProvider(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsSpeedProviderIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.gpsSpeedProviderIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsSpeedProviderIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.gpsSpeedProviderIndex, value);
    }

    /**
     * Returns the one instance built at class initialization, so every caller sees the same schema
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Describes the table this class expects: the Builder is told 33 persisted and 0 computed
     * properties, then each addPersistedProperty passes the name, the field type and the
     * isPrimaryKey, isIndexed and isRequired flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Metric", 33, 0);
        // id is primary key and indexed but not required, so a null id is a legal key; that is why
        // every lookup by id has a findFirstNull branch.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        // Required INTEGER: only driverId, vehicleId, phoneTime and utcTime carry true as the last
        // flag, matching their primitive int and long accessors.
        builder.addPersistedProperty("driverId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("vehicleId", RealmFieldType.INTEGER, false, false, true);
        // Every remaining property is optional, which is why its accessors use boxed types and
        // isNull checks.
        builder.addPersistedProperty("bluetooth", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("phoneTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("utcTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("btDevice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("speed", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("odo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("rpm", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("ignition", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("vin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("obdMileage", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("odoFull", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("engineHours", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("obdConnectedProtocol", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("vehicleState", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("gpsSpeedBt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gpsPdop", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gpsVdop", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gpsHdop", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("batteryLevel", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("eldSerial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("time", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("obdSpeedOnly", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("gpsSpeed", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("isGpsOn", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("gpsLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("gpsLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("gpsSpeedProvider", RealmFieldType.INTEGER, false, false, false);
        // build() yields the finished description that getExpectedObjectSchemaInfo hands out.
        return builder.build();
    }

    /**
     * Builds a fresh column map from a schema; schemaInfo must contain an object schema named
     * Metric for the constructor's lookups.
     */
    public static MetricColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MetricColumnInfo(schemaInfo);
    }

    /**
     * Name used to find the Metric object schema; it must match the string in MetricColumnInfo and
     * in the Builder.
     */
    public static String getSimpleClassName() {
        return "Metric";
    }

    /**
     * Returns the shared read-only list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a Metric row. With update true it first looks for an existing row by
     * id and wraps it; otherwise, or when no row matches, it creates a row from the JSON id. Then
     * each known key present in the JSON is written through the proxy's setters, and absent keys
     * leave their cells unchanged.
     */
    @SuppressWarnings("cast")
    public static Metric createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Both branches give an empty list, so no field is excluded whichever path runs; the list
        // only reaches createObjectInternal.
        final List<String> excludeFields;
        if (update) {
            excludeFields = Collections.<String> emptyList();
        } else {
            excludeFields = Collections.<String> emptyList();
        }
        // Stays null unless the update lookup finds a row.
        MetricRealmProxy obj = null;
        if (update) {
            // Table and column info are fetched here only for the lookup; the proxy gets its
            // column info again through the object context.
            Table table = realm.getTable(Metric.class);
            MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so update mode without an id
            // key searches for the row whose id is null; if none exists, the creation path below
            // rejects the missing key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // NO_MATCH means no row carries this id; obj stays null and the creation path runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context hands the row to the proxy constructor; acceptDefaultValue false
                    // keeps setter calls made during construction from overwriting the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Metric.class), false, Collections.<String> emptyList());
                    obj = new MetricRealmProxy();
                } finally {
                    // Cleared in finally so that a failing constructor does not leave this row in
                    // the thread's context for the next proxy created there.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. has, unlike isNull, is false only for a
        // missing key, so an explicit JSON null id creates a row keyed by null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // acceptDefaultValue true here: values the new object sets while under
                    // construction are stored, and the JSON keys below then overwrite them.
                    obj = (MetricRealmProxy) realm.createObjectInternal(Metric.class, null, true, excludeFields);
                } else {
                    obj = (MetricRealmProxy) realm.createObjectInternal(Metric.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // With no id key at all, no row is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here the proxy is fully constructed, so each setter takes its ordinary path and
        // writes the row at once. Fields are applied in schema order and each key is handled
        // independently.
        final MetricRealmProxyInterface objProxy = (MetricRealmProxyInterface) obj;
        // A JSON null for a required column throws; writes already made for earlier keys in this
        // call are not undone here.
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
            } else {
                // getInt coerces numbers and numeric strings to int and throws JSONException when
                // it cannot, which this method declares.
                objProxy.realmSet$driverId((int) json.getInt("driverId"));
            }
        }
        // vehicleId follows the same required-field rule as driverId.
        if (json.has("vehicleId")) {
            if (json.isNull("vehicleId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vehicleId' to null.");
            } else {
                objProxy.realmSet$vehicleId((int) json.getInt("vehicleId"));
            }
        }
        // Optional column: a JSON null clears the cell rather than throwing.
        if (json.has("bluetooth")) {
            if (json.isNull("bluetooth")) {
                objProxy.realmSet$bluetooth(null);
            } else {
                objProxy.realmSet$bluetooth((boolean) json.getBoolean("bluetooth"));
            }
        }
        // phoneTime is read with getLong so values beyond the int range are kept.
        if (json.has("phoneTime")) {
            if (json.isNull("phoneTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phoneTime' to null.");
            } else {
                objProxy.realmSet$phoneTime((long) json.getLong("phoneTime"));
            }
        }
        // utcTime, like phoneTime, is required and read with getLong.
        if (json.has("utcTime")) {
            if (json.isNull("utcTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'utcTime' to null.");
            } else {
                objProxy.realmSet$utcTime((long) json.getLong("utcTime"));
            }
        }
        if (json.has("btDevice")) {
            if (json.isNull("btDevice")) {
                objProxy.realmSet$btDevice(null);
            } else {
                objProxy.realmSet$btDevice((String) json.getString("btDevice"));
            }
        }
        // Optional Integer keys: JSON null writes a null cell, and a number goes through getInt.
        if (json.has("speed")) {
            if (json.isNull("speed")) {
                objProxy.realmSet$speed(null);
            } else {
                objProxy.realmSet$speed((int) json.getInt("speed"));
            }
        }
        // odo uses getLong to match its Long accessor; the other optional integer keys go through
        // getInt.
        if (json.has("odo")) {
            if (json.isNull("odo")) {
                objProxy.realmSet$odo(null);
            } else {
                objProxy.realmSet$odo((long) json.getLong("odo"));
            }
        }
        if (json.has("rpm")) {
            if (json.isNull("rpm")) {
                objProxy.realmSet$rpm(null);
            } else {
                objProxy.realmSet$rpm((int) json.getInt("rpm"));
            }
        }
        if (json.has("ignition")) {
            if (json.isNull("ignition")) {
                objProxy.realmSet$ignition(null);
            } else {
                objProxy.realmSet$ignition((int) json.getInt("ignition"));
            }
        }
        if (json.has("vin")) {
            if (json.isNull("vin")) {
                objProxy.realmSet$vin(null);
            } else {
                objProxy.realmSet$vin((String) json.getString("vin"));
            }
        }
        if (json.has("obdMileage")) {
            if (json.isNull("obdMileage")) {
                objProxy.realmSet$obdMileage(null);
            } else {
                objProxy.realmSet$obdMileage((int) json.getInt("obdMileage"));
            }
        }
        if (json.has("odoFull")) {
            if (json.isNull("odoFull")) {
                objProxy.realmSet$odoFull(null);
            } else {
                objProxy.realmSet$odoFull((int) json.getInt("odoFull"));
            }
        }
        if (json.has("engineHours")) {
            if (json.isNull("engineHours")) {
                objProxy.realmSet$engineHours(null);
            } else {
                objProxy.realmSet$engineHours((int) json.getInt("engineHours"));
            }
        }
        if (json.has("obdConnectedProtocol")) {
            if (json.isNull("obdConnectedProtocol")) {
                objProxy.realmSet$obdConnectedProtocol(null);
            } else {
                objProxy.realmSet$obdConnectedProtocol((int) json.getInt("obdConnectedProtocol"));
            }
        }
        if (json.has("vehicleState")) {
            if (json.isNull("vehicleState")) {
                objProxy.realmSet$vehicleState(null);
            } else {
                objProxy.realmSet$vehicleState((String) json.getString("vehicleState"));
            }
        }
        // Double columns use getDouble; a JSON null clears the cell.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                objProxy.realmSet$latitude(null);
            } else {
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                objProxy.realmSet$longitude(null);
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        // gpsSpeedBt, like the other string columns, is read with getString.
        if (json.has("gpsSpeedBt")) {
            if (json.isNull("gpsSpeedBt")) {
                objProxy.realmSet$gpsSpeedBt(null);
            } else {
                objProxy.realmSet$gpsSpeedBt((String) json.getString("gpsSpeedBt"));
            }
        }
        if (json.has("gpsPdop")) {
            if (json.isNull("gpsPdop")) {
                objProxy.realmSet$gpsPdop(null);
            } else {
                objProxy.realmSet$gpsPdop((String) json.getString("gpsPdop"));
            }
        }
        if (json.has("gpsVdop")) {
            if (json.isNull("gpsVdop")) {
                objProxy.realmSet$gpsVdop(null);
            } else {
                objProxy.realmSet$gpsVdop((String) json.getString("gpsVdop"));
            }
        }
        if (json.has("gpsHdop")) {
            if (json.isNull("gpsHdop")) {
                objProxy.realmSet$gpsHdop(null);
            } else {
                objProxy.realmSet$gpsHdop((String) json.getString("gpsHdop"));
            }
        }
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                objProxy.realmSet$appVersion(null);
            } else {
                objProxy.realmSet$appVersion((String) json.getString("appVersion"));
            }
        }
        if (json.has("batteryLevel")) {
            if (json.isNull("batteryLevel")) {
                objProxy.realmSet$batteryLevel(null);
            } else {
                objProxy.realmSet$batteryLevel((int) json.getInt("batteryLevel"));
            }
        }
        if (json.has("eldSerial")) {
            if (json.isNull("eldSerial")) {
                objProxy.realmSet$eldSerial(null);
            } else {
                objProxy.realmSet$eldSerial((String) json.getString("eldSerial"));
            }
        }
        // time is optional and read with getInt, unlike the required long times above.
        if (json.has("time")) {
            if (json.isNull("time")) {
                objProxy.realmSet$time(null);
            } else {
                objProxy.realmSet$time((int) json.getInt("time"));
            }
        }
        // Boolean keys go through getBoolean; a JSON null clears the cell.
        if (json.has("obdSpeedOnly")) {
            if (json.isNull("obdSpeedOnly")) {
                objProxy.realmSet$obdSpeedOnly(null);
            } else {
                objProxy.realmSet$obdSpeedOnly((boolean) json.getBoolean("obdSpeedOnly"));
            }
        }
        if (json.has("gpsSpeed")) {
            if (json.isNull("gpsSpeed")) {
                objProxy.realmSet$gpsSpeed(null);
            } else {
                objProxy.realmSet$gpsSpeed((int) json.getInt("gpsSpeed"));
            }
        }
        if (json.has("isGpsOn")) {
            if (json.isNull("isGpsOn")) {
                objProxy.realmSet$isGpsOn(null);
            } else {
                objProxy.realmSet$isGpsOn((boolean) json.getBoolean("isGpsOn"));
            }
        }
        if (json.has("gpsLatitude")) {
            if (json.isNull("gpsLatitude")) {
                objProxy.realmSet$gpsLatitude(null);
            } else {
                objProxy.realmSet$gpsLatitude((double) json.getDouble("gpsLatitude"));
            }
        }
        if (json.has("gpsLongitude")) {
            if (json.isNull("gpsLongitude")) {
                objProxy.realmSet$gpsLongitude(null);
            } else {
                objProxy.realmSet$gpsLongitude((double) json.getDouble("gpsLongitude"));
            }
        }
        // Last key handled; JSON keys other than the 33 property names are never read.
        if (json.has("gpsSpeedProvider")) {
            if (json.isNull("gpsSpeedProvider")) {
                objProxy.realmSet$gpsSpeedProvider(null);
            } else {
                objProxy.realmSet$gpsSpeedProvider((int) json.getInt("gpsSpeedProvider"));
            }
        }
        // Returns the proxy, whether it wraps a found row or a newly created one.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged Metric, then copies it into the Realm
     * only after the whole object has been read and an id key was seen. TargetApi(11) is there
     * because android.util.JsonReader exists from API level 11.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Metric createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Metric, not a proxy: setters here store into the object, and no row exists until
        // copyToRealm.
        final Metric obj = new Metric();
        final MetricRealmProxyInterface objProxy = (MetricRealmProxyInterface) obj;
        // Tracks presence of the id key, including an explicit null, since a null key is legal for
        // this schema.
        boolean jsonHasPrimaryKey = false;
        // beginObject requires the stream to be positioned at the start of an object; anything
        // else makes the reader throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are compared against all 33 properties; their order in the stream does not
            // matter.
            if (name.equals("id")) {
                jsonHasPrimaryKey = true;
                // peek checks for a JSON null without consuming it; the null branch then consumes
                // it with skipValue so the reader stays aligned for the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // Called on a plain Metric, so the proxy's primary-key exception does not
                    // apply here.
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("driverId")) {
                {
                    // A null for a required column is consumed and then rejected; the stream is
                    // left partway through the object.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
                    } else {
                        // nextInt throws NumberFormatException when the number cannot be
                        // represented exactly as an int, for example 3000000000.
                        objProxy.realmSet$driverId((int) reader.nextInt());
                    }
                }
            } else if (name.equals("vehicleId")) {
                {
                    // Same consume-then-reject handling as driverId.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'vehicleId' to null.");
                    } else {
                        objProxy.realmSet$vehicleId((int) reader.nextInt());
                    }
                }
            } else if (name.equals("bluetooth")) {
                // Optional boolean: a null token sets the field to null on the object.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bluetooth((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bluetooth(null);
                }
            } else if (name.equals("phoneTime")) {
                {
                    // Required long column; a null token is consumed and rejected.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'phoneTime' to null.");
                    } else {
                        // Long columns are read with nextLong, keeping values beyond the int
                        // range.
                        objProxy.realmSet$phoneTime((long) reader.nextLong());
                    }
                }
            } else if (name.equals("utcTime")) {
                {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'utcTime' to null.");
                    } else {
                        objProxy.realmSet$utcTime((long) reader.nextLong());
                    }
                }
            } else if (name.equals("btDevice")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$btDevice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$btDevice(null);
                }
            } else if (name.equals("speed")) {
                // Optional Integer keys are read with nextInt; a null token sets the field to
                // null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speed((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$speed(null);
                }
            } else if (name.equals("odo")) {
                if (reader.peek() != JsonToken.NULL) {
                    // odo matches its Long type with nextLong.
                    objProxy.realmSet$odo((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$odo(null);
                }
            } else if (name.equals("rpm")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rpm((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rpm(null);
                }
            } else if (name.equals("ignition")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ignition((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ignition(null);
                }
            } else if (name.equals("vin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vin(null);
                }
            } else if (name.equals("obdMileage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$obdMileage((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$obdMileage(null);
                }
            } else if (name.equals("odoFull")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$odoFull((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$odoFull(null);
                }
            } else if (name.equals("engineHours")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$engineHours((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$engineHours(null);
                }
            } else if (name.equals("obdConnectedProtocol")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$obdConnectedProtocol((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$obdConnectedProtocol(null);
                }
            } else if (name.equals("vehicleState")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleState((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vehicleState(null);
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Double columns use nextDouble, which also accepts integer literals such as
                    // 42.
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$latitude(null);
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$longitude(null);
                }
            } else if (name.equals("gpsSpeedBt")) {
                if (reader.peek() != JsonToken.NULL) {
                    // String columns use nextString.
                    objProxy.realmSet$gpsSpeedBt((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsSpeedBt(null);
                }
            } else if (name.equals("gpsPdop")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsPdop((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsPdop(null);
                }
            } else if (name.equals("gpsVdop")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsVdop((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsVdop(null);
                }
            } else if (name.equals("gpsHdop")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsHdop((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsHdop(null);
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appVersion(null);
                }
            } else if (name.equals("batteryLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$batteryLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$batteryLevel(null);
                }
            } else if (name.equals("eldSerial")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eldSerial((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$eldSerial(null);
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$time((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$time(null);
                }
            } else if (name.equals("obdSpeedOnly")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Boolean columns use nextBoolean; a non-boolean token makes the reader throw.
                    objProxy.realmSet$obdSpeedOnly((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$obdSpeedOnly(null);
                }
            } else if (name.equals("gpsSpeed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsSpeed((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsSpeed(null);
                }
            } else if (name.equals("isGpsOn")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isGpsOn((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isGpsOn(null);
                }
            } else if (name.equals("gpsLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsLatitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsLatitude(null);
                }
            } else if (name.equals("gpsLongitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsLongitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsLongitude(null);
                }
            } else if (name.equals("gpsSpeedProvider")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Last known name; the else branch below handles every other name.
                    objProxy.realmSet$gpsSpeedProvider((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsSpeedProvider(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace so the caller's reader is positioned after this
        // object.
        reader.endObject();
        // Checked only after the whole object is consumed, so a stream lacking id is read
        // completely before being rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the unmanaged object into a managed one, which is returned in place of
        // obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns any Metric into a managed one in realm. A proxy of the same Realm file and thread is
     * returned as it is; other objects are matched to an existing row by id when update is true
     * and refreshed through update, or copied into a new row through copy. The cache maps source
     * objects to proxies already produced in this operation.
     */
    public static Metric copyOrUpdate(Realm realm, Metric object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies with a Realm attached take this branch; unmanaged Metric objects skip it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Objects from a Realm opened on another thread are rejected before any copying.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file, same thread: the object is already stored here, so it is returned without
            // copying. A proxy from a different file continues and is read through its own
            // getters.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Fetched up front because the update branch needs it to wrap an existing row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Returns the proxy produced earlier for the same source in this operation instead of
        // writing the row twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Metric) cachedRealmObject;
        }

        Metric realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Metric.class);
            MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The id is read through the interface, which works for both unmanaged objects and
            // proxies of another Realm.
            String value = ((MetricRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with this id: canUpdate drops to false and a new row is created through copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue false protects the found row's values from setter calls
                    // made during construction; update then overwrites them explicitly.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Metric.class), false, Collections.<String> emptyList());
                    realmObject = new MetricRealmProxy();
                    // Cached before update runs, so the same source met again in this operation
                    // maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and id "a" stored at row 7 gives a proxy on row 7 with every
        // non-key field overwritten; id "b" not stored gives a new row through copy. With update
        // false the lookup is skipped and copy always runs.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and copies every other field into it, or returns
     * the cached proxy if this source was already copied in this operation.
     */
    public static Metric copy(Realm realm, Metric newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Metric) cachedRealmObject;
        }

        // acceptDefaultValue false drops any setter calls the new proxy receives while under
        // construction, so the row ends up with exactly the source values set below.
        Metric realmObject = realm.createObjectInternal(Metric.class, ((MetricRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Registered before the fields are written, so the source maps to this row for the rest of
        // the operation.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        MetricRealmProxyInterface realmObjectSource = (MetricRealmProxyInterface) newObject;
        MetricRealmProxyInterface realmObjectCopy = (MetricRealmProxyInterface) realmObject;

        // All 32 non-key fields are copied, nulls included, since each nullable setter writes an
        // explicit null. id is left out because the row already has it and the proxy setter would
        // throw.
        realmObjectCopy.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectCopy.realmSet$vehicleId(realmObjectSource.realmGet$vehicleId());
        realmObjectCopy.realmSet$bluetooth(realmObjectSource.realmGet$bluetooth());
        realmObjectCopy.realmSet$phoneTime(realmObjectSource.realmGet$phoneTime());
        realmObjectCopy.realmSet$utcTime(realmObjectSource.realmGet$utcTime());
        realmObjectCopy.realmSet$btDevice(realmObjectSource.realmGet$btDevice());
        realmObjectCopy.realmSet$speed(realmObjectSource.realmGet$speed());
        realmObjectCopy.realmSet$odo(realmObjectSource.realmGet$odo());
        realmObjectCopy.realmSet$rpm(realmObjectSource.realmGet$rpm());
        realmObjectCopy.realmSet$ignition(realmObjectSource.realmGet$ignition());
        realmObjectCopy.realmSet$vin(realmObjectSource.realmGet$vin());
        realmObjectCopy.realmSet$obdMileage(realmObjectSource.realmGet$obdMileage());
        realmObjectCopy.realmSet$odoFull(realmObjectSource.realmGet$odoFull());
        realmObjectCopy.realmSet$engineHours(realmObjectSource.realmGet$engineHours());
        realmObjectCopy.realmSet$obdConnectedProtocol(realmObjectSource.realmGet$obdConnectedProtocol());
        realmObjectCopy.realmSet$vehicleState(realmObjectSource.realmGet$vehicleState());
        realmObjectCopy.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectCopy.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectCopy.realmSet$gpsSpeedBt(realmObjectSource.realmGet$gpsSpeedBt());
        realmObjectCopy.realmSet$gpsPdop(realmObjectSource.realmGet$gpsPdop());
        realmObjectCopy.realmSet$gpsVdop(realmObjectSource.realmGet$gpsVdop());
        realmObjectCopy.realmSet$gpsHdop(realmObjectSource.realmGet$gpsHdop());
        realmObjectCopy.realmSet$appVersion(realmObjectSource.realmGet$appVersion());
        realmObjectCopy.realmSet$batteryLevel(realmObjectSource.realmGet$batteryLevel());
        realmObjectCopy.realmSet$eldSerial(realmObjectSource.realmGet$eldSerial());
        realmObjectCopy.realmSet$time(realmObjectSource.realmGet$time());
        realmObjectCopy.realmSet$obdSpeedOnly(realmObjectSource.realmGet$obdSpeedOnly());
        realmObjectCopy.realmSet$gpsSpeed(realmObjectSource.realmGet$gpsSpeed());
        realmObjectCopy.realmSet$isGpsOn(realmObjectSource.realmGet$isGpsOn());
        realmObjectCopy.realmSet$gpsLatitude(realmObjectSource.realmGet$gpsLatitude());
        realmObjectCopy.realmSet$gpsLongitude(realmObjectSource.realmGet$gpsLongitude());
        realmObjectCopy.realmSet$gpsSpeedProvider(realmObjectSource.realmGet$gpsSpeedProvider());
        return realmObject;
    }

    /**
     * Writes one object as a new row through native table calls, without building a proxy, and
     * returns the row index. An id that already exists is not overwritten.
     */
    public static long insert(Realm realm, Metric object, Map<RealmModel,Long> cache) {
        // A proxy already stored in this Realm file is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Metric.class);
        // The native pointer lets the static Table.native* calls below address the table directly
        // for each field.
        long tableNativePtr = table.getNativePtr();
        MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Primary key lookup: a null id searches for the row with a null key, anything else
        // searches by string.
        String primaryKeyValue = ((MetricRealmProxyInterface) object).realmGet$id();
        long primaryKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            primaryKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            primaryKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (primaryKey == Table.NO_MATCH) {
            // No match: createRowWithPrimaryKey makes the row with this id and returns its index,
            // which the code keeps in the variable named primaryKey.
            primaryKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing row is handed to throwDuplicatePrimaryKeyException instead of being
            // written; insertOrUpdate has no such branch.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // cache maps the source object to the row index so the bulk variant can skip objects it
        // has already written.
        cache.put(object, primaryKey);
        MetricRealmProxyInterface metricRealmProxyInterface = (MetricRealmProxyInterface) object;
        // Required columns are always written; the trailing false marks these as ordinary writes,
        // not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, primaryKey, metricRealmProxyInterface.realmGet$driverId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, primaryKey, metricRealmProxyInterface.realmGet$vehicleId(), false);
        // Optional columns are written only when non-null; a null leaves the new row's cell as row
        // creation set it, which is why insert needs no nativeSetNull.
        Boolean bluetooth = metricRealmProxyInterface.realmGet$bluetooth();
        if (bluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, bluetooth, false);
        }
        // The two required long columns are written without a null test.
        Table.nativeSetLong(tableNativePtr, columnInfo.phoneTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$phoneTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.utcTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$utcTime(), false);
        String realmGet$btDevice = metricRealmProxyInterface.realmGet$btDevice();
        if (realmGet$btDevice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, realmGet$btDevice, false);
        }
        // Integer values unbox and widen to the long taken by nativeSetLong.
        Integer speed = metricRealmProxyInterface.realmGet$speed();
        if (speed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, primaryKey, speed, false);
        }
        Long odo = metricRealmProxyInterface.realmGet$odo();
        if (odo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.odoIndex, primaryKey, odo, false);
        }
        Integer rpm = metricRealmProxyInterface.realmGet$rpm();
        if (rpm != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rpmIndex, primaryKey, rpm, false);
        }
        Integer ignition = metricRealmProxyInterface.realmGet$ignition();
        if (ignition != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ignitionIndex, primaryKey, ignition, false);
        }
        String realmGet$vin = metricRealmProxyInterface.realmGet$vin();
        if (realmGet$vin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vinIndex, primaryKey, realmGet$vin, false);
        }
        Integer obdMileage = metricRealmProxyInterface.realmGet$obdMileage();
        if (obdMileage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, obdMileage, false);
        }
        Integer odoFull = metricRealmProxyInterface.realmGet$odoFull();
        if (odoFull != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.odoFullIndex, primaryKey, odoFull, false);
        }
        Integer engineHours = metricRealmProxyInterface.realmGet$engineHours();
        if (engineHours != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, engineHours, false);
        }
        Integer obdConnectedProtocol = metricRealmProxyInterface.realmGet$obdConnectedProtocol();
        if (obdConnectedProtocol != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, obdConnectedProtocol, false);
        }
        String realmGet$vehicleState = metricRealmProxyInterface.realmGet$vehicleState();
        if (realmGet$vehicleState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, realmGet$vehicleState, false);
        }
        // Double columns use nativeSetDouble; the Double unboxes only after the null test.
        Double latitude = metricRealmProxyInterface.realmGet$latitude();
        if (latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, primaryKey, latitude, false);
        }
        Double longitude = metricRealmProxyInterface.realmGet$longitude();
        if (longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, primaryKey, longitude, false);
        }
        String realmGet$gpsSpeedBt = metricRealmProxyInterface.realmGet$gpsSpeedBt();
        if (realmGet$gpsSpeedBt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, realmGet$gpsSpeedBt, false);
        }
        String realmGet$gpsPdop = metricRealmProxyInterface.realmGet$gpsPdop();
        if (realmGet$gpsPdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, realmGet$gpsPdop, false);
        }
        String realmGet$gpsVdop = metricRealmProxyInterface.realmGet$gpsVdop();
        if (realmGet$gpsVdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, realmGet$gpsVdop, false);
        }
        String realmGet$gpsHdop = metricRealmProxyInterface.realmGet$gpsHdop();
        if (realmGet$gpsHdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, realmGet$gpsHdop, false);
        }
        String realmGet$appVersion = metricRealmProxyInterface.realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionIndex, primaryKey, realmGet$appVersion, false);
        }
        Integer batteryLevel = metricRealmProxyInterface.realmGet$batteryLevel();
        if (batteryLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, batteryLevel, false);
        }
        String realmGet$eldSerial = metricRealmProxyInterface.realmGet$eldSerial();
        if (realmGet$eldSerial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, realmGet$eldSerial, false);
        }
        Integer realmGet$time = metricRealmProxyInterface.realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, primaryKey, realmGet$time, false);
        }
        Boolean realmGet$obdSpeedOnly = metricRealmProxyInterface.realmGet$obdSpeedOnly();
        if (realmGet$obdSpeedOnly != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, realmGet$obdSpeedOnly, false);
        }
        Integer gpsSpeed = metricRealmProxyInterface.realmGet$gpsSpeed();
        if (gpsSpeed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, gpsSpeed, false);
        }
        Boolean isGpsOn = metricRealmProxyInterface.realmGet$isGpsOn();
        if (isGpsOn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, isGpsOn, false);
        }
        Double gpsLatitude = metricRealmProxyInterface.realmGet$gpsLatitude();
        if (gpsLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, gpsLatitude, false);
        }
        Double gpsLongitude = metricRealmProxyInterface.realmGet$gpsLongitude();
        if (gpsLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, gpsLongitude, false);
        }
        Integer gpsSpeedProvider = metricRealmProxyInterface.realmGet$gpsSpeedProvider();
        if (gpsSpeedProvider != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, gpsSpeedProvider, false);
        }
        // Returns the row index of the new row, not the id string.
        return primaryKey;
    }

    /**
     * Bulk insert: table, native pointer and column info are fetched once and reused for every
     * object. Each object follows the single insert rules, including the duplicate-id branch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Metric.class);
        long tableNativePtr = table.getNativePtr();
        MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Objects already in cache are skipped, so an object listed twice in the iterator is
            // written once.
            if(!cache.containsKey(object)) {
                // Proxies of this Realm file are recorded with their own row index and not
                // rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((MetricRealmProxyInterface) object).realmGet$id();
                long primaryKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    primaryKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    primaryKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (primaryKey == Table.NO_MATCH) {
                    primaryKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate id goes to throwDuplicatePrimaryKeyException; rows written for
                    // earlier objects in the iterator are not removed here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the field writes, as in the single insert.
                cache.put(object, primaryKey);
                MetricRealmProxyInterface metricRealmProxyInterface = (MetricRealmProxyInterface) object;
                // Field writes match the single insert, column by column.
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, primaryKey, metricRealmProxyInterface.realmGet$driverId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, primaryKey, metricRealmProxyInterface.realmGet$vehicleId(), false);
                // Same null-skipping as the single insert: a brand-new row needs no explicit null.
                Boolean bluetooth = metricRealmProxyInterface.realmGet$bluetooth();
                if (bluetooth != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, bluetooth, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.phoneTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$phoneTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.utcTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$utcTime(), false);
                String realmGet$btDevice = metricRealmProxyInterface.realmGet$btDevice();
                if (realmGet$btDevice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, realmGet$btDevice, false);
                }
                Integer speed = metricRealmProxyInterface.realmGet$speed();
                if (speed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, primaryKey, speed, false);
                }
                Long odo = metricRealmProxyInterface.realmGet$odo();
                if (odo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.odoIndex, primaryKey, odo, false);
                }
                Integer rpm = metricRealmProxyInterface.realmGet$rpm();
                if (rpm != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rpmIndex, primaryKey, rpm, false);
                }
                Integer ignition = metricRealmProxyInterface.realmGet$ignition();
                if (ignition != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ignitionIndex, primaryKey, ignition, false);
                }
                String realmGet$vin = metricRealmProxyInterface.realmGet$vin();
                if (realmGet$vin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vinIndex, primaryKey, realmGet$vin, false);
                }
                Integer obdMileage = metricRealmProxyInterface.realmGet$obdMileage();
                if (obdMileage != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, obdMileage, false);
                }
                Integer odoFull = metricRealmProxyInterface.realmGet$odoFull();
                if (odoFull != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.odoFullIndex, primaryKey, odoFull, false);
                }
                Integer engineHours = metricRealmProxyInterface.realmGet$engineHours();
                if (engineHours != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, engineHours, false);
                }
                Integer obdConnectedProtocol = metricRealmProxyInterface.realmGet$obdConnectedProtocol();
                if (obdConnectedProtocol != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, obdConnectedProtocol, false);
                }
                String realmGet$vehicleState = metricRealmProxyInterface.realmGet$vehicleState();
                if (realmGet$vehicleState != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, realmGet$vehicleState, false);
                }
                Double latitude = metricRealmProxyInterface.realmGet$latitude();
                if (latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, primaryKey, latitude, false);
                }
                Double longitude = metricRealmProxyInterface.realmGet$longitude();
                if (longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, primaryKey, longitude, false);
                }
                String realmGet$gpsSpeedBt = metricRealmProxyInterface.realmGet$gpsSpeedBt();
                if (realmGet$gpsSpeedBt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, realmGet$gpsSpeedBt, false);
                }
                String realmGet$gpsPdop = metricRealmProxyInterface.realmGet$gpsPdop();
                if (realmGet$gpsPdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, realmGet$gpsPdop, false);
                }
                String realmGet$gpsVdop = metricRealmProxyInterface.realmGet$gpsVdop();
                if (realmGet$gpsVdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, realmGet$gpsVdop, false);
                }
                String realmGet$gpsHdop = metricRealmProxyInterface.realmGet$gpsHdop();
                if (realmGet$gpsHdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, realmGet$gpsHdop, false);
                }
                String realmGet$appVersion = metricRealmProxyInterface.realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionIndex, primaryKey, realmGet$appVersion, false);
                }
                Integer batteryLevel = metricRealmProxyInterface.realmGet$batteryLevel();
                if (batteryLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, batteryLevel, false);
                }
                String realmGet$eldSerial = metricRealmProxyInterface.realmGet$eldSerial();
                if (realmGet$eldSerial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, realmGet$eldSerial, false);
                }
                Integer realmGet$time = metricRealmProxyInterface.realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, primaryKey, realmGet$time, false);
                }
                Boolean realmGet$obdSpeedOnly = metricRealmProxyInterface.realmGet$obdSpeedOnly();
                if (realmGet$obdSpeedOnly != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, realmGet$obdSpeedOnly, false);
                }
                Integer gpsSpeed = metricRealmProxyInterface.realmGet$gpsSpeed();
                if (gpsSpeed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, gpsSpeed, false);
                }
                Boolean isGpsOn = metricRealmProxyInterface.realmGet$isGpsOn();
                if (isGpsOn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, isGpsOn, false);
                }
                Double gpsLatitude = metricRealmProxyInterface.realmGet$gpsLatitude();
                if (gpsLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, gpsLatitude, false);
                }
                Double gpsLongitude = metricRealmProxyInterface.realmGet$gpsLongitude();
                if (gpsLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, gpsLongitude, false);
                }
                Integer gpsSpeedProvider = metricRealmProxyInterface.realmGet$gpsSpeedProvider();
                if (gpsSpeedProvider != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, gpsSpeedProvider, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected, and
     * its row index is returned. Every column is written, nulls included.
     */
    public static long insertOrUpdate(Realm realm, Metric object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Metric.class);
        long tableNativePtr = table.getNativePtr();
        MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((MetricRealmProxyInterface) object).realmGet$id();
        long primaryKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            primaryKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            primaryKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing id creates a row; a found row index is used as it is.
        if (primaryKey == Table.NO_MATCH) {
            primaryKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // cache maps the object to the row index, found or created.
        cache.put(object, primaryKey);
        MetricRealmProxyInterface metricRealmProxyInterface = (MetricRealmProxyInterface) object;
        // Required columns are written unconditionally, replacing any earlier values of a reused
        // row.
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, primaryKey, metricRealmProxyInterface.realmGet$driverId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, primaryKey, metricRealmProxyInterface.realmGet$vehicleId(), false);
        Boolean bluetooth = metricRealmProxyInterface.realmGet$bluetooth();
        if (bluetooth != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, bluetooth, false);
        } else {
            // Null is written explicitly because the row may already exist: an older cell holding,
            // say, speed 40 would otherwise survive an object whose speed is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, false);
        }
        // Required long columns are written directly.
        Table.nativeSetLong(tableNativePtr, columnInfo.phoneTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$phoneTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.utcTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$utcTime(), false);
        String realmGet$btDevice = metricRealmProxyInterface.realmGet$btDevice();
        if (realmGet$btDevice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, realmGet$btDevice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, false);
        }
        // Each optional numeric column chooses between nativeSetLong and nativeSetNull.
        Integer speed = metricRealmProxyInterface.realmGet$speed();
        if (speed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, primaryKey, speed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speedIndex, primaryKey, false);
        }
        Long odo = metricRealmProxyInterface.realmGet$odo();
        if (odo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.odoIndex, primaryKey, odo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.odoIndex, primaryKey, false);
        }
        Integer rpm = metricRealmProxyInterface.realmGet$rpm();
        if (rpm != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rpmIndex, primaryKey, rpm, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rpmIndex, primaryKey, false);
        }
        Integer ignition = metricRealmProxyInterface.realmGet$ignition();
        if (ignition != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ignitionIndex, primaryKey, ignition, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ignitionIndex, primaryKey, false);
        }
        // String columns make the same choice with nativeSetString.
        String realmGet$vin = metricRealmProxyInterface.realmGet$vin();
        if (realmGet$vin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vinIndex, primaryKey, realmGet$vin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vinIndex, primaryKey, false);
        }
        Integer obdMileage = metricRealmProxyInterface.realmGet$obdMileage();
        if (obdMileage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, obdMileage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, false);
        }
        Integer odoFull = metricRealmProxyInterface.realmGet$odoFull();
        if (odoFull != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.odoFullIndex, primaryKey, odoFull, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.odoFullIndex, primaryKey, false);
        }
        Integer engineHours = metricRealmProxyInterface.realmGet$engineHours();
        if (engineHours != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, engineHours, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, false);
        }
        Integer obdConnectedProtocol = metricRealmProxyInterface.realmGet$obdConnectedProtocol();
        if (obdConnectedProtocol != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, obdConnectedProtocol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, false);
        }
        String realmGet$vehicleState = metricRealmProxyInterface.realmGet$vehicleState();
        if (realmGet$vehicleState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, realmGet$vehicleState, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, false);
        }
        Double latitude = metricRealmProxyInterface.realmGet$latitude();
        if (latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, primaryKey, latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, primaryKey, false);
        }
        Double longitude = metricRealmProxyInterface.realmGet$longitude();
        if (longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, primaryKey, longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, primaryKey, false);
        }
        String realmGet$gpsSpeedBt = metricRealmProxyInterface.realmGet$gpsSpeedBt();
        if (realmGet$gpsSpeedBt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, realmGet$gpsSpeedBt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, false);
        }
        String realmGet$gpsPdop = metricRealmProxyInterface.realmGet$gpsPdop();
        if (realmGet$gpsPdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, realmGet$gpsPdop, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, false);
        }
        String realmGet$gpsVdop = metricRealmProxyInterface.realmGet$gpsVdop();
        if (realmGet$gpsVdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, realmGet$gpsVdop, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, false);
        }
        String realmGet$gpsHdop = metricRealmProxyInterface.realmGet$gpsHdop();
        if (realmGet$gpsHdop != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, realmGet$gpsHdop, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, false);
        }
        String realmGet$appVersion = metricRealmProxyInterface.realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionIndex, primaryKey, realmGet$appVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appVersionIndex, primaryKey, false);
        }
        Integer batteryLevel = metricRealmProxyInterface.realmGet$batteryLevel();
        if (batteryLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, batteryLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, false);
        }
        String realmGet$eldSerial = metricRealmProxyInterface.realmGet$eldSerial();
        if (realmGet$eldSerial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, realmGet$eldSerial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, false);
        }
        Integer realmGet$time = metricRealmProxyInterface.realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, primaryKey, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, primaryKey, false);
        }
        Boolean realmGet$obdSpeedOnly = metricRealmProxyInterface.realmGet$obdSpeedOnly();
        if (realmGet$obdSpeedOnly != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, realmGet$obdSpeedOnly, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, false);
        }
        Integer gpsSpeed = metricRealmProxyInterface.realmGet$gpsSpeed();
        if (gpsSpeed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, gpsSpeed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, false);
        }
        Boolean isGpsOn = metricRealmProxyInterface.realmGet$isGpsOn();
        if (isGpsOn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, isGpsOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, false);
        }
        Double gpsLatitude = metricRealmProxyInterface.realmGet$gpsLatitude();
        if (gpsLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, gpsLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, false);
        }
        Double gpsLongitude = metricRealmProxyInterface.realmGet$gpsLongitude();
        if (gpsLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, gpsLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, false);
        }
        Integer gpsSpeedProvider = metricRealmProxyInterface.realmGet$gpsSpeedProvider();
        if (gpsSpeedProvider != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, gpsSpeedProvider, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, false);
        }
        // Returns the row index, which for an existing id is that row's old index.
        return primaryKey;
    }

    /**
     * Bulk insertOrUpdate: table and column info are shared as in the bulk insert, with the
     * overwrite rules of the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Metric.class);
        long tableNativePtr = table.getNativePtr();
        MetricColumnInfo columnInfo = (MetricColumnInfo) realm.getSchema().getColumnInfo(Metric.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Cache check: each distinct object is written once per call.
            if(!cache.containsKey(object)) {
                // Proxies of this Realm file are only recorded, not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((MetricRealmProxyInterface) object).realmGet$id();
                long primaryKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    primaryKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    primaryKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Existing rows are reused; no duplicate-key branch exists here.
                if (primaryKey == Table.NO_MATCH) {
                    primaryKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, primaryKey);
                MetricRealmProxyInterface metricRealmProxyInterface = (MetricRealmProxyInterface) object;
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, primaryKey, metricRealmProxyInterface.realmGet$driverId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, primaryKey, metricRealmProxyInterface.realmGet$vehicleId(), false);
                // Optional columns get nativeSetNull when the source value is null, so a reused
                // row loses its stale values.
                Boolean bluetooth = metricRealmProxyInterface.realmGet$bluetooth();
                if (bluetooth != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, bluetooth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bluetoothIndex, primaryKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.phoneTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$phoneTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.utcTimeIndex, primaryKey, metricRealmProxyInterface.realmGet$utcTime(), false);
                String realmGet$btDevice = metricRealmProxyInterface.realmGet$btDevice();
                if (realmGet$btDevice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, realmGet$btDevice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.btDeviceIndex, primaryKey, false);
                }
                Integer speed = metricRealmProxyInterface.realmGet$speed();
                if (speed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, primaryKey, speed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speedIndex, primaryKey, false);
                }
                Long odo = metricRealmProxyInterface.realmGet$odo();
                if (odo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.odoIndex, primaryKey, odo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.odoIndex, primaryKey, false);
                }
                Integer rpm = metricRealmProxyInterface.realmGet$rpm();
                if (rpm != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rpmIndex, primaryKey, rpm, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rpmIndex, primaryKey, false);
                }
                Integer ignition = metricRealmProxyInterface.realmGet$ignition();
                if (ignition != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ignitionIndex, primaryKey, ignition, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ignitionIndex, primaryKey, false);
                }
                String realmGet$vin = metricRealmProxyInterface.realmGet$vin();
                if (realmGet$vin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vinIndex, primaryKey, realmGet$vin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vinIndex, primaryKey, false);
                }
                Integer obdMileage = metricRealmProxyInterface.realmGet$obdMileage();
                if (obdMileage != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, obdMileage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.obdMileageIndex, primaryKey, false);
                }
                Integer odoFull = metricRealmProxyInterface.realmGet$odoFull();
                if (odoFull != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.odoFullIndex, primaryKey, odoFull, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.odoFullIndex, primaryKey, false);
                }
                Integer engineHours = metricRealmProxyInterface.realmGet$engineHours();
                if (engineHours != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, engineHours, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.engineHoursIndex, primaryKey, false);
                }
                Integer obdConnectedProtocol = metricRealmProxyInterface.realmGet$obdConnectedProtocol();
                if (obdConnectedProtocol != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, obdConnectedProtocol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.obdConnectedProtocolIndex, primaryKey, false);
                }
                String realmGet$vehicleState = metricRealmProxyInterface.realmGet$vehicleState();
                if (realmGet$vehicleState != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, realmGet$vehicleState, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleStateIndex, primaryKey, false);
                }
                Double latitude = metricRealmProxyInterface.realmGet$latitude();
                if (latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, primaryKey, latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, primaryKey, false);
                }
                Double longitude = metricRealmProxyInterface.realmGet$longitude();
                if (longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, primaryKey, longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, primaryKey, false);
                }
                String realmGet$gpsSpeedBt = metricRealmProxyInterface.realmGet$gpsSpeedBt();
                if (realmGet$gpsSpeedBt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, realmGet$gpsSpeedBt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedBtIndex, primaryKey, false);
                }
                String realmGet$gpsPdop = metricRealmProxyInterface.realmGet$gpsPdop();
                if (realmGet$gpsPdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, realmGet$gpsPdop, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsPdopIndex, primaryKey, false);
                }
                String realmGet$gpsVdop = metricRealmProxyInterface.realmGet$gpsVdop();
                if (realmGet$gpsVdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, realmGet$gpsVdop, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsVdopIndex, primaryKey, false);
                }
                String realmGet$gpsHdop = metricRealmProxyInterface.realmGet$gpsHdop();
                if (realmGet$gpsHdop != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, realmGet$gpsHdop, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsHdopIndex, primaryKey, false);
                }
                String realmGet$appVersion = metricRealmProxyInterface.realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionIndex, primaryKey, realmGet$appVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appVersionIndex, primaryKey, false);
                }
                Integer batteryLevel = metricRealmProxyInterface.realmGet$batteryLevel();
                if (batteryLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, batteryLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.batteryLevelIndex, primaryKey, false);
                }
                String realmGet$eldSerial = metricRealmProxyInterface.realmGet$eldSerial();
                if (realmGet$eldSerial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, realmGet$eldSerial, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eldSerialIndex, primaryKey, false);
                }
                Integer realmGet$time = metricRealmProxyInterface.realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, primaryKey, realmGet$time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, primaryKey, false);
                }
                Boolean realmGet$obdSpeedOnly = metricRealmProxyInterface.realmGet$obdSpeedOnly();
                if (realmGet$obdSpeedOnly != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, realmGet$obdSpeedOnly, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.obdSpeedOnlyIndex, primaryKey, false);
                }
                Integer gpsSpeed = metricRealmProxyInterface.realmGet$gpsSpeed();
                if (gpsSpeed != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, gpsSpeed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedIndex, primaryKey, false);
                }
                Boolean isGpsOn = metricRealmProxyInterface.realmGet$isGpsOn();
                if (isGpsOn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, isGpsOn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isGpsOnIndex, primaryKey, false);
                }
                Double gpsLatitude = metricRealmProxyInterface.realmGet$gpsLatitude();
                if (gpsLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, gpsLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsLatitudeIndex, primaryKey, false);
                }
                Double gpsLongitude = metricRealmProxyInterface.realmGet$gpsLongitude();
                if (gpsLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, gpsLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsLongitudeIndex, primaryKey, false);
                }
                Integer gpsSpeedProvider = metricRealmProxyInterface.realmGet$gpsSpeedProvider();
                if (gpsSpeedProvider != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, gpsSpeedProvider, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsSpeedProviderIndex, primaryKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Metric holding the values of realmObject, honouring a depth limit and a
     * cache shared across one detach operation. Returns null when realmObject is null or
     * currentDepth exceeds maxDepth.
     */
    public static Metric createDetachedCopy(Metric realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 a call at depth 0 copies, while one at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its unmanaged copy and the lowest depth it was
        // copied at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Metric unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Metric();
            // Registered before the fields are copied, with currentDepth as its minDepth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 1 and met again at depth 3, the existing copy is
                // returned unchanged.
                return (Metric)cachedObject.object;
            }
            unmanagedObject = (Metric)cachedObject.object;
            // Met at depth 0 after a copy at depth 2: the same object is refilled and its minDepth
            // lowered to 0.
            cachedObject.minDepth = currentDepth;
        }
        MetricRealmProxyInterface unmanagedCopy = (MetricRealmProxyInterface) unmanagedObject;
        MetricRealmProxyInterface realmSource = (MetricRealmProxyInterface) realmObject;
        // When unmanagedObject is a plain Metric, as in the first-visit branch, copying id is
        // allowed, unlike on a proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());
        unmanagedCopy.realmSet$bluetooth(realmSource.realmGet$bluetooth());
        unmanagedCopy.realmSet$phoneTime(realmSource.realmGet$phoneTime());
        unmanagedCopy.realmSet$utcTime(realmSource.realmGet$utcTime());
        unmanagedCopy.realmSet$btDevice(realmSource.realmGet$btDevice());
        unmanagedCopy.realmSet$speed(realmSource.realmGet$speed());
        unmanagedCopy.realmSet$odo(realmSource.realmGet$odo());
        unmanagedCopy.realmSet$rpm(realmSource.realmGet$rpm());
        unmanagedCopy.realmSet$ignition(realmSource.realmGet$ignition());
        unmanagedCopy.realmSet$vin(realmSource.realmGet$vin());
        unmanagedCopy.realmSet$obdMileage(realmSource.realmGet$obdMileage());
        unmanagedCopy.realmSet$odoFull(realmSource.realmGet$odoFull());
        unmanagedCopy.realmSet$engineHours(realmSource.realmGet$engineHours());
        unmanagedCopy.realmSet$obdConnectedProtocol(realmSource.realmGet$obdConnectedProtocol());
        unmanagedCopy.realmSet$vehicleState(realmSource.realmGet$vehicleState());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$gpsSpeedBt(realmSource.realmGet$gpsSpeedBt());
        unmanagedCopy.realmSet$gpsPdop(realmSource.realmGet$gpsPdop());
        unmanagedCopy.realmSet$gpsVdop(realmSource.realmGet$gpsVdop());
        unmanagedCopy.realmSet$gpsHdop(realmSource.realmGet$gpsHdop());
        unmanagedCopy.realmSet$appVersion(realmSource.realmGet$appVersion());
        unmanagedCopy.realmSet$batteryLevel(realmSource.realmGet$batteryLevel());
        unmanagedCopy.realmSet$eldSerial(realmSource.realmGet$eldSerial());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$obdSpeedOnly(realmSource.realmGet$obdSpeedOnly());
        unmanagedCopy.realmSet$gpsSpeed(realmSource.realmGet$gpsSpeed());
        unmanagedCopy.realmSet$isGpsOn(realmSource.realmGet$isGpsOn());
        unmanagedCopy.realmSet$gpsLatitude(realmSource.realmGet$gpsLatitude());
        unmanagedCopy.realmSet$gpsLongitude(realmSource.realmGet$gpsLongitude());
        unmanagedCopy.realmSet$gpsSpeedProvider(realmSource.realmGet$gpsSpeedProvider());

        // The same instance is returned again for every later visit at equal or greater depth.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values, nulls
     * included, and returns realmObject. id is skipped because the proxy setter rejects any change
     * after construction.
     */
    static Metric update(Realm realm, Metric realmObject, Metric newObject, Map<RealmModel, RealmObjectProxy> cache) {
        MetricRealmProxyInterface realmObjectTarget = (MetricRealmProxyInterface) realmObject;
        MetricRealmProxyInterface realmObjectSource = (MetricRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectTarget.realmSet$vehicleId(realmObjectSource.realmGet$vehicleId());
        realmObjectTarget.realmSet$bluetooth(realmObjectSource.realmGet$bluetooth());
        realmObjectTarget.realmSet$phoneTime(realmObjectSource.realmGet$phoneTime());
        realmObjectTarget.realmSet$utcTime(realmObjectSource.realmGet$utcTime());
        realmObjectTarget.realmSet$btDevice(realmObjectSource.realmGet$btDevice());
        realmObjectTarget.realmSet$speed(realmObjectSource.realmGet$speed());
        realmObjectTarget.realmSet$odo(realmObjectSource.realmGet$odo());
        realmObjectTarget.realmSet$rpm(realmObjectSource.realmGet$rpm());
        realmObjectTarget.realmSet$ignition(realmObjectSource.realmGet$ignition());
        realmObjectTarget.realmSet$vin(realmObjectSource.realmGet$vin());
        realmObjectTarget.realmSet$obdMileage(realmObjectSource.realmGet$obdMileage());
        realmObjectTarget.realmSet$odoFull(realmObjectSource.realmGet$odoFull());
        realmObjectTarget.realmSet$engineHours(realmObjectSource.realmGet$engineHours());
        realmObjectTarget.realmSet$obdConnectedProtocol(realmObjectSource.realmGet$obdConnectedProtocol());
        realmObjectTarget.realmSet$vehicleState(realmObjectSource.realmGet$vehicleState());
        realmObjectTarget.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectTarget.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectTarget.realmSet$gpsSpeedBt(realmObjectSource.realmGet$gpsSpeedBt());
        realmObjectTarget.realmSet$gpsPdop(realmObjectSource.realmGet$gpsPdop());
        realmObjectTarget.realmSet$gpsVdop(realmObjectSource.realmGet$gpsVdop());
        realmObjectTarget.realmSet$gpsHdop(realmObjectSource.realmGet$gpsHdop());
        realmObjectTarget.realmSet$appVersion(realmObjectSource.realmGet$appVersion());
        realmObjectTarget.realmSet$batteryLevel(realmObjectSource.realmGet$batteryLevel());
        realmObjectTarget.realmSet$eldSerial(realmObjectSource.realmGet$eldSerial());
        realmObjectTarget.realmSet$time(realmObjectSource.realmGet$time());
        realmObjectTarget.realmSet$obdSpeedOnly(realmObjectSource.realmGet$obdSpeedOnly());
        realmObjectTarget.realmSet$gpsSpeed(realmObjectSource.realmGet$gpsSpeed());
        realmObjectTarget.realmSet$isGpsOn(realmObjectSource.realmGet$isGpsOn());
        realmObjectTarget.realmSet$gpsLatitude(realmObjectSource.realmGet$gpsLatitude());
        realmObjectTarget.realmSet$gpsLongitude(realmObjectSource.realmGet$gpsLongitude());
        realmObjectTarget.realmSet$gpsSpeedProvider(realmObjectSource.realmGet$gpsSpeedProvider());
        return realmObject;
    }

    /**
     * Renders the row as Metric = proxy[{id:a},{driverId:3},...] in column order, with null shown
     * as the text null.
     */
    @Override
    public String toString() {
        // Checked first because each getter below calls checkIfValid and would fail on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Metric = proxy[");
        stringBuilder.append("{id:");
        // Nullable fields call their getter twice, once for the null test and once for the value,
        // each a row read.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bluetooth:");
        stringBuilder.append(realmGet$bluetooth() != null ? realmGet$bluetooth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneTime:");
        stringBuilder.append(realmGet$phoneTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{utcTime:");
        stringBuilder.append(realmGet$utcTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{btDevice:");
        stringBuilder.append(realmGet$btDevice() != null ? realmGet$btDevice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speed:");
        stringBuilder.append(realmGet$speed() != null ? realmGet$speed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{odo:");
        stringBuilder.append(realmGet$odo() != null ? realmGet$odo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rpm:");
        stringBuilder.append(realmGet$rpm() != null ? realmGet$rpm() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ignition:");
        stringBuilder.append(realmGet$ignition() != null ? realmGet$ignition() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vin:");
        stringBuilder.append(realmGet$vin() != null ? realmGet$vin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obdMileage:");
        stringBuilder.append(realmGet$obdMileage() != null ? realmGet$obdMileage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{odoFull:");
        stringBuilder.append(realmGet$odoFull() != null ? realmGet$odoFull() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{engineHours:");
        stringBuilder.append(realmGet$engineHours() != null ? realmGet$engineHours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obdConnectedProtocol:");
        stringBuilder.append(realmGet$obdConnectedProtocol() != null ? realmGet$obdConnectedProtocol() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleState:");
        stringBuilder.append(realmGet$vehicleState() != null ? realmGet$vehicleState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsSpeedBt:");
        stringBuilder.append(realmGet$gpsSpeedBt() != null ? realmGet$gpsSpeedBt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsPdop:");
        stringBuilder.append(realmGet$gpsPdop() != null ? realmGet$gpsPdop() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsVdop:");
        stringBuilder.append(realmGet$gpsVdop() != null ? realmGet$gpsVdop() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsHdop:");
        stringBuilder.append(realmGet$gpsHdop() != null ? realmGet$gpsHdop() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appVersion:");
        stringBuilder.append(realmGet$appVersion() != null ? realmGet$appVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batteryLevel:");
        stringBuilder.append(realmGet$batteryLevel() != null ? realmGet$batteryLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eldSerial:");
        stringBuilder.append(realmGet$eldSerial() != null ? realmGet$eldSerial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obdSpeedOnly:");
        stringBuilder.append(realmGet$obdSpeedOnly() != null ? realmGet$obdSpeedOnly() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsSpeed:");
        stringBuilder.append(realmGet$gpsSpeed() != null ? realmGet$gpsSpeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isGpsOn:");
        stringBuilder.append(realmGet$isGpsOn() != null ? realmGet$isGpsOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsLatitude:");
        stringBuilder.append(realmGet$gpsLatitude() != null ? realmGet$gpsLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsLongitude:");
        stringBuilder.append(realmGet$gpsLongitude() != null ? realmGet$gpsLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsSpeedProvider:");
        stringBuilder.append(realmGet$gpsSpeedProvider() != null ? realmGet$gpsSpeedProvider() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened by the prefix; no comma follows the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run; copyOrUpdate and the insert helpers read it to
     * tell managed from unmanaged objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values: Realm path, table name and row index. Two
     * proxies of the same row hash alike even if created separately. Needs a bound proxyState.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // The usual 17 and 31 combination; each part multiplies the running result before its own
        // hash is added.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: index 5 gives 5, index 4294967299 gives
        // 4294967299 ^ 1 = 4294967298, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal when both are MetricRealmProxy instances on the same Realm path, table and row index;
     * field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain Metric is never equal to a proxy, even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        MetricRealmProxy aMetric = (MetricRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMetric.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMetric.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row means a different object.
        if (proxyState.getRow$realm().getIndex() != aMetric.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
