/*
 * Maps the DayLogHistory model onto one row of a Realm table. Per-field accessors read and write
 * through a ProxyState that holds the realm and the row. Static helpers build the expected schema,
 * create or update objects from JSON, copy plain objects into a realm, bulk-insert through native
 * table calls, and build detached copies. Column positions are looked up once into
 * DayLogHistoryColumnInfo and then shared by every accessor and static path. A proxy is only built
 * while BaseRealm.objectContext holds a realm and row, so callers set that context, construct the
 * proxy, and clear the context in a finally block. The statusEvents list links to StatusEvent
 * rows, and each path hands nested items to StatusEventRealmProxy with a shared cache so an object
 * reached twice is written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.caltafen.db.StatusEvent;
import com.caltafen.db.history.DayLogHistory;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of DayLogHistory whose realmGet$/realmSet$ methods go to the row instead of
 * Java fields. Most of them first call checkIfValid on the owning realm, so a proxy whose realm is
 * no longer usable fails at the call rather than reading stale data.
 */
public class DayLogHistoryRealmProxy extends DayLogHistory
    implements RealmObjectProxy, DayLogHistoryRealmProxyInterface {

    /**
     * Holds the column index of each of the twelve persisted properties, looked up by name in the
     * "DayLogHistory" object schema. Accessors use these numbers instead of names, so a read is a
     * direct indexed lookup on the row.
     */
    static final class DayLogHistoryColumnInfo extends ColumnInfo {
        /**
         * Each value is whatever addColumnDetails reports for that property name in the opened
         * schema. Nothing here assumes a fixed position.
         */
        long idIndex;
        long logIdIndex;
        long driverIdIndex;
        long logDateIndex;
        long timezoneOffsetIndex;
        long timezoneIdIndex;
        long terminalIdIndex;
        long versionTimestampIndex;
        long eventsSentIndex;
        long debugInfoIndex;
        long hoursOfServiceRuleIndex;
        long statusEventsIndex;

        DayLogHistoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 12 given to the base class must match the twelve addColumnDetails calls below
            // and the 12 passed to the schema builder.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DayLogHistory");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.logIdIndex = addColumnDetails("logId", objectSchemaInfo);
            this.driverIdIndex = addColumnDetails("driverId", objectSchemaInfo);
            this.logDateIndex = addColumnDetails("logDate", objectSchemaInfo);
            this.timezoneOffsetIndex = addColumnDetails("timezoneOffset", objectSchemaInfo);
            this.timezoneIdIndex = addColumnDetails("timezoneId", objectSchemaInfo);
            this.terminalIdIndex = addColumnDetails("terminalId", objectSchemaInfo);
            this.versionTimestampIndex = addColumnDetails("versionTimestamp", objectSchemaInfo);
            this.eventsSentIndex = addColumnDetails("eventsSent", objectSchemaInfo);
            this.debugInfoIndex = addColumnDetails("debugInfo", objectSchemaInfo);
            this.hoursOfServiceRuleIndex = addColumnDetails("hoursOfServiceRule", objectSchemaInfo);
            this.statusEventsIndex = addColumnDetails("statusEvents", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The mutable flag is handed to the base
         * class unchanged.
         */
        DayLogHistoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Fills the twelve index fields after the base constructor has copied its own details.
            // Without this step every index in the new instance would stay at zero and point every
            // accessor at the first column.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance that copies this one's indices.
            return new DayLogHistoryColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are DayLogHistoryColumnInfo. Column info of another
            // model would throw ClassCastException here.
            final DayLogHistoryColumnInfo src = (DayLogHistoryColumnInfo) rawSrc;
            final DayLogHistoryColumnInfo dst = (DayLogHistoryColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.logIdIndex = src.logIdIndex;
            dst.driverIdIndex = src.driverIdIndex;
            dst.logDateIndex = src.logDateIndex;
            dst.timezoneOffsetIndex = src.timezoneOffsetIndex;
            dst.timezoneIdIndex = src.timezoneIdIndex;
            dst.terminalIdIndex = src.terminalIdIndex;
            dst.versionTimestampIndex = src.versionTimestampIndex;
            dst.eventsSentIndex = src.eventsSentIndex;
            dst.debugInfoIndex = src.debugInfoIndex;
            dst.hoursOfServiceRuleIndex = src.hoursOfServiceRuleIndex;
            dst.statusEventsIndex = src.statusEventsIndex;
        }
    }

    /**
     * Built once while the class loads, before the FIELD_NAMES block below runs, and then shared
     * by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext, from the context's column info. Until then it is
     * null, as is proxyState.
     */
    private DayLogHistoryColumnInfo columnInfo;
    /**
     * Carries the realm, row, construction flag, default-value flag and excluded field names that
     * every accessor consults.
     */
    private ProxyState<DayLogHistory> proxyState;
    /**
     * Lazily built wrapper around the native statusEvents link list. Later getter calls on this
     * proxy return the same instance.
     */
    private RealmList<StatusEvent> statusEventsRealmList;
    /**
     * Property names in schema order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Same order as the column indices and the schema builder.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("logId");
        fieldNames.add("driverId");
        fieldNames.add("logDate");
        fieldNames.add("timezoneOffset");
        fieldNames.add("timezoneId");
        fieldNames.add("terminalId");
        fieldNames.add("versionTimestamp");
        fieldNames.add("eventsSent");
        fieldNames.add("debugInfo");
        fieldNames.add("hoursOfServiceRule");
        fieldNames.add("statusEvents");
        // Wrapped so callers of getFieldNames cannot add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run during
     * superclass construction with a context set by the caller. Marking construction finished
     * moves every setter from its construction branch to its normal branch.
     */
    DayLogHistoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, default-value flag and excluded field names from the
     * thread-local context that callers fill just before new DayLogHistoryRealmProxy().
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call leaves the state already taken from the first context in place.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds because the static helpers here set the context with
        // getColumnInfo(DayLogHistory.class).
        this.columnInfo = (DayLogHistoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DayLogHistory>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The id column is declared not required in the schema, so this can return null. The
        // lookups by id below handle that case with findFirstNull.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The key is written when the row is created, since createObjectInternal and
     * createRowWithPrimaryKey take it as an argument. During construction the value passed here is
     * therefore dropped, and after construction every call throws.
     */
    public void realmSet$id(String value) {
        // The primary key may only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            // The validity check runs first, so a closed or wrong-thread realm reports that error
            // instead of the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$logId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logIdIndex);
    }

    public void realmSet$logId(String value) {
        // During construction the write goes through Table with a final argument of true, marking
        // it as a default value, and skips checkIfValid. After construction it goes through Row,
        // after the validity check.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // logId is an optional string column, so null is stored as a real null instead of
            // being rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.logIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.logIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path, taken for every write made after the constructor finished.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.logIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds 64 bits and the cast keeps the low 32. A value stored outside int range
        // wraps, for example 4294967301 (2^32 + 5) reads as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    /**
     * driverId is a required integer column, so only the Long-typed writes are needed and there is
     * no null branch.
     */
    public void realmSet$driverId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // row.getIndex() picks the row inside the table. Passing true records the write as a
            // default value of the new object.
            row.getTable().setLong(columnInfo.driverIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long for the column, so every int value round-trips through the getter
        // unchanged.
        proxyState.getRow$realm().setLong(columnInfo.driverIdIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$logDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Read at full 64-bit width, so no wrapping occurs for this column.
        return (long) proxyState.getRow$realm().getLong(columnInfo.logDateIndex);
    }

    /**
     * Same two-branch pattern as driverId, with no narrowing on either side.
     */
    public void realmSet$logDate(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.logDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.logDateIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$timezoneOffset() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the 64-bit column exactly like driverId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.timezoneOffsetIndex);
    }

    /**
     * During construction the value is dropped unless acceptDefaultValue was set in the object
     * context.
     */
    public void realmSet$timezoneOffset(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timezoneOffsetIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timezoneOffsetIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$timezoneId() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored as an integer column and narrowed to int on read.
        return (int) proxyState.getRow$realm().getLong(columnInfo.timezoneIdIndex);
    }

    /**
     * Required integer column, so a null can never reach this setter. The JSON paths reject null
     * before calling it.
     */
    public void realmSet$timezoneId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timezoneIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timezoneIdIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$terminalId() {
        proxyState.getRealm$realm().checkIfValid();
        // Narrowed to int on read like the other int fields.
        return (int) proxyState.getRow$realm().getLong(columnInfo.terminalIdIndex);
    }

    /**
     * Same construction and normal branches as the other integer setters.
     */
    public void realmSet$terminalId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.terminalIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.terminalIdIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$versionTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        // Full 64-bit read, no narrowing.
        return (long) proxyState.getRow$realm().getLong(columnInfo.versionTimestampIndex);
    }

    /**
     * Same pattern as logDate. The long is stored without conversion.
     */
    public void realmSet$versionTimestamp(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.versionTimestampIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.versionTimestampIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$eventsSent() {
        proxyState.getRealm$realm().checkIfValid();
        // Required boolean column, so the row always holds true or false.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventsSentIndex);
    }

    /**
     * Boolean writes use setBoolean on both branches. The construction branch again marks the
     * write as a default value.
     */
    public void realmSet$eventsSent(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventsSentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventsSentIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$debugInfo() {
        proxyState.getRealm$realm().checkIfValid();
        // Optional string column; may return null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.debugInfoIndex);
    }

    /**
     * Same null handling as logId. null clears the column instead of storing an empty string.
     */
    public void realmSet$debugInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.debugInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.debugInfoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.debugInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.debugInfoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hoursOfServiceRule() {
        proxyState.getRealm$realm().checkIfValid();
        // Optional string column; may return null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hoursOfServiceRuleIndex);
    }

    /**
     * Same null handling as logId and debugInfo.
     */
    public void realmSet$hoursOfServiceRule(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hoursOfServiceRuleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.hoursOfServiceRuleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hoursOfServiceRuleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hoursOfServiceRuleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<StatusEvent> realmGet$statusEvents() {
        // The validity check runs even when the cached list is returned, so a stale proxy still
        // fails at this call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (statusEventsRealmList != null) {
            return statusEventsRealmList;
        } else {
            // getModelList gives the native link list of this row's column. Wrapping it in a
            // RealmList means changes made through the returned list go straight to the row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statusEventsIndex);
            statusEventsRealmList = new RealmList<StatusEvent>(StatusEvent.class, osList, proxyState.getRealm$realm());
            return statusEventsRealmList;
        }
    }

    /**
     * Replaces the links of statusEvents with the items of value. A null value leaves the list
     * empty, and each item must end up as a managed object of this realm before its row index is
     * linked.
     */
    public void realmSet$statusEvents(RealmList<StatusEvent> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used. Use the acceptDefaultValue() to force updating if needed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("statusEvents")) {
                return;
            }
            // Managed or null items are kept as they are and the others are copied in with
            // copyToRealm. For example, [a managed, b unmanaged] becomes [a, copy of b], so every
            // entry has a row to link to.
            if (value != null && !value.isManaged()) {
                // This cast assumes the owning realm is a typed Realm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StatusEvent> original = value;
                value = new RealmList<StatusEvent>();
                for (StatusEvent item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.statusEventsIndex);
        // Equal sizes overwrite the links in place with setRow and keep the length; any other size
        // clears the list and appends. With 3 stored links, a 3-item value gives three setRow
        // calls, a 2-item value gives removeAll then two addRow calls, and null gives removeAll
        // and an early return.
        if (value != null && value.size() == links.size()) {
            // Same size: replace the entries in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent linkedObject = value.get(i);
                // Throws if the item is not a valid managed object usable with this proxy's realm,
                // before its row index is read on the next line.
                proxyState.checkValidObject(linkedObject);
                // Links by the target's row index taken from the item's own proxy state.
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in list order, so the stored order matches value.
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built when the class loaded.
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the "DayLogHistory" class with 12 persisted properties and 0 computed ones.
        // The three flags after the type mean primary key, indexed and required: id is the primary
        // key, indexed and not required; the integer and boolean columns are required; the other
        // strings are optional.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DayLogHistory", 12, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("logId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("driverId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("logDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timezoneOffset", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timezoneId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("terminalId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("versionTimestamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("eventsSent", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("debugInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hoursOfServiceRule", RealmFieldType.STRING, false, false, false);
        // statusEvents is a list of links to rows of the "StatusEvent" class.
        builder.addPersistedLinkProperty("statusEvents", RealmFieldType.LIST, "StatusEvent");
        return builder.build();
    }

    public static DayLogHistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column indices against the given schema; it fails if the schema has no
        // "DayLogHistory" class.
        return new DayLogHistoryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The class name used in the schema, without a package.
        return "DayLogHistory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, an existing row whose id matches the JSON is wrapped and edited. Otherwise,
     * or when no row matches, a new row is created with the JSON id. Only keys present in the JSON
     * are then written, so absent keys keep the row's current or default values, and a null on a
     * required field throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static DayLogHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1, because statusEvents is the only property this method ever excludes.
        final List<String> excludeFields = new ArrayList<String>(1);
        DayLogHistory obj = null;
        if (update) {
            Table table = realm.getTable(DayLogHistory.class);
            DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key. So JSON
            // without "id" looks up a row with a null id here, and still throws at the check below
            // if nothing matches.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the thread-local context so the proxy constructor picks up this row.
                    // With acceptDefaultValue false, construction-time setter calls are ignored
                    // and the stored values survive. The finally clears the context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DayLogHistory.class), false, Collections.<String> emptyList());
                    obj = new DayLogHistoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            if (json.has("statusEvents")) {
                // Excluding the list keeps construction from writing its default, since the array
                // below replaces it anyway.
                excludeFields.add("statusEvents");
            }
            // json.has distinguishes a missing key from an explicit null: {"id": null} creates a
            // row with a null key, while a JSON object without "id" throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // Passing true accepts construction-time default values for the fields that
                    // are not excluded.
                    obj = (DayLogHistoryRealmProxy) realm.createObjectInternal(DayLogHistory.class, null, true, excludeFields);
                } else {
                    obj = (DayLogHistoryRealmProxy) realm.createObjectInternal(DayLogHistory.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here obj is fully constructed, so each setter takes its normal branch and writes
        // the row directly.
        final DayLogHistoryRealmProxyInterface objProxy = (DayLogHistoryRealmProxyInterface) obj;
        if (json.has("logId")) {
            if (json.isNull("logId")) {
                objProxy.realmSet$logId(null);
            } else {
                objProxy.realmSet$logId((String) json.getString("logId"));
            }
        }
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                // Required integer column, so an explicit null is rejected instead of stored.
                throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
            } else {
                objProxy.realmSet$driverId((int) json.getInt("driverId"));
            }
        }
        if (json.has("logDate")) {
            if (json.isNull("logDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'logDate' to null.");
            } else {
                objProxy.realmSet$logDate((long) json.getLong("logDate"));
            }
        }
        if (json.has("timezoneOffset")) {
            if (json.isNull("timezoneOffset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneOffset' to null.");
            } else {
                objProxy.realmSet$timezoneOffset((int) json.getInt("timezoneOffset"));
            }
        }
        if (json.has("timezoneId")) {
            if (json.isNull("timezoneId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneId' to null.");
            } else {
                objProxy.realmSet$timezoneId((int) json.getInt("timezoneId"));
            }
        }
        if (json.has("terminalId")) {
            if (json.isNull("terminalId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'terminalId' to null.");
            } else {
                objProxy.realmSet$terminalId((int) json.getInt("terminalId"));
            }
        }
        if (json.has("versionTimestamp")) {
            if (json.isNull("versionTimestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'versionTimestamp' to null.");
            } else {
                objProxy.realmSet$versionTimestamp((long) json.getLong("versionTimestamp"));
            }
        }
        if (json.has("eventsSent")) {
            if (json.isNull("eventsSent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventsSent' to null.");
            } else {
                objProxy.realmSet$eventsSent((boolean) json.getBoolean("eventsSent"));
            }
        }
        if (json.has("debugInfo")) {
            if (json.isNull("debugInfo")) {
                // Optional column, so null is stored as null.
                objProxy.realmSet$debugInfo(null);
            } else {
                objProxy.realmSet$debugInfo((String) json.getString("debugInfo"));
            }
        }
        if (json.has("hoursOfServiceRule")) {
            if (json.isNull("hoursOfServiceRule")) {
                objProxy.realmSet$hoursOfServiceRule(null);
            } else {
                objProxy.realmSet$hoursOfServiceRule((String) json.getString("hoursOfServiceRule"));
            }
        }
        if (json.has("statusEvents")) {
            if (json.isNull("statusEvents")) {
                objProxy.realmSet$statusEvents(null);
            } else {
                // The existing links are cleared first. Each array element is then created or
                // updated through StatusEventRealmProxy with the same update flag and appended, so
                // the final order matches the array, for example [e0, e1] links e0 then e1.
                objProxy.realmGet$statusEvents().clear();
                JSONArray array = json.getJSONArray("statusEvents");
                for (int i = 0; i < array.length(); i++) {
                    StatusEvent item = StatusEventRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$statusEvents().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain DayLogHistory held in memory, then copies it into the
     * realm with copyToRealm instead of the update variant. Keys may arrive in any order and
     * unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static DayLogHistory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain DayLogHistory, not a proxy, so the setters below store values in memory until
        // copyToRealm runs.
        final DayLogHistory obj = new DayLogHistory();
        final DayLogHistoryRealmProxyInterface objProxy = (DayLogHistoryRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, otherwise beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek looks at the next token without consuming it, so the string read and the
                // null skip stay aligned with the stream.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // The null token is consumed before the value is applied, leaving the reader
                    // at the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id as well, so {"id": null} passes the final check and copies
                // with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("logId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$logId(null);
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$driverId((int) reader.nextInt());
                } else {
                    // The null is consumed before throwing; the object stays unfinished and
                    // nothing has been written to the realm yet.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
                }
            } else if (name.equals("logDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'logDate' to null.");
                }
            } else if (name.equals("timezoneOffset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timezoneOffset((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneOffset' to null.");
                }
            } else if (name.equals("timezoneId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timezoneId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneId' to null.");
                }
            } else if (name.equals("terminalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$terminalId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'terminalId' to null.");
                }
            } else if (name.equals("versionTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$versionTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'versionTimestamp' to null.");
                }
            } else if (name.equals("eventsSent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventsSent((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventsSent' to null.");
                }
            } else if (name.equals("debugInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$debugInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$debugInfo(null);
                }
            } else if (name.equals("hoursOfServiceRule")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hoursOfServiceRule((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hoursOfServiceRule(null);
                }
            } else if (name.equals("statusEvents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$statusEvents(null);
                } else {
                    // A fresh list is installed before the array is read so that items can be
                    // appended through the getter.
                    objProxy.realmSet$statusEvents(new RealmList<StatusEvent>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is one nested object read from the same reader by
                        // StatusEventRealmProxy.createUsingJsonStream.
                        StatusEvent item = StatusEventRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$statusEvents().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        // Closes the object so the caller's reader continues after it.
        reader.endObject();
        // Checked only after the whole object has been read, because "id" may come after other
        // keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the in-memory object into the realm and returns the managed result.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed DayLogHistory for the given object. Already-managed objects of the same
     * realm file come back unchanged, cached ones are reused, and otherwise the object is updated
     * in place by id when update is set and a row matches, or copied into a new row.
     */
    public static DayLogHistory copyOrUpdate(Realm realm, DayLogHistory object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object of another thread
                // fails even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored in this realm file needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed results made earlier in this operation, so
        // shared or cyclic references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DayLogHistory) cachedRealmObject;
        }
        DayLogHistory realmObject = null;
        // canUpdate drops to false when no row holds the id, but copy below still receives the
        // original update flag, so nested StatusEvents can still be updated by key.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DayLogHistory.class);
            DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            String value = ((DayLogHistoryRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DayLogHistory.class), false, Collections.<String> emptyList());
                    realmObject = new DayLogHistoryRealmProxy();
                    // The cache entry is added before update runs, so a reference back to this
                    // object met while copying the list resolves to the proxy instead of
                    // recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update edits the found row; copy creates a new row keyed by the source's id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row for newObject and fills every field from it. The result is stored in the
     * cache before the fields are copied, so items that link back to newObject find it.
     */
    public static DayLogHistory copy(Realm realm, DayLogHistory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DayLogHistory) cachedRealmObject;
        }
        // acceptDefaultValue false means any setter calls made during construction are ignored, so
        // values come only from the source below.
        DayLogHistory realmObject = realm.createObjectInternal(DayLogHistory.class, ((DayLogHistoryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        DayLogHistoryRealmProxyInterface realmObjectSource = (DayLogHistoryRealmProxyInterface) newObject;
        DayLogHistoryRealmProxyInterface realmObjectCopy = (DayLogHistoryRealmProxyInterface) realmObject;
        // The id is not copied here because it was already written when the row was created.
        realmObjectCopy.realmSet$logId(realmObjectSource.realmGet$logId());
        realmObjectCopy.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectCopy.realmSet$logDate(realmObjectSource.realmGet$logDate());
        realmObjectCopy.realmSet$timezoneOffset(realmObjectSource.realmGet$timezoneOffset());
        realmObjectCopy.realmSet$timezoneId(realmObjectSource.realmGet$timezoneId());
        realmObjectCopy.realmSet$terminalId(realmObjectSource.realmGet$terminalId());
        realmObjectCopy.realmSet$versionTimestamp(realmObjectSource.realmGet$versionTimestamp());
        realmObjectCopy.realmSet$eventsSent(realmObjectSource.realmGet$eventsSent());
        realmObjectCopy.realmSet$debugInfo(realmObjectSource.realmGet$debugInfo());
        realmObjectCopy.realmSet$hoursOfServiceRule(realmObjectSource.realmGet$hoursOfServiceRule());

        RealmList<StatusEvent> statusEventsList = realmObjectSource.realmGet$statusEvents();
        // A null source list leaves the new row's list empty.
        if (statusEventsList != null) {
            RealmList<StatusEvent> statusEventsRealmList = realmObjectCopy.realmGet$statusEvents();
            // Clearing first means the copy holds exactly the source items in source order.
            statusEventsRealmList.clear();
            for (int i = 0; i < statusEventsList.size(); i++) {
                StatusEvent statusEventsItem = statusEventsList.get(i);
                // An item already copied in this operation is reused. The same StatusEvent listed
                // twice gives two links to one row.
                StatusEvent cachestatusEvents = (StatusEvent) cache.get(statusEventsItem);
                if (cachestatusEvents != null) {
                    statusEventsRealmList.add(cachestatusEvents);
                } else {
                    // Items not yet seen go through copyOrUpdate with the caller's update flag,
                    // which adds them to the cache.
                    statusEventsRealmList.add(StatusEventRealmProxy.copyOrUpdate(realm, statusEventsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes the object straight into the table with native calls and no proxy objects, and
     * returns its row index. An object already managed by this realm file is not rewritten; only
     * its index is returned.
     */
    public static long insert(Realm realm, DayLogHistory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayLogHistory.class);
        long tableNativePtr = table.getNativePtr();
        DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
        String primaryKeyValue = ((DayLogHistoryRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // Look up the id first so that a duplicate can be rejected before any write.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, ((DayLogHistoryRealmProxyInterface) object).realmGet$id());
        } else {
            // This call raises an exception for an id that already exists, so insert never
            // overwrites an existing row.
            Table.throwDuplicatePrimaryKeyException(((DayLogHistoryRealmProxyInterface) object).realmGet$id());
        }
        // Recorded before the list is processed, so a StatusEvent that links back to this object
        // resolves to this row.
        cache.put(object, rowIndex);
        String realmGet$logId = ((DayLogHistoryRealmProxyInterface)object).realmGet$logId();
        // Nothing is written for a null string, so the new row keeps that column as it was
        // created.
        if (realmGet$logId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logIdIndex, rowIndex, realmGet$logId, false);
        }
        // The final false marks a normal write, not a default value.
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$driverId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$logDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneOffset(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$terminalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$versionTimestamp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$eventsSent(), false);
        String realmGet$debugInfo = ((DayLogHistoryRealmProxyInterface)object).realmGet$debugInfo();
        if (realmGet$debugInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
        }
        String realmGet$hoursOfServiceRule = ((DayLogHistoryRealmProxyInterface)object).realmGet$hoursOfServiceRule();
        if (realmGet$hoursOfServiceRule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
        }

        RealmList<StatusEvent> statusEventsList = ((DayLogHistoryRealmProxyInterface) object).realmGet$statusEvents();
        if (statusEventsList != null) {
            // Binds to the list column of the new row. Items are appended in iteration order;
            // uncached ones are first inserted through StatusEventRealmProxy.insert, which returns
            // their row index.
            OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
            for (StatusEvent statusEventsItem : statusEventsList) {
                Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                if (cacheItemIndexstatusEvents == null) {
                    cacheItemIndexstatusEvents = StatusEventRealmProxy.insert(realm, statusEventsItem, cache);
                }
                statusEventsOsList.addRow(cacheItemIndexstatusEvents);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are resolved once for all
     * objects, and each object is then written exactly as in the single form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DayLogHistory.class);
        long tableNativePtr = table.getNativePtr();
        DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
        DayLogHistory object = null;
        while (objects.hasNext()) {
            object = (DayLogHistory) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator, or
            // already written as a nested item, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm file is only recorded by its existing row
                    // index; its row is left untouched.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((DayLogHistoryRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, ((DayLogHistoryRealmProxyInterface) object).realmGet$id());
                } else {
                    // A matching id raises an exception here, as in the single-object insert.
                    Table.throwDuplicatePrimaryKeyException(((DayLogHistoryRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$logId = ((DayLogHistoryRealmProxyInterface)object).realmGet$logId();
                if (realmGet$logId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logIdIndex, rowIndex, realmGet$logId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$driverId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$logDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneOffset(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$terminalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$versionTimestamp(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$eventsSent(), false);
                String realmGet$debugInfo = ((DayLogHistoryRealmProxyInterface)object).realmGet$debugInfo();
                if (realmGet$debugInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
                }
                String realmGet$hoursOfServiceRule = ((DayLogHistoryRealmProxyInterface)object).realmGet$hoursOfServiceRule();
                if (realmGet$hoursOfServiceRule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
                }

                RealmList<StatusEvent> statusEventsList = ((DayLogHistoryRealmProxyInterface) object).realmGet$statusEvents();
                if (statusEventsList != null) {
                    // Links are appended in order to the new row's empty list.
                    OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
                    for (StatusEvent statusEventsItem : statusEventsList) {
                        Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                        if (cacheItemIndexstatusEvents == null) {
                            cacheItemIndexstatusEvents = StatusEventRealmProxy.insert(realm, statusEventsItem, cache);
                        }
                        statusEventsOsList.addRow(cacheItemIndexstatusEvents);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that a row with a matching id is reused and overwritten instead of
     * rejected. Returns the index of the row written.
     */
    public static long insertOrUpdate(Realm realm, DayLogHistory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayLogHistory.class);
        long tableNativePtr = table.getNativePtr();
        DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
        String primaryKeyValue = ((DayLogHistoryRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        // A new row is created only when no row holds the id; otherwise the found row receives
        // every field below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, ((DayLogHistoryRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$logId = ((DayLogHistoryRealmProxyInterface)object).realmGet$logId();
        if (realmGet$logId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logIdIndex, rowIndex, realmGet$logId, false);
        } else {
            // Unlike insert, null is written explicitly because a reused row may still hold an
            // earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.logIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$driverId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$logDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneOffset(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$terminalId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$versionTimestamp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$eventsSent(), false);
        String realmGet$debugInfo = ((DayLogHistoryRealmProxyInterface)object).realmGet$debugInfo();
        if (realmGet$debugInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, false);
        }
        String realmGet$hoursOfServiceRule = ((DayLogHistoryRealmProxyInterface)object).realmGet$hoursOfServiceRule();
        if (realmGet$hoursOfServiceRule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, false);
        }

        // The list is bound before the source is read so that its current length can be compared
        // with the source.
        OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
        RealmList<StatusEvent> statusEventsList = ((DayLogHistoryRealmProxyInterface) object).realmGet$statusEvents();
        // Follows the same rule as realmSet$statusEvents. With equal sizes each position is
        // overwritten; otherwise the list is cleared and refilled, and a null source leaves it
        // empty. Two stored links and a 3-item source give removeAll then three addRow calls.
        if (statusEventsList != null && statusEventsList.size() == statusEventsOsList.size()) {
            // Same size: replace the entries in place.
            int objects = statusEventsList.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent statusEventsItem = statusEventsList.get(i);
                Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                if (cacheItemIndexstatusEvents == null) {
                    // Nested items are also upserted by their own key instead of inserted, so an
                    // existing StatusEvent is updated rather than rejected.
                    cacheItemIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEventsItem, cache);
                }
                statusEventsOsList.setRow(i, cacheItemIndexstatusEvents);
            }
        } else {
            statusEventsOsList.removeAll();
            if (statusEventsList != null) {
                for (StatusEvent statusEventsItem : statusEventsList) {
                    Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                    if (cacheItemIndexstatusEvents == null) {
                        cacheItemIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEventsItem, cache);
                    }
                    statusEventsOsList.addRow(cacheItemIndexstatusEvents);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, resolving table, pointer and column info once. Each uncached
     * object is written exactly as in the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DayLogHistory.class);
        long tableNativePtr = table.getNativePtr();
        DayLogHistoryColumnInfo columnInfo = (DayLogHistoryColumnInfo) realm.getSchema().getColumnInfo(DayLogHistory.class);
        DayLogHistory object = null;
        while (objects.hasNext()) {
            object = (DayLogHistory) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Already managed by this realm file: only its row index is recorded.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((DayLogHistoryRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No row has this id, so a new one is created; a matching row is reused and
                    // overwritten.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, ((DayLogHistoryRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$logId = ((DayLogHistoryRealmProxyInterface)object).realmGet$logId();
                if (realmGet$logId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logIdIndex, rowIndex, realmGet$logId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.logIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$driverId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$logDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneOffset(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$timezoneId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$terminalId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$versionTimestamp(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, ((DayLogHistoryRealmProxyInterface)object).realmGet$eventsSent(), false);
                String realmGet$debugInfo = ((DayLogHistoryRealmProxyInterface)object).realmGet$debugInfo();
                if (realmGet$debugInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, false);
                }
                String realmGet$hoursOfServiceRule = ((DayLogHistoryRealmProxyInterface)object).realmGet$hoursOfServiceRule();
                if (realmGet$hoursOfServiceRule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, false);
                }

                // Bound to whichever row was chosen above, new or reused.
                OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
                RealmList<StatusEvent> statusEventsList = ((DayLogHistoryRealmProxyInterface) object).realmGet$statusEvents();
                // Same in-place or clear-and-refill rule as the single-object form.
                if (statusEventsList != null && statusEventsList.size() == statusEventsOsList.size()) {
                    // Same size: replace the entries in place.
                    int size = statusEventsList.size();
                    for (int i = 0; i < size; i++) {
                        StatusEvent statusEventsItem = statusEventsList.get(i);
                        Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                        if (cacheItemIndexstatusEvents == null) {
                            cacheItemIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEventsItem, cache);
                        }
                        statusEventsOsList.setRow(i, cacheItemIndexstatusEvents);
                    }
                } else {
                    statusEventsOsList.removeAll();
                    if (statusEventsList != null) {
                        for (StatusEvent statusEventsItem : statusEventsList) {
                            Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                            if (cacheItemIndexstatusEvents == null) {
                                cacheItemIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEventsItem, cache);
                            }
                            statusEventsOsList.addRow(cacheItemIndexstatusEvents);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed object, following statusEvents down to maxDepth.
     * It returns null for a null object or when currentDepth is past maxDepth, and the cache keeps
     * shared objects as one copy.
     */
    public static DayLogHistory createDetachedCopy(DayLogHistory realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DayLogHistory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DayLogHistory();
            // The copy is cached before its fields are filled, so a cycle back to this object
            // returns the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DayLogHistory)cachedObject.object;
            }
            // For example, an object first reached at depth 2 with maxDepth 2 had its list set to
            // null. Reached again at depth 1, it is refilled here and its recorded depth is
            // lowered to 1, so its list now gets copied.
            unmanagedObject = (DayLogHistory)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        DayLogHistoryRealmProxyInterface unmanagedCopy = (DayLogHistoryRealmProxyInterface) unmanagedObject;
        DayLogHistoryRealmProxyInterface realmSource = (DayLogHistoryRealmProxyInterface) realmObject;
        // On the plain object this setter simply stores the id; the primary-key guard applies only
        // to proxies.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$logId(realmSource.realmGet$logId());
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());
        unmanagedCopy.realmSet$logDate(realmSource.realmGet$logDate());
        unmanagedCopy.realmSet$timezoneOffset(realmSource.realmGet$timezoneOffset());
        unmanagedCopy.realmSet$timezoneId(realmSource.realmGet$timezoneId());
        unmanagedCopy.realmSet$terminalId(realmSource.realmGet$terminalId());
        unmanagedCopy.realmSet$versionTimestamp(realmSource.realmGet$versionTimestamp());
        unmanagedCopy.realmSet$eventsSent(realmSource.realmGet$eventsSent());
        unmanagedCopy.realmSet$debugInfo(realmSource.realmGet$debugInfo());
        unmanagedCopy.realmSet$hoursOfServiceRule(realmSource.realmGet$hoursOfServiceRule());

        // Deep copy of statusEvents
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null, not left empty. Its items would sit at maxDepth
            // + 1 and would come back null anyway.
            unmanagedCopy.realmSet$statusEvents(null);
        } else {
            RealmList<StatusEvent> managedstatusEventsList = realmSource.realmGet$statusEvents();
            RealmList<StatusEvent> unmanagedstatusEventsList = new RealmList<StatusEvent>();
            // The empty list is attached before it is filled, so a recursive call that returns
            // this object sees the same list.
            unmanagedCopy.realmSet$statusEvents(unmanagedstatusEventsList);
            int nextDepth = currentDepth + 1;
            int size = managedstatusEventsList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied one level deeper with the same cache, so depth limits apply
                // across the whole graph.
                StatusEvent item = StatusEventRealmProxy.createDetachedCopy(managedstatusEventsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstatusEventsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every field except id on the managed realmObject from newObject, then merges the
     * list, and returns realmObject.
     */
    static DayLogHistory update(Realm realm, DayLogHistory realmObject, DayLogHistory newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DayLogHistoryRealmProxyInterface realmObjectTarget = (DayLogHistoryRealmProxyInterface) realmObject;
        DayLogHistoryRealmProxyInterface realmObjectSource = (DayLogHistoryRealmProxyInterface) newObject;
        // The id is skipped because realmObject was found by that very id and its primary key
        // cannot change.
        realmObjectTarget.realmSet$logId(realmObjectSource.realmGet$logId());
        realmObjectTarget.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectTarget.realmSet$logDate(realmObjectSource.realmGet$logDate());
        realmObjectTarget.realmSet$timezoneOffset(realmObjectSource.realmGet$timezoneOffset());
        realmObjectTarget.realmSet$timezoneId(realmObjectSource.realmGet$timezoneId());
        realmObjectTarget.realmSet$terminalId(realmObjectSource.realmGet$terminalId());
        realmObjectTarget.realmSet$versionTimestamp(realmObjectSource.realmGet$versionTimestamp());
        realmObjectTarget.realmSet$eventsSent(realmObjectSource.realmGet$eventsSent());
        realmObjectTarget.realmSet$debugInfo(realmObjectSource.realmGet$debugInfo());
        realmObjectTarget.realmSet$hoursOfServiceRule(realmObjectSource.realmGet$hoursOfServiceRule());
        RealmList<StatusEvent> statusEventsList = realmObjectSource.realmGet$statusEvents();
        // The target is managed, so its getter always returns a list bound to the row, never null.
        RealmList<StatusEvent> statusEventsRealmList = realmObjectTarget.realmGet$statusEvents();
        // Same rule as realmSet$statusEvents: overwrite by position for equal sizes, otherwise
        // clear and refill. A null source leaves the list empty.
        if (statusEventsList != null && statusEventsList.size() == statusEventsRealmList.size()) {
            // Same size: replace the entries in place.
            int objects = statusEventsList.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent statusEventsItem = statusEventsList.get(i);
                StatusEvent cachestatusEvents = (StatusEvent) cache.get(statusEventsItem);
                if (cachestatusEvents != null) {
                    statusEventsRealmList.set(i, cachestatusEvents);
                } else {
                    // Uncached items are always copied with update true here, so a StatusEvent
                    // whose key exists is updated instead of duplicated.
                    statusEventsRealmList.set(i, StatusEventRealmProxy.copyOrUpdate(realm, statusEventsItem, true, cache));
                }
            }
        } else {
            statusEventsRealmList.clear();
            if (statusEventsList != null) {
                for (int i = 0; i < statusEventsList.size(); i++) {
                    StatusEvent statusEventsItem = statusEventsList.get(i);
                    StatusEvent cachestatusEvents = (StatusEvent) cache.get(statusEventsItem);
                    if (cachestatusEvents != null) {
                        statusEventsRealmList.add(cachestatusEvents);
                    } else {
                        statusEventsRealmList.add(StatusEventRealmProxy.copyOrUpdate(realm, statusEventsItem, true, cache));
                    }
                }
            }
        }

        return realmObject;
    }

    /**
     * Returns "Invalid object" when the proxy is no longer valid, for example after its realm was
     * closed. Otherwise every field is listed, null strings print as "null", and the list shows
     * only its size, for example RealmList<StatusEvent>[3].
     */
    @Override
    public String toString() {
        // Checked first because every getter below would throw on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DayLogHistory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logId:");
        stringBuilder.append(realmGet$logId() != null ? realmGet$logId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logDate:");
        stringBuilder.append(realmGet$logDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timezoneOffset:");
        stringBuilder.append(realmGet$timezoneOffset());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timezoneId:");
        stringBuilder.append(realmGet$timezoneId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{terminalId:");
        stringBuilder.append(realmGet$terminalId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versionTimestamp:");
        stringBuilder.append(realmGet$versionTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventsSent:");
        stringBuilder.append(realmGet$eventsSent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{debugInfo:");
        stringBuilder.append(realmGet$debugInfo() != null ? realmGet$debugInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hoursOfServiceRule:");
        stringBuilder.append(realmGet$hoursOfServiceRule() != null ? realmGet$hoursOfServiceRule() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusEvents:");
        // Reading the size loads the link list through the getter, which also caches it on this
        // proxy.
        stringBuilder.append("RealmList<StatusEvent>[").append(realmGet$statusEvents().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the state that copy, insert and the list code use to reach this object's realm
        // and row.
        return proxyState;
    }

    /**
     * Identity comes from realm file path, table name and row index, not from field values, so two
     * proxies of the same row hash alike. The 64-bit index is folded into int by XOR-ing its high
     * and low halves; index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        // Requires an injected proxyState; the path is taken from the realm and the table name
        // from the row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * file. A plain DayLogHistory never equals a proxy, because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DayLogHistoryRealmProxy aDayLogHistory = (DayLogHistoryRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDayLogHistory.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal, and a null path never equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDayLogHistory.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null rule as paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides.
        if (proxyState.getRow$realm().getIndex() != aDayLogHistory.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
