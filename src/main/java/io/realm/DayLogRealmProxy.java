/*
 * Maps the DayLog model onto one row of the "DayLog" table: each realmGet$/realmSet$ accessor
 * reads or writes a single column through the row held in proxyState, using column indices
 * resolved once into DayLogColumnInfo. Static helpers on the same class describe the expected
 * schema, build or update managed rows from org.json objects and Android JsonReader streams, copy
 * unmanaged DayLog graphs into a Realm (copyOrUpdate, copy, update), bulk-write them with insert
 * and insertOrUpdate keyed on the string primary key id, and produce depth-limited unmanaged
 * copies. Linked StatusEvent, Dvir, HosViolation and Form values are passed to the matching
 * proxies together with one identity cache, so within a call an object reached twice resolves to
 * one row. A proxy instance works only after its context is injected: callers put the Realm, row
 * and column info into BaseRealm.objectContext, construct the proxy, then clear the context in a
 * finally block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;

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
 * Each instance stands for one stored DayLog row; the DayLog fields it inherits are not used by
 * the accessors below, which go to the row for every read and write, so two proxies over the same
 * row always see the same values.
 */
public class DayLogRealmProxy extends DayLog
    implements RealmObjectProxy, DayLogRealmProxyInterface {

    /**
     * Caches the column index of each of the 21 persisted DayLog properties so accessors and the
     * static writers address columns by number instead of looking names up on every call.
     */
    static final class DayLogColumnInfo extends ColumnInfo {
        /**
         * Each index holds what addColumnDetails returned for the same-named property; the
         * accessors pass these straight to Row and Table calls, so an index taken from the wrong
         * property would silently read or write another column.
         */
        long idIndex;
        long driverIdIndex;
        long statusEventsIndex;
        long logDateIndex;
        long hoursOfServiceRuleIndex;
        long formIndex;
        long dvirsIndex;
        long hosViolationsIndex;
        long signatureLocalIndex;
        long signatureUrlIndex;
        long signatureTimeIndex;
        long timezoneOffsetIndex;
        long timezoneIdIndex;
        long terminalIdIndex;
        long licenseNumberIndex;
        long jurisdictionIndex;
        long versionTimestampIndex;
        long debugInfoIndex;
        long sentIndex;
        long eventsSentIndex;
        long hosCheckedIndex;

        /**
         * Resolves every index against the "DayLog" object schema held in schemaInfo; each of the
         * 21 names must exist there for the lookups to succeed.
         */
        DayLogColumnInfo(OsSchemaInfo schemaInfo) {
            // The 21 passed to the base class equals the number of addColumnDetails calls below,
            // the names in FIELD_NAMES and the properties in createExpectedObjectSchemaInfo;
            // adding a field means changing all four together.
            super(21);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DayLog");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.driverIdIndex = addColumnDetails("driverId", objectSchemaInfo);
            this.statusEventsIndex = addColumnDetails("statusEvents", objectSchemaInfo);
            this.logDateIndex = addColumnDetails("logDate", objectSchemaInfo);
            this.hoursOfServiceRuleIndex = addColumnDetails("hoursOfServiceRule", objectSchemaInfo);
            this.formIndex = addColumnDetails("form", objectSchemaInfo);
            this.dvirsIndex = addColumnDetails("dvirs", objectSchemaInfo);
            this.hosViolationsIndex = addColumnDetails("hosViolations", objectSchemaInfo);
            this.signatureLocalIndex = addColumnDetails("signatureLocal", objectSchemaInfo);
            this.signatureUrlIndex = addColumnDetails("signatureUrl", objectSchemaInfo);
            this.signatureTimeIndex = addColumnDetails("signatureTime", objectSchemaInfo);
            this.timezoneOffsetIndex = addColumnDetails("timezoneOffset", objectSchemaInfo);
            this.timezoneIdIndex = addColumnDetails("timezoneId", objectSchemaInfo);
            this.terminalIdIndex = addColumnDetails("terminalId", objectSchemaInfo);
            this.licenseNumberIndex = addColumnDetails("licenseNumber", objectSchemaInfo);
            this.jurisdictionIndex = addColumnDetails("jurisdiction", objectSchemaInfo);
            this.versionTimestampIndex = addColumnDetails("versionTimestamp", objectSchemaInfo);
            this.debugInfoIndex = addColumnDetails("debugInfo", objectSchemaInfo);
            this.sentIndex = addColumnDetails("sent", objectSchemaInfo);
            this.eventsSentIndex = addColumnDetails("eventsSent", objectSchemaInfo);
            this.hosCheckedIndex = addColumnDetails("hosChecked", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info: the base class takes src and the mutability flag,
         * then copy moves over the 21 indices that only this subclass knows about.
         */
        DayLogColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DayLogColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast unchecked, so passing a ColumnInfo of any other model class
            // throws ClassCastException here.
            final DayLogColumnInfo src = (DayLogColumnInfo) rawSrc;
            final DayLogColumnInfo dst = (DayLogColumnInfo) rawDst;
            // Copies all 21 indices one by one; a field added to the class but left out of this
            // list would keep Java's default of 0 in every copy and so point at whichever column
            // has index 0.
            dst.idIndex = src.idIndex;
            dst.driverIdIndex = src.driverIdIndex;
            dst.statusEventsIndex = src.statusEventsIndex;
            dst.logDateIndex = src.logDateIndex;
            dst.hoursOfServiceRuleIndex = src.hoursOfServiceRuleIndex;
            dst.formIndex = src.formIndex;
            dst.dvirsIndex = src.dvirsIndex;
            dst.hosViolationsIndex = src.hosViolationsIndex;
            dst.signatureLocalIndex = src.signatureLocalIndex;
            dst.signatureUrlIndex = src.signatureUrlIndex;
            dst.signatureTimeIndex = src.signatureTimeIndex;
            dst.timezoneOffsetIndex = src.timezoneOffsetIndex;
            dst.timezoneIdIndex = src.timezoneIdIndex;
            dst.terminalIdIndex = src.terminalIdIndex;
            dst.licenseNumberIndex = src.licenseNumberIndex;
            dst.jurisdictionIndex = src.jurisdictionIndex;
            dst.versionTimestampIndex = src.versionTimestampIndex;
            dst.debugInfoIndex = src.debugInfoIndex;
            dst.sentIndex = src.sentIndex;
            dst.eventsSentIndex = src.eventsSentIndex;
            dst.hosCheckedIndex = src.hosCheckedIndex;
        }
    }

    /**
     * Property names in the same order as the column info and the expected schema, exposed through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once in the static initializer when the class loads, before any instance or
        // static helper can read it.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("driverId");
        fieldNames.add("statusEvents");
        fieldNames.add("logDate");
        fieldNames.add("hoursOfServiceRule");
        fieldNames.add("form");
        fieldNames.add("dvirs");
        fieldNames.add("hosViolations");
        fieldNames.add("signatureLocal");
        fieldNames.add("signatureUrl");
        fieldNames.add("signatureTime");
        fieldNames.add("timezoneOffset");
        fieldNames.add("timezoneId");
        fieldNames.add("terminalId");
        fieldNames.add("licenseNumber");
        fieldNames.add("jurisdiction");
        fieldNames.add("versionTimestamp");
        fieldNames.add("debugInfo");
        fieldNames.add("sent");
        fieldNames.add("eventsSent");
        fieldNames.add("hosChecked");
        // Wrapping the list as unmodifiable lets getFieldNames hand out the shared instance
        // without callers being able to add, remove or reorder names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this instance, set by realm$injectObjectContext from the context's column
     * info; null until injection runs.
     */
    private DayLogColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing row, the acceptDefaultValue flag and the excluded field
     * names; it stays null until realm$injectObjectContext runs, and that method uses the null as
     * its test for whether injection has happened yet.
     */
    private ProxyState<DayLog> proxyState;
    /**
     * Lazily created wrapper around the row's statusEvents link list; once built it is returned by
     * every later realmGet$statusEvents call, so callers holding the list see changes made through
     * the proxy.
     */
    private RealmList<StatusEvent> statusEventsRealmList;
    /**
     * Same lazy wrapper as statusEventsRealmList, for the dvirs link list.
     */
    private RealmList<Dvir> dvirsRealmList;
    /**
     * Same lazy wrapper as statusEventsRealmList, for the hosViolations link list.
     */
    private RealmList<HosViolation> hosViolationsRealmList;

    /**
     * Dereferences proxyState, so it must already be populated when this body runs; the callers in
     * this class set BaseRealm.objectContext immediately before calling new, and
     * realm$injectObjectContext fills proxyState from that context.
     */
    DayLogRealmProxy() {
        // Ends the construction phase of proxyState; every setter checks isUnderConstruction to
        // choose between the construction branch, which may skip the write, and the normal managed
        // write.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when proxyState already exists, so a repeated call cannot replace the
        // row or Realm of a proxy that is already bound.
        if (proxyState != null) {
            return;
        }

        // Reads the context placed by the caller; copyOrUpdate and createOrUpdateUsingJsonObject
        // set it with objectContext.set just before new and clear it in finally, so it has to be
        // set at this point for the fields below to be filled.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info must be a DayLogColumnInfo, which holds when callers pass
        // realm.getSchema().getColumnInfo(DayLog.class) as this class's callers do.
        columnInfo = (DayLogColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<DayLog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The acceptDefaultValue flag and the excluded field names are kept on proxyState so the
        // setters can consult them while isUnderConstruction is still true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every accessor in this class starts by calling checkIfValid on the owning Realm before
        // touching the row.
        proxyState.getRealm$realm().checkIfValid();
        // The key column accepts null (the lookups elsewhere use findFirstNull for a null id), so
        // this may return null for a row created with a null key.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    public void realmSet$id(String value) {
        // While constructing, any assignment to id is dropped: the key is fixed when the row is
        // created, as copy and createOrUpdateUsingJsonObject pass it to createObjectInternal.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key
        proxyState.getRealm$realm().checkIfValid();
        // Once construction is finished every call throws, even when value equals the stored id,
        // so the key of an existing row can never be changed through this proxy.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        // The integer column is read as long and narrowed to int; the writers in this class only
        // pass int values into this column, so the narrowing returns what was stored.
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    public void realmSet$driverId(int value) {
        // Values assigned during construction are written only when the context accepted default
        // values; copyOrUpdate and the update path of createOrUpdateUsingJsonObject pass false
        // when wrapping an existing row, so building a proxy over a stored row cannot overwrite
        // its columns.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction branch writes through the row's Table with the row index and passes
            // true as the last flag, while the managed branch below writes through the Row
            // directly.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.driverIdIndex, row.getIndex(), value, true);
            return;
        }

        // Normal path after construction: validate the Realm, then write the column of the bound
        // row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.driverIdIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<StatusEvent> realmGet$statusEvents() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the cached wrapper when one exists; the first call builds it, so every later
        // call yields the same RealmList instance for this proxy.
        if (statusEventsRealmList != null) {
            return statusEventsRealmList;
        } else {
            // Fetches the native link list of this row's statusEvents column; the RealmList built
            // over it reads and writes that list directly rather than holding a copy.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statusEventsIndex);
            statusEventsRealmList = new RealmList<StatusEvent>(StatusEvent.class, osList, proxyState.getRealm$realm());
            return statusEventsRealmList;
        }
    }

    public void realmSet$statusEvents(RealmList<StatusEvent> value) {
        // The construction branch may replace value with a managed copy before falling through to
        // the shared write code after it.
        if (proxyState.isUnderConstruction()) {
            // Skips the write when the context refused default values, as for the scalar setters.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the exclude list are left alone during construction;
            // createOrUpdateUsingJsonObject excludes every list and link field present in its JSON
            // so that it can fill them from the JSON afterwards.
            if (proxyState.getExcludeFields$realm().contains("statusEvents")) {
                return;
            }
            // An unmanaged list is rebuilt into a new RealmList: null and already managed items
            // are kept as they are, unmanaged items are copied into this Realm with copyToRealm,
            // and the caller's list is not modified.
            if (value != null && !value.isManaged()) {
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

        // Construction and normal calls both end here; only the construction branch converts
        // unmanaged items, so after construction every element must already be a managed proxy or
        // the RealmObjectProxy cast below throws.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statusEventsIndex);

        // When the new list has the stored length the rows are overwritten in place; for example a
        // stored list of 3 with a new list of 3 does setRow for positions 0, 1 and 2, whereas a
        // new list of 2 takes the else branch, removeAll, then addRow twice.
        if (value != null && value.size() == osList.size()) {
            // Replace all objects
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                // Each element goes through checkValidObject before its row index is taken from
                // its own proxy state.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The stored list is emptied first in every non-matching case, including a null value,
            // which leaves the column as an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                // Appends in source order, so after this loop the stored list matches value
                // element for element.
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$logDate() {
        // logDate is stored as a plain long, so no narrowing happens on read.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.logDateIndex);
    }

    public void realmSet$logDate(long value) {
        // Same construction handling as realmSet$driverId: skipped unless default values are
        // accepted, otherwise written through the table.
        if (proxyState.isUnderConstruction()) {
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
    public String realmGet$hoursOfServiceRule() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so null comes back when no rule string has been stored.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hoursOfServiceRuleIndex);
    }

    public void realmSet$hoursOfServiceRule(String value) {
        // Same construction handling as the other scalar setters, with a null value written as a
        // column null instead of a string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value needs setNull because setString is used only for non-null strings; the
            // same split appears in the managed branch below.
            if (value == null) {
                row.getTable().setNull(columnInfo.hoursOfServiceRuleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.hoursOfServiceRuleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Managed path: null clears the column, otherwise the string is stored.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hoursOfServiceRuleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hoursOfServiceRuleIndex, value);
    }

    @SuppressWarnings("cast")
    public Form realmGet$form() {
        // The linked Form is resolved on every call and not cached in a field, unlike the three
        // list wrappers.
        proxyState.getRealm$realm().checkIfValid();
        // A null link means no Form is attached, so null is returned without asking the Realm for
        // an object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.formIndex)) {
            return null;
        }
        // Builds a Form bound to the linked row index, passing false and an empty exclude list as
        // this class does when wrapping stored rows.
        return proxyState.getRealm$realm().get(Form.class, proxyState.getRow$realm().getLink(columnInfo.formIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$form(Form value) {
        // During construction the form link is handled like the lists: skipped without default
        // values, skipped when excluded, and an unmanaged Form is first copied into this Realm
        // with copyToRealm.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("form")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // A null form, either given or left after the checks above, clears the link instead of
            // writing a row index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.formIndex);
                return;
            }
            // Only a managed Form reaches this point, so its proxy state supplies the row index
            // written into the link column.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.formIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // After construction no copying happens: value must already be managed, since the
        // RealmObjectProxy cast below fails for a plain Form.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.formIndex);
            return;
        }
        // Validates the linked object before its row index is stored in the form column.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.formIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public RealmList<Dvir> realmGet$dvirs() {
        // Same lazy caching as realmGet$statusEvents, for the dvirs column.
        proxyState.getRealm$realm().checkIfValid();
        if (dvirsRealmList != null) {
            return dvirsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dvirsIndex);
            dvirsRealmList = new RealmList<Dvir>(Dvir.class, osList, proxyState.getRealm$realm());
            return dvirsRealmList;
        }
    }

    public void realmSet$dvirs(RealmList<Dvir> value) {
        // Same construction handling as realmSet$statusEvents: skipped without default values or
        // when excluded, and unmanaged Dvir items are copied into the Realm through a new list.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dvirs")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Dvir> original = value;
                value = new RealmList<Dvir>();
                for (Dvir item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared write path; as for statusEvents, after construction every element has to be a
        // managed Dvir already.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dvirsIndex);

        // Equal lengths overwrite positions in place; any other length, or a null value, clears
        // the stored list and appends the new items.
        if (value != null && value.size() == osList.size()) {
            // Replace all objects
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Null empties the stored dvirs list and returns before the append loop.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<HosViolation> realmGet$hosViolations() {
        // Same lazy caching as realmGet$statusEvents, for the hosViolations column.
        proxyState.getRealm$realm().checkIfValid();
        if (hosViolationsRealmList != null) {
            return hosViolationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hosViolationsIndex);
            hosViolationsRealmList = new RealmList<HosViolation>(HosViolation.class, osList, proxyState.getRealm$realm());
            return hosViolationsRealmList;
        }
    }

    public void realmSet$hosViolations(RealmList<HosViolation> value) {
        // Same construction handling as realmSet$statusEvents, for HosViolation items.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("hosViolations")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<HosViolation> original = value;
                value = new RealmList<HosViolation>();
                for (HosViolation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared write path for construction and normal calls alike.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hosViolationsIndex);

        // Same in-place or rebuild choice as the other list setters; for example a stored list of
        // 0 with a new list of 0 takes this branch and writes nothing.
        if (value != null && value.size() == osList.size()) {
            // Replace all objects
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clears before the null check so a null value leaves an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$signatureLocal() {
        // Nullable string column; null when no local signature value was stored.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signatureLocalIndex);
    }

    public void realmSet$signatureLocal(String value) {
        // Same construction handling as realmSet$hoursOfServiceRule, including the split between
        // setNull and setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureLocalIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.signatureLocalIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path: validate the Realm, then either clear or store the string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatureLocalIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signatureLocalIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$signatureUrl() {
        // Nullable string column read straight from the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signatureUrlIndex);
    }

    public void realmSet$signatureUrl(String value) {
        // Construction branch shared by all nullable string setters in this class.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.signatureUrlIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for signatureUrl, null clearing the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatureUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signatureUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$signatureTime() {
        // Stored as a full long, so every long value written by the setter reads back unchanged.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.signatureTimeIndex);
    }

    public void realmSet$signatureTime(long value) {
        // Same construction handling as realmSet$logDate.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.signatureTimeIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path writes the long unchanged.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.signatureTimeIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$timezoneOffset() {
        // Narrowed from long like driverId; negative offsets round-trip because only int values
        // are written.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.timezoneOffsetIndex);
    }

    public void realmSet$timezoneOffset(int value) {
        // Same construction handling as the other integer setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timezoneOffsetIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path; the int widens to long for the column.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timezoneOffsetIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$timezoneId() {
        // Integer column narrowed to int on read; the setter only writes int values.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.timezoneIdIndex);
    }

    public void realmSet$timezoneId(int value) {
        // Same construction handling as the other integer setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timezoneIdIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for timezoneId.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timezoneIdIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$terminalId() {
        // Integer column narrowed to int on read, as for driverId.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.terminalIdIndex);
    }

    public void realmSet$terminalId(int value) {
        // Same construction handling as the other integer setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.terminalIdIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for terminalId.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.terminalIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$licenseNumber() {
        // Nullable string column; null when nothing was stored.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.licenseNumberIndex);
    }

    public void realmSet$licenseNumber(String value) {
        // Same nullable-string construction branch as realmSet$signatureLocal.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.licenseNumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.licenseNumberIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for licenseNumber, null clearing the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.licenseNumberIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.licenseNumberIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$jurisdiction() {
        // Nullable string column read straight from the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jurisdictionIndex);
    }

    public void realmSet$jurisdiction(String value) {
        // Same nullable-string construction branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jurisdictionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.jurisdictionIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for jurisdiction, null clearing the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jurisdictionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jurisdictionIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$versionTimestamp() {
        // Stored as a full long, read back unchanged.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.versionTimestampIndex);
    }

    public void realmSet$versionTimestamp(long value) {
        // Same construction handling as realmSet$logDate.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.versionTimestampIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for versionTimestamp.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.versionTimestampIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$debugInfo() {
        // Nullable string column read straight from the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.debugInfoIndex);
    }

    public void realmSet$debugInfo(String value) {
        // Same nullable-string construction branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.debugInfoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.debugInfoIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for debugInfo, null clearing the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.debugInfoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.debugInfoIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$sent() {
        // Boolean column declared non-nullable in the expected schema, so a plain boolean is
        // returned.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sentIndex);
    }

    public void realmSet$sent(boolean value) {
        // Boolean setters follow the same construction rule as the integer ones, writing with
        // setBoolean.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.sentIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for sent.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.sentIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$eventsSent() {
        // Non-nullable boolean column read straight from the row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.eventsSentIndex);
    }

    public void realmSet$eventsSent(boolean value) {
        // Same boolean construction branch as realmSet$sent.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.eventsSentIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for eventsSent.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.eventsSentIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$hosChecked() {
        // Non-nullable boolean column read straight from the row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hosCheckedIndex);
    }

    public void realmSet$hosChecked(boolean value) {
        // Same boolean construction branch as realmSet$sent.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hosCheckedIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for hosChecked.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hosCheckedIndex, value);
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The class name must match the "DayLog" used by DayLogColumnInfo and getSimpleClassName,
        // and 21 matches the property count that follows.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DayLog", 21, 0);
        // The three trailing booleans differ from false, false only for id (true, true, false) and
        // logDate (false, true, true); every integer and boolean property passes true last and
        // every string passes false, matching the JSON readers, which throw on null for numbers
        // and booleans but accept null for strings.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("driverId", RealmFieldType.INTEGER, false, false, true);
        // Link properties name their target class; the three to-many fields use LIST and the
        // single form link uses OBJECT.
        builder.addPersistedLinkProperty("statusEvents", RealmFieldType.LIST, "StatusEvent");
        builder.addPersistedProperty("logDate", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("hoursOfServiceRule", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("form", RealmFieldType.OBJECT, "Form");
        builder.addPersistedLinkProperty("dvirs", RealmFieldType.LIST, "Dvir");
        builder.addPersistedLinkProperty("hosViolations", RealmFieldType.LIST, "HosViolation");
        builder.addPersistedProperty("signatureLocal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("signatureUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("signatureTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timezoneOffset", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timezoneId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("terminalId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("licenseNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jurisdiction", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("versionTimestamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("debugInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sent", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("eventsSent", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("hosChecked", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Builds column indices against a concrete schema; the result feeds the accessors through the
     * object context and the static helpers through realm.getSchema().getColumnInfo.
     */
    public static DayLogColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DayLogColumnInfo(schemaInfo);
    }

    /**
     * Returns the table and class name used everywhere in this class; it has to stay equal to the
     * name given to the schema builder.
     */
    public static String getSimpleClassName() {
        return "DayLog";
    }

    /**
     * Returns the shared unmodifiable list built in the static initializer.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static DayLog createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 matches the four link fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        DayLogRealmProxy obj = null;
        // In update mode an existing row with the JSON's id is reused instead of creating a new
        // one.
        if (update) {
            Table table = realm.getTable(DayLog.class);
            DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so a JSON without id searches
            // for a row with a null key; if none exists, obj stays null and the create path throws
            // because id is missing.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Found rows are wrapped with acceptDefaultValue false and no exclusions, so
            // construction writes nothing into the stored row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DayLog.class), false, Collections.<String> emptyList());
                    obj = new io.realm.DayLogRealmProxy();
                } finally {
                    // The context is cleared even if construction throws, so it never leaks into a
                    // later proxy creation on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the key; a new row is created instead.
        if (obj == null) {
            // Link fields present in the JSON are excluded from construction because the code
            // below fills them from the JSON; fields absent from the JSON are not excluded.
            if (json.has("statusEvents")) {
                excludeFields.add("statusEvents");
            }
            if (json.has("form")) {
                excludeFields.add("form");
            }
            if (json.has("dvirs")) {
                excludeFields.add("dvirs");
            }
            if (json.has("hosViolations")) {
                excludeFields.add("hosViolations");
            }
            // A new row can only be created with its key, so a JSON without id is rejected here;
            // an explicit JSON null creates a row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.DayLogRealmProxy) realm.createObjectInternal(DayLog.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.DayLogRealmProxy) realm.createObjectInternal(DayLog.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here both paths write the same way through the proxy interface; keys absent from
        // the JSON leave their columns as they are.
        final DayLogRealmProxyInterface objProxy = (DayLogRealmProxyInterface) obj;
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                // Required integer columns cannot hold null, so an explicit JSON null fails
                // instead of being skipped.
                throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
            } else {
                objProxy.realmSet$driverId((int) json.getInt("driverId"));
            }
        }
        if (json.has("statusEvents")) {
            if (json.isNull("statusEvents")) {
                objProxy.realmSet$statusEvents(null);
            } else {
                // Clears the stored list first so the JSON array replaces it; for example a row
                // holding 3 status events updated with a 2-element array ends with exactly those
                // 2.
                objProxy.realmGet$statusEvents().clear();
                JSONArray array = json.getJSONArray("statusEvents");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated with the same update flag as this call,
                    // and the result is appended through the cached list wrapper.
                    StatusEvent item = StatusEventRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$statusEvents().add(item);
                }
            }
        }
        if (json.has("logDate")) {
            if (json.isNull("logDate")) {
                // Required long column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'logDate' to null.");
            } else {
                objProxy.realmSet$logDate((long) json.getLong("logDate"));
            }
        }
        if (json.has("hoursOfServiceRule")) {
            if (json.isNull("hoursOfServiceRule")) {
                // Nullable string; an explicit JSON null clears the column.
                objProxy.realmSet$hoursOfServiceRule(null);
            } else {
                objProxy.realmSet$hoursOfServiceRule((String) json.getString("hoursOfServiceRule"));
            }
        }
        if (json.has("form")) {
            if (json.isNull("form")) {
                objProxy.realmSet$form(null);
            } else {
                // The nested Form object is created or updated first, then linked; an explicit
                // null clears the link.
                Form formObj = FormRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("form"), update);
                objProxy.realmSet$form(formObj);
            }
        }
        if (json.has("dvirs")) {
            if (json.isNull("dvirs")) {
                objProxy.realmSet$dvirs(null);
            } else {
                // Same replace-the-whole-list handling as statusEvents, with Dvir elements.
                objProxy.realmGet$dvirs().clear();
                JSONArray array = json.getJSONArray("dvirs");
                for (int i = 0; i < array.length(); i++) {
                    Dvir item = DvirRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dvirs().add(item);
                }
            }
        }
        if (json.has("hosViolations")) {
            if (json.isNull("hosViolations")) {
                objProxy.realmSet$hosViolations(null);
            } else {
                // Same replace-the-whole-list handling as statusEvents, with HosViolation
                // elements.
                objProxy.realmGet$hosViolations().clear();
                JSONArray array = json.getJSONArray("hosViolations");
                for (int i = 0; i < array.length(); i++) {
                    HosViolation item = HosViolationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hosViolations().add(item);
                }
            }
        }
        if (json.has("signatureLocal")) {
            if (json.isNull("signatureLocal")) {
                // Nullable string; explicit null clears it.
                objProxy.realmSet$signatureLocal(null);
            } else {
                objProxy.realmSet$signatureLocal((String) json.getString("signatureLocal"));
            }
        }
        if (json.has("signatureUrl")) {
            if (json.isNull("signatureUrl")) {
                // Nullable string; explicit null clears it.
                objProxy.realmSet$signatureUrl(null);
            } else {
                objProxy.realmSet$signatureUrl((String) json.getString("signatureUrl"));
            }
        }
        if (json.has("signatureTime")) {
            if (json.isNull("signatureTime")) {
                // Required long column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'signatureTime' to null.");
            } else {
                objProxy.realmSet$signatureTime((long) json.getLong("signatureTime"));
            }
        }
        if (json.has("timezoneOffset")) {
            if (json.isNull("timezoneOffset")) {
                // Required integer column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneOffset' to null.");
            } else {
                objProxy.realmSet$timezoneOffset((int) json.getInt("timezoneOffset"));
            }
        }
        if (json.has("timezoneId")) {
            if (json.isNull("timezoneId")) {
                // Required integer column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneId' to null.");
            } else {
                objProxy.realmSet$timezoneId((int) json.getInt("timezoneId"));
            }
        }
        if (json.has("terminalId")) {
            if (json.isNull("terminalId")) {
                // Required integer column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'terminalId' to null.");
            } else {
                objProxy.realmSet$terminalId((int) json.getInt("terminalId"));
            }
        }
        if (json.has("licenseNumber")) {
            if (json.isNull("licenseNumber")) {
                // Nullable string; explicit null clears it.
                objProxy.realmSet$licenseNumber(null);
            } else {
                objProxy.realmSet$licenseNumber((String) json.getString("licenseNumber"));
            }
        }
        if (json.has("jurisdiction")) {
            if (json.isNull("jurisdiction")) {
                // Nullable string; explicit null clears it.
                objProxy.realmSet$jurisdiction(null);
            } else {
                objProxy.realmSet$jurisdiction((String) json.getString("jurisdiction"));
            }
        }
        if (json.has("versionTimestamp")) {
            if (json.isNull("versionTimestamp")) {
                // Required long column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'versionTimestamp' to null.");
            } else {
                objProxy.realmSet$versionTimestamp((long) json.getLong("versionTimestamp"));
            }
        }
        if (json.has("debugInfo")) {
            if (json.isNull("debugInfo")) {
                // Nullable string; explicit null clears it.
                objProxy.realmSet$debugInfo(null);
            } else {
                objProxy.realmSet$debugInfo((String) json.getString("debugInfo"));
            }
        }
        if (json.has("sent")) {
            if (json.isNull("sent")) {
                // Required boolean column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'sent' to null.");
            } else {
                objProxy.realmSet$sent((boolean) json.getBoolean("sent"));
            }
        }
        if (json.has("eventsSent")) {
            if (json.isNull("eventsSent")) {
                // Required boolean column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventsSent' to null.");
            } else {
                objProxy.realmSet$eventsSent((boolean) json.getBoolean("eventsSent"));
            }
        }
        if (json.has("hosChecked")) {
            if (json.isNull("hosChecked")) {
                // Required boolean column; explicit null is rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hosChecked' to null.");
            } else {
                objProxy.realmSet$hosChecked((boolean) json.getBoolean("hosChecked"));
            }
        }
        // Returns either the wrapper around the existing row or the newly created object, in both
        // cases already updated with the JSON values.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static DayLog createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fills a plain unmanaged DayLog while reading, so nothing of this DayLog row is written
        // before the copyToRealm call at the end.
        DayLog obj = new DayLog();
        final DayLogRealmProxyInterface objProxy = (DayLogRealmProxyInterface) obj;
        boolean hasPrimaryKey = false;
        // The reader must be positioned at the start of a JSON object; the loop then consumes name
        // and value pairs until the object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Both branches mark the key as seen, so an explicit null id counts as present and
            // yields a null key.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    hasPrimaryKey = true;
                    // obj is a plain DayLog rather than this proxy, so the primary-key setter that
                    // throws after construction is not involved.
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    hasPrimaryKey = true;
                    // skipValue consumes the null token so the reader stays aligned for the next
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$driverId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // The null token is consumed before throwing, as for every required field
                    // below.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
                }
            } else if (name.equals("statusEvents")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Installs a fresh unmanaged list and appends each element read by the nested
                    // reader until the array ends.
                    objProxy.realmSet$statusEvents(new RealmList<StatusEvent>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StatusEvent item = StatusEventRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$statusEvents().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    // Explicit null leaves the statusEvents field null on the unmanaged object.
                    objProxy.realmSet$statusEvents(null);
                }
            } else if (name.equals("logDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // Required long field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'logDate' to null.");
                }
            } else if (name.equals("hoursOfServiceRule")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hoursOfServiceRule((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hoursOfServiceRule(null);
                }
            } else if (name.equals("form")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested reader consumes the whole form object from the stream before it
                    // is attached.
                    Form formObj = FormRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$form(formObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$form(null);
                }
            } else if (name.equals("dvirs")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Same array handling as statusEvents, with Dvir elements.
                    objProxy.realmSet$dvirs(new RealmList<Dvir>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Dvir item = DvirRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dvirs().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dvirs(null);
                }
            } else if (name.equals("hosViolations")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Same array handling as statusEvents, with HosViolation elements.
                    objProxy.realmSet$hosViolations(new RealmList<HosViolation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        HosViolation item = HosViolationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$hosViolations().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hosViolations(null);
                }
            } else if (name.equals("signatureLocal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signatureLocal((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signatureLocal(null);
                }
            } else if (name.equals("signatureUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signatureUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signatureUrl(null);
                }
            } else if (name.equals("signatureTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signatureTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // Required long field; null is rejected after consuming the token.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'signatureTime' to null.");
                }
            } else if (name.equals("timezoneOffset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timezoneOffset((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // Required integer field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneOffset' to null.");
                }
            } else if (name.equals("timezoneId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timezoneId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // Required integer field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timezoneId' to null.");
                }
            } else if (name.equals("terminalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$terminalId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // Required integer field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'terminalId' to null.");
                }
            } else if (name.equals("licenseNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$licenseNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$licenseNumber(null);
                }
            } else if (name.equals("jurisdiction")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jurisdiction((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jurisdiction(null);
                }
            } else if (name.equals("versionTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$versionTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // Required long field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'versionTimestamp' to null.");
                }
            } else if (name.equals("debugInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$debugInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$debugInfo(null);
                }
            } else if (name.equals("sent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sent((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // Required boolean field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sent' to null.");
                }
            } else if (name.equals("eventsSent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$eventsSent((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // Required boolean field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventsSent' to null.");
                }
            } else if (name.equals("hosChecked")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hosChecked((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // Required boolean field; null is rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hosChecked' to null.");
                }
            } else {
                // Unknown names are skipped with their values, so extra keys in the stream do not
                // cause an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read, so a stream without id is
        // consumed to its end and then rejected.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the assembled unmanaged object into the Realm and returns the managed result.
        return realm.copyToRealm(obj);
    }

    public static DayLog copyOrUpdate(Realm realm, DayLog object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy that already has a Realm is checked before any copying happens.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Objects bound to a Realm on another thread are refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored in a Realm with the same path is returned unchanged,
                // even when update is true, so none of its fields are rewritten.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts; hitting it returns the
        // counterpart made earlier in the same operation, which also ends cycles in the object
        // graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DayLog) cachedRealmObject;
        }
        DayLog realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no stored row has the key,
        // sending the call to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DayLog.class);
            DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((DayLogRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up with findFirstNull, matching a row created with a null key.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The stored row is wrapped with acceptDefaultValue false so construction
                    // leaves its columns untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DayLog.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.DayLogRealmProxy();
                    // Caching before update runs means links that lead back to this source object
                    // resolve to the wrapped row instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Either overwrites the found row with update or creates a new row with copy; update is
        // passed on to copy so nested objects follow the caller's choice.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static DayLog copy(Realm realm, DayLog newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already copied in this operation returns its earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DayLog) cachedRealmObject;
        }
        // Creates the row with the source's id, acceptDefaultValue false and no exclusions, so
        // construction writes no defaults before the fields are copied below.
        DayLog realmObject = realm.createObjectInternal(DayLog.class, ((DayLogRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before any link is followed, so a link back to newObject resolves to this row
        // instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        DayLogRealmProxyInterface realmObjectSource = (DayLogRealmProxyInterface) newObject;
        DayLogRealmProxyInterface realmObjectCopy = (DayLogRealmProxyInterface) realmObject;

        // Scalar fields are copied through the managed setters, each writing straight to the new
        // row.
        realmObjectCopy.realmSet$driverId(realmObjectSource.realmGet$driverId());

        RealmList<StatusEvent> statusEventsList = realmObjectSource.realmGet$statusEvents();
        // A null source list leaves the new row's list as it was created; otherwise the list is
        // cleared and refilled in order.
        if (statusEventsList != null) {
            RealmList<StatusEvent> statusEventsRealmList = realmObjectCopy.realmGet$statusEvents();
            statusEventsRealmList.clear();
            for (int i = 0; i < statusEventsList.size(); i++) {
                StatusEvent statusEventsItem = statusEventsList.get(i);
                // Items already copied in this operation are reused; the rest go through
                // copyOrUpdate with the caller's update flag.
                StatusEvent cacheitem = (StatusEvent)cache.get(statusEventsItem);
                if (cacheitem != null) {
                    statusEventsRealmList.add(cacheitem);
                } else {
                    statusEventsRealmList.add(StatusEventRealmProxy.copyOrUpdate(realm, statusEventsItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$logDate(realmObjectSource.realmGet$logDate());
        realmObjectCopy.realmSet$hoursOfServiceRule(realmObjectSource.realmGet$hoursOfServiceRule());

        Form formObj = realmObjectSource.realmGet$form();
        // A null form clears the link; otherwise the linked Form is taken from the cache or copied
        // first.
        if (formObj == null) {
            realmObjectCopy.realmSet$form(null);
        } else {
            Form cachedformObj = (Form) cache.get(formObj);
            if (cachedformObj != null) {
                realmObjectCopy.realmSet$form(cachedformObj);
            } else {
                realmObjectCopy.realmSet$form(FormRealmProxy.copyOrUpdate(realm, formObj, update, cache));
            }
        }

        RealmList<Dvir> dvirsList = realmObjectSource.realmGet$dvirs();
        if (dvirsList != null) {
            // Same clear-and-refill handling as statusEvents, with Dvir items.
            RealmList<Dvir> dvirsRealmList = realmObjectCopy.realmGet$dvirs();
            dvirsRealmList.clear();
            for (int i = 0; i < dvirsList.size(); i++) {
                Dvir dvirsItem = dvirsList.get(i);
                Dvir cacheitem = (Dvir)cache.get(dvirsItem);
                if (cacheitem != null) {
                    dvirsRealmList.add(cacheitem);
                } else {
                    dvirsRealmList.add(DvirRealmProxy.copyOrUpdate(realm, dvirsItem, update, cache));
                }
            }
        }

        RealmList<HosViolation> hosViolationsList = realmObjectSource.realmGet$hosViolations();
        if (hosViolationsList != null) {
            // Same clear-and-refill handling as statusEvents, with HosViolation items.
            RealmList<HosViolation> hosViolationsRealmList = realmObjectCopy.realmGet$hosViolations();
            hosViolationsRealmList.clear();
            for (int i = 0; i < hosViolationsList.size(); i++) {
                HosViolation hosViolationsItem = hosViolationsList.get(i);
                HosViolation cacheitem = (HosViolation)cache.get(hosViolationsItem);
                if (cacheitem != null) {
                    hosViolationsRealmList.add(cacheitem);
                } else {
                    hosViolationsRealmList.add(HosViolationRealmProxy.copyOrUpdate(realm, hosViolationsItem, update, cache));
                }
            }
        }

        // The remaining scalar and string fields are copied last, nulls included for the nullable
        // strings.
        realmObjectCopy.realmSet$signatureLocal(realmObjectSource.realmGet$signatureLocal());
        realmObjectCopy.realmSet$signatureUrl(realmObjectSource.realmGet$signatureUrl());
        realmObjectCopy.realmSet$signatureTime(realmObjectSource.realmGet$signatureTime());
        realmObjectCopy.realmSet$timezoneOffset(realmObjectSource.realmGet$timezoneOffset());
        realmObjectCopy.realmSet$timezoneId(realmObjectSource.realmGet$timezoneId());
        realmObjectCopy.realmSet$terminalId(realmObjectSource.realmGet$terminalId());
        realmObjectCopy.realmSet$licenseNumber(realmObjectSource.realmGet$licenseNumber());
        realmObjectCopy.realmSet$jurisdiction(realmObjectSource.realmGet$jurisdiction());
        realmObjectCopy.realmSet$versionTimestamp(realmObjectSource.realmGet$versionTimestamp());
        realmObjectCopy.realmSet$debugInfo(realmObjectSource.realmGet$debugInfo());
        realmObjectCopy.realmSet$sent(realmObjectSource.realmGet$sent());
        realmObjectCopy.realmSet$eventsSent(realmObjectSource.realmGet$eventsSent());
        realmObjectCopy.realmSet$hosChecked(realmObjectSource.realmGet$hosChecked());
        return realmObject;
    }

    public static long insert(Realm realm, DayLog object, Map<RealmModel, Long> cache) {
        // An object already stored in a Realm with the same path is not written again; its
        // existing row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayLog.class);
        // The native table pointer is used with the static Table.native* setters below.
        long tableNativePtr = table.getNativePtr();
        DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
        long pkColumnIndex = columnInfo.idIndex;
        DayLogRealmProxyInterface object_DayLog = (DayLogRealmProxyInterface) object;
        String primaryKeyValue = object_DayLog.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id searches for a row with a null key, a non-null id for a string match.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Plain insert never overwrites: a new row is created when the key is free, and an
        // existing row with the same key raises the duplicate-key exception.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a link back to this object reuses rowIndex.
        cache.put(object, rowIndex);
        // Scalars are written with false as the last flag, unlike the construction branch of the
        // setters, which passes true.
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, object_DayLog.realmGet$driverId(), false);

        RealmList<StatusEvent> statusEventsList = object_DayLog.realmGet$statusEvents();
        // The row was just created, so list items are only appended; items already in the cache
        // reuse their row index, others are inserted first.
        if (statusEventsList != null) {
            OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
            for (StatusEvent statusEventsItem : statusEventsList) {
                Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                if (cacheItemIndexstatusEvents == null) {
                    cacheItemIndexstatusEvents = StatusEventRealmProxy.insert(realm, statusEventsItem, cache);
                }
                statusEventsOsList.addRow(cacheItemIndexstatusEvents);
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, object_DayLog.realmGet$logDate(), false);
        String realmGet$hoursOfServiceRule = object_DayLog.realmGet$hoursOfServiceRule();
        // Null strings are skipped instead of written as null, leaving those columns as the new
        // row was created.
        if (realmGet$hoursOfServiceRule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
        }

        Form formObj = object_DayLog.realmGet$form();
        // A null form writes no link; otherwise the Form row is taken from the cache or inserted
        // first.
        if (formObj != null) {
            Long cacheItemIndexform = cache.get(formObj);
            if (cacheItemIndexform == null) {
                cacheItemIndexform = FormRealmProxy.insert(realm, formObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formIndex, rowIndex, cacheItemIndexform, false);
        }

        RealmList<Dvir> dvirsList = object_DayLog.realmGet$dvirs();
        if (dvirsList != null) {
            // Same append-only handling as statusEvents, with Dvir items.
            OsList dvirsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dvirsIndex);
            for (Dvir dvirsItem : dvirsList) {
                Long cacheItemIndexdvirs = cache.get(dvirsItem);
                if (cacheItemIndexdvirs == null) {
                    cacheItemIndexdvirs = DvirRealmProxy.insert(realm, dvirsItem, cache);
                }
                dvirsOsList.addRow(cacheItemIndexdvirs);
            }
        }

        RealmList<HosViolation> hosViolationsList = object_DayLog.realmGet$hosViolations();
        if (hosViolationsList != null) {
            // Same append-only handling as statusEvents, with HosViolation items.
            OsList hosViolationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hosViolationsIndex);
            for (HosViolation hosViolationsItem : hosViolationsList) {
                Long cacheItemIndexhosViolations = cache.get(hosViolationsItem);
                if (cacheItemIndexhosViolations == null) {
                    cacheItemIndexhosViolations = HosViolationRealmProxy.insert(realm, hosViolationsItem, cache);
                }
                hosViolationsOsList.addRow(cacheItemIndexhosViolations);
            }
        }

        String realmGet$signatureLocal = object_DayLog.realmGet$signatureLocal();
        // Non-null strings only; a null value writes nothing.
        if (realmGet$signatureLocal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, realmGet$signatureLocal, false);
        }
        String realmGet$signatureUrl = object_DayLog.realmGet$signatureUrl();
        if (realmGet$signatureUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, realmGet$signatureUrl, false);
        }
        // The integer and boolean fields are always written, since they have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureTimeIndex, rowIndex, object_DayLog.realmGet$signatureTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, object_DayLog.realmGet$timezoneOffset(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, object_DayLog.realmGet$timezoneId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, object_DayLog.realmGet$terminalId(), false);
        String realmGet$licenseNumber = object_DayLog.realmGet$licenseNumber();
        if (realmGet$licenseNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, realmGet$licenseNumber, false);
        }
        String realmGet$jurisdiction = object_DayLog.realmGet$jurisdiction();
        if (realmGet$jurisdiction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, realmGet$jurisdiction, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, object_DayLog.realmGet$versionTimestamp(), false);
        String realmGet$debugInfo = object_DayLog.realmGet$debugInfo();
        if (realmGet$debugInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sentIndex, rowIndex, object_DayLog.realmGet$sent(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, object_DayLog.realmGet$eventsSent(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hosCheckedIndex, rowIndex, object_DayLog.realmGet$hosChecked(), false);
        // The returned index lets a caller link to this row.
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, pointer and column info are resolved once and reused for every object in the
        // batch.
        Table table = realm.getTable(DayLog.class);
        long tableNativePtr = table.getNativePtr();
        DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
        long pkColumnIndex = columnInfo.idIndex;
        DayLog object = null;
        while (objects.hasNext()) {
            object = (DayLog) objects.next();
            // Objects already in the cache, including ones inserted earlier in this batch as link
            // targets, are skipped so each is written once.
            if (!cache.containsKey(object)) {
                // Managed objects from the same Realm are recorded under their existing row index
                // and not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                DayLogRealmProxyInterface object_DayLog = (DayLogRealmProxyInterface) object;
                String primaryKeyValue = object_DayLog.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key raises an exception in the middle of the batch; objects
                    // earlier in the iterator have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before links are followed, as in the single-object insert.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, object_DayLog.realmGet$driverId(), false);

                RealmList<StatusEvent> statusEventsList = object_DayLog.realmGet$statusEvents();
                if (statusEventsList != null) {
                    // List items are appended to the just-created row, reusing cached row indices.
                    OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
                    for (StatusEvent statusEventsItem : statusEventsList) {
                        Long cacheItemIndexstatusEvents = cache.get(statusEventsItem);
                        if (cacheItemIndexstatusEvents == null) {
                            cacheItemIndexstatusEvents = StatusEventRealmProxy.insert(realm, statusEventsItem, cache);
                        }
                        statusEventsOsList.addRow(cacheItemIndexstatusEvents);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, object_DayLog.realmGet$logDate(), false);
                String realmGet$hoursOfServiceRule = object_DayLog.realmGet$hoursOfServiceRule();
                if (realmGet$hoursOfServiceRule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
                }

                Form formObj = object_DayLog.realmGet$form();
                if (formObj != null) {
                    Long cacheItemIndexform = cache.get(formObj);
                    if (cacheItemIndexform == null) {
                        cacheItemIndexform = FormRealmProxy.insert(realm, formObj, cache);
                    }
                    // The form link is written through table.setLink here, whereas the
                    // single-object insert uses Table.nativeSetLink.
                    table.setLink(columnInfo.formIndex, rowIndex, cacheItemIndexform, false);
                }

                RealmList<Dvir> dvirsList = object_DayLog.realmGet$dvirs();
                if (dvirsList != null) {
                    OsList dvirsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dvirsIndex);
                    for (Dvir dvirsItem : dvirsList) {
                        Long cacheItemIndexdvirs = cache.get(dvirsItem);
                        if (cacheItemIndexdvirs == null) {
                            cacheItemIndexdvirs = DvirRealmProxy.insert(realm, dvirsItem, cache);
                        }
                        dvirsOsList.addRow(cacheItemIndexdvirs);
                    }
                }

                RealmList<HosViolation> hosViolationsList = object_DayLog.realmGet$hosViolations();
                if (hosViolationsList != null) {
                    OsList hosViolationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hosViolationsIndex);
                    for (HosViolation hosViolationsItem : hosViolationsList) {
                        Long cacheItemIndexhosViolations = cache.get(hosViolationsItem);
                        if (cacheItemIndexhosViolations == null) {
                            cacheItemIndexhosViolations = HosViolationRealmProxy.insert(realm, hosViolationsItem, cache);
                        }
                        hosViolationsOsList.addRow(cacheItemIndexhosViolations);
                    }
                }

                String realmGet$signatureLocal = object_DayLog.realmGet$signatureLocal();
                // Null strings are skipped, as in the single-object insert.
                if (realmGet$signatureLocal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, realmGet$signatureLocal, false);
                }
                String realmGet$signatureUrl = object_DayLog.realmGet$signatureUrl();
                if (realmGet$signatureUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, realmGet$signatureUrl, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.signatureTimeIndex, rowIndex, object_DayLog.realmGet$signatureTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, object_DayLog.realmGet$timezoneOffset(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, object_DayLog.realmGet$timezoneId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, object_DayLog.realmGet$terminalId(), false);
                String realmGet$licenseNumber = object_DayLog.realmGet$licenseNumber();
                if (realmGet$licenseNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, realmGet$licenseNumber, false);
                }
                String realmGet$jurisdiction = object_DayLog.realmGet$jurisdiction();
                if (realmGet$jurisdiction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, realmGet$jurisdiction, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, object_DayLog.realmGet$versionTimestamp(), false);
                String realmGet$debugInfo = object_DayLog.realmGet$debugInfo();
                if (realmGet$debugInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sentIndex, rowIndex, object_DayLog.realmGet$sent(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, object_DayLog.realmGet$eventsSent(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hosCheckedIndex, rowIndex, object_DayLog.realmGet$hosChecked(), false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, DayLog object, Map<RealmModel, Long> cache) {
        // Same early return as insert for objects already stored in this Realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DayLog.class);
        long tableNativePtr = table.getNativePtr();
        DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
        long pkColumnIndex = columnInfo.idIndex;
        DayLogRealmProxyInterface object_DayLog = (DayLogRealmProxyInterface) object;
        String primaryKeyValue = object_DayLog.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate check: an existing row with the key is reused and every column below is
        // overwritten, while a missing key creates the row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before links so cycles back to this object resolve to rowIndex.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, object_DayLog.realmGet$driverId(), false);

        OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
        RealmList<StatusEvent> statusEventsList = object_DayLog.realmGet$statusEvents();
        // Equal lengths are overwritten position by position; otherwise the stored list is cleared
        // and refilled, and a null source leaves it empty, for example a stored list of 4 and a
        // source of 1 ends with 1 item.
        if (statusEventsList != null && statusEventsList.size() == statusEventsOsList.size()) {
            // Replace all items in the link list
            int objects = statusEventsList.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent statusEvents = statusEventsList.get(i);
                Long cacheIndexstatusEvents = cache.get(statusEvents);
                if (cacheIndexstatusEvents == null) {
                    // Nested items go through insertOrUpdate as well, so rows they match by key
                    // are overwritten too.
                    cacheIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEvents, cache);
                }
                statusEventsOsList.setRow(i, cacheIndexstatusEvents);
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

        Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, object_DayLog.realmGet$logDate(), false);
        String realmGet$hoursOfServiceRule = object_DayLog.realmGet$hoursOfServiceRule();
        if (realmGet$hoursOfServiceRule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
        } else {
            // Unlike insert, a null string is written as null so an old value in a reused row does
            // not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, false);
        }

        Form formObj = object_DayLog.realmGet$form();
        if (formObj != null) {
            Long cacheItemIndexform = cache.get(formObj);
            if (cacheItemIndexform == null) {
                cacheItemIndexform = FormRealmProxy.insertOrUpdate(realm, formObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formIndex, rowIndex, cacheItemIndexform, false);
        } else {
            // A null form clears any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.formIndex, rowIndex);
        }

        OsList dvirsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dvirsIndex);
        RealmList<Dvir> dvirsList = object_DayLog.realmGet$dvirs();
        // Same in-place or rebuild choice as statusEvents, with Dvir items.
        if (dvirsList != null && dvirsList.size() == dvirsOsList.size()) {
            // Replace all items in the link list
            int objects = dvirsList.size();
            for (int i = 0; i < objects; i++) {
                Dvir dvirs = dvirsList.get(i);
                Long cacheIndexdvirs = cache.get(dvirs);
                if (cacheIndexdvirs == null) {
                    cacheIndexdvirs = DvirRealmProxy.insertOrUpdate(realm, dvirs, cache);
                }
                dvirsOsList.setRow(i, cacheIndexdvirs);
            }
        } else {
            dvirsOsList.removeAll();
            if (dvirsList != null) {
                for (Dvir dvirsItem : dvirsList) {
                    Long cacheItemIndexdvirs = cache.get(dvirsItem);
                    if (cacheItemIndexdvirs == null) {
                        cacheItemIndexdvirs = DvirRealmProxy.insertOrUpdate(realm, dvirsItem, cache);
                    }
                    dvirsOsList.addRow(cacheItemIndexdvirs);
                }
            }
        }

        OsList hosViolationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hosViolationsIndex);
        RealmList<HosViolation> hosViolationsList = object_DayLog.realmGet$hosViolations();
        // Same in-place or rebuild choice as statusEvents, with HosViolation items.
        if (hosViolationsList != null && hosViolationsList.size() == hosViolationsOsList.size()) {
            // Replace all items in the link list
            int objects = hosViolationsList.size();
            for (int i = 0; i < objects; i++) {
                HosViolation hosViolations = hosViolationsList.get(i);
                Long cacheIndexhosViolations = cache.get(hosViolations);
                if (cacheIndexhosViolations == null) {
                    cacheIndexhosViolations = HosViolationRealmProxy.insertOrUpdate(realm, hosViolations, cache);
                }
                hosViolationsOsList.setRow(i, cacheIndexhosViolations);
            }
        } else {
            hosViolationsOsList.removeAll();
            if (hosViolationsList != null) {
                for (HosViolation hosViolationsItem : hosViolationsList) {
                    Long cacheItemIndexhosViolations = cache.get(hosViolationsItem);
                    if (cacheItemIndexhosViolations == null) {
                        cacheItemIndexhosViolations = HosViolationRealmProxy.insertOrUpdate(realm, hosViolationsItem, cache);
                    }
                    hosViolationsOsList.addRow(cacheItemIndexhosViolations);
                }
            }
        }

        String realmGet$signatureLocal = object_DayLog.realmGet$signatureLocal();
        if (realmGet$signatureLocal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, realmGet$signatureLocal, false);
        } else {
            // Null clears the column so a previous value in the row is removed.
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, false);
        }
        String realmGet$signatureUrl = object_DayLog.realmGet$signatureUrl();
        if (realmGet$signatureUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, realmGet$signatureUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureTimeIndex, rowIndex, object_DayLog.realmGet$signatureTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, object_DayLog.realmGet$timezoneOffset(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, object_DayLog.realmGet$timezoneId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, object_DayLog.realmGet$terminalId(), false);
        String realmGet$licenseNumber = object_DayLog.realmGet$licenseNumber();
        if (realmGet$licenseNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, realmGet$licenseNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, false);
        }
        String realmGet$jurisdiction = object_DayLog.realmGet$jurisdiction();
        if (realmGet$jurisdiction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, realmGet$jurisdiction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, object_DayLog.realmGet$versionTimestamp(), false);
        String realmGet$debugInfo = object_DayLog.realmGet$debugInfo();
        if (realmGet$debugInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sentIndex, rowIndex, object_DayLog.realmGet$sent(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, object_DayLog.realmGet$eventsSent(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hosCheckedIndex, rowIndex, object_DayLog.realmGet$hosChecked(), false);
        // Returns the reused or newly created row index.
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Column info and table pointer are resolved once for the whole batch.
        Table table = realm.getTable(DayLog.class);
        long tableNativePtr = table.getNativePtr();
        DayLogColumnInfo columnInfo = (DayLogColumnInfo) realm.getSchema().getColumnInfo(DayLog.class);
        long pkColumnIndex = columnInfo.idIndex;
        DayLog object = null;
        while (objects.hasNext()) {
            object = (DayLog) objects.next();
            // Objects already handled in this batch are skipped.
            if (!cache.containsKey(object)) {
                // Managed objects from the same Realm are recorded under their row index without
                // being written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                DayLogRealmProxyInterface object_DayLog = (DayLogRealmProxyInterface) object;
                String primaryKeyValue = object_DayLog.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Existing rows are reused and overwritten, as in the single-object
                // insertOrUpdate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, object_DayLog.realmGet$driverId(), false);

                OsList statusEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statusEventsIndex);
                RealmList<StatusEvent> statusEventsList = object_DayLog.realmGet$statusEvents();
                // Same in-place or rebuild list handling as the single-object insertOrUpdate.
                if (statusEventsList != null && statusEventsList.size() == statusEventsOsList.size()) {
                    // Replace all items in the link list
                    int objectNumber = statusEventsList.size();
                    for (int i = 0; i < objectNumber; i++) {
                        StatusEvent statusEvents = statusEventsList.get(i);
                        Long cacheIndexstatusEvents = cache.get(statusEvents);
                        if (cacheIndexstatusEvents == null) {
                            cacheIndexstatusEvents = StatusEventRealmProxy.insertOrUpdate(realm, statusEvents, cache);
                        }
                        statusEventsOsList.setRow(i, cacheIndexstatusEvents);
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

                Table.nativeSetLong(tableNativePtr, columnInfo.logDateIndex, rowIndex, object_DayLog.realmGet$logDate(), false);
                String realmGet$hoursOfServiceRule = object_DayLog.realmGet$hoursOfServiceRule();
                if (realmGet$hoursOfServiceRule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, realmGet$hoursOfServiceRule, false);
                } else {
                    // Nulls overwrite old values in reused rows.
                    Table.nativeSetNull(tableNativePtr, columnInfo.hoursOfServiceRuleIndex, rowIndex, false);
                }

                Form formObj = object_DayLog.realmGet$form();
                if (formObj != null) {
                    Long cacheItemIndexform = cache.get(formObj);
                    if (cacheItemIndexform == null) {
                        cacheItemIndexform = FormRealmProxy.insertOrUpdate(realm, formObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.formIndex, rowIndex, cacheItemIndexform, false);
                } else {
                    // A null form clears the link of a reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.formIndex, rowIndex);
                }

                OsList dvirsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dvirsIndex);
                RealmList<Dvir> dvirsList = object_DayLog.realmGet$dvirs();
                // Same in-place or rebuild list handling, with Dvir items.
                if (dvirsList != null && dvirsList.size() == dvirsOsList.size()) {
                    // Replace all items in the link list
                    int objectNumber = dvirsList.size();
                    for (int i = 0; i < objectNumber; i++) {
                        Dvir dvirs = dvirsList.get(i);
                        Long cacheIndexdvirs = cache.get(dvirs);
                        if (cacheIndexdvirs == null) {
                            cacheIndexdvirs = DvirRealmProxy.insertOrUpdate(realm, dvirs, cache);
                        }
                        dvirsOsList.setRow(i, cacheIndexdvirs);
                    }
                } else {
                    dvirsOsList.removeAll();
                    if (dvirsList != null) {
                        for (Dvir dvirsItem : dvirsList) {
                            Long cacheItemIndexdvirs = cache.get(dvirsItem);
                            if (cacheItemIndexdvirs == null) {
                                cacheItemIndexdvirs = DvirRealmProxy.insertOrUpdate(realm, dvirsItem, cache);
                            }
                            dvirsOsList.addRow(cacheItemIndexdvirs);
                        }
                    }
                }

                OsList hosViolationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hosViolationsIndex);
                RealmList<HosViolation> hosViolationsList = object_DayLog.realmGet$hosViolations();
                // Same in-place or rebuild list handling, with HosViolation items.
                if (hosViolationsList != null && hosViolationsList.size() == hosViolationsOsList.size()) {
                    // Replace all items in the link list
                    int objectNumber = hosViolationsList.size();
                    for (int i = 0; i < objectNumber; i++) {
                        HosViolation hosViolations = hosViolationsList.get(i);
                        Long cacheIndexhosViolations = cache.get(hosViolations);
                        if (cacheIndexhosViolations == null) {
                            cacheIndexhosViolations = HosViolationRealmProxy.insertOrUpdate(realm, hosViolations, cache);
                        }
                        hosViolationsOsList.setRow(i, cacheIndexhosViolations);
                    }
                } else {
                    hosViolationsOsList.removeAll();
                    if (hosViolationsList != null) {
                        for (HosViolation hosViolationsItem : hosViolationsList) {
                            Long cacheItemIndexhosViolations = cache.get(hosViolationsItem);
                            if (cacheItemIndexhosViolations == null) {
                                cacheItemIndexhosViolations = HosViolationRealmProxy.insertOrUpdate(realm, hosViolationsItem, cache);
                            }
                            hosViolationsOsList.addRow(cacheItemIndexhosViolations);
                        }
                    }
                }

                String realmGet$signatureLocal = object_DayLog.realmGet$signatureLocal();
                if (realmGet$signatureLocal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, realmGet$signatureLocal, false);
                } else {
                    // Null clears the column of a reused row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.signatureLocalIndex, rowIndex, false);
                }
                String realmGet$signatureUrl = object_DayLog.realmGet$signatureUrl();
                if (realmGet$signatureUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, realmGet$signatureUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.signatureUrlIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.signatureTimeIndex, rowIndex, object_DayLog.realmGet$signatureTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneOffsetIndex, rowIndex, object_DayLog.realmGet$timezoneOffset(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timezoneIdIndex, rowIndex, object_DayLog.realmGet$timezoneId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIdIndex, rowIndex, object_DayLog.realmGet$terminalId(), false);
                String realmGet$licenseNumber = object_DayLog.realmGet$licenseNumber();
                if (realmGet$licenseNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, realmGet$licenseNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.licenseNumberIndex, rowIndex, false);
                }
                String realmGet$jurisdiction = object_DayLog.realmGet$jurisdiction();
                if (realmGet$jurisdiction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, realmGet$jurisdiction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jurisdictionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.versionTimestampIndex, rowIndex, object_DayLog.realmGet$versionTimestamp(), false);
                String realmGet$debugInfo = object_DayLog.realmGet$debugInfo();
                if (realmGet$debugInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, realmGet$debugInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.debugInfoIndex, rowIndex, false);
                }
                // Booleans are written unconditionally since they cannot be null.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sentIndex, rowIndex, object_DayLog.realmGet$sent(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eventsSentIndex, rowIndex, object_DayLog.realmGet$eventsSent(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hosCheckedIndex, rowIndex, object_DayLog.realmGet$hosChecked(), false);
            }
        }
    }

    /**
     * Produces an unmanaged DayLog graph copied from a managed one, following links to at most
     * maxDepth levels.
     */
    public static DayLog createDetachedCopy(DayLog realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, nothing is copied and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DayLog unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // First visit: a new unmanaged DayLog is cached together with the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new DayLog();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as is, which
            // also ends cycles.
            if (currentDepth >= cachedObject.minDepth) {
                return (DayLog) cachedObject.object;
            }
            // Reached again at a shallower depth, the same unmanaged object is refilled so more
            // levels get copied; for example with maxDepth 2, an object first met at depth 2 has
            // null lists, and when met again at depth 1 its minDepth becomes 1 and its lists are
            // copied one level down.
            unmanagedObject = (DayLog) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        DayLogRealmProxyInterface unmanagedCopy = (DayLogRealmProxyInterface) unmanagedObject;
        DayLogRealmProxyInterface realmSource = (DayLogRealmProxyInterface) realmObject;
        // unmanagedObject is a plain DayLog, so setting id here does not go through this proxy's
        // key setter.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());

        // Deep copy of statusEvents
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null instead of being copied empty.
            unmanagedCopy.realmSet$statusEvents(null);
        } else {
            RealmList<StatusEvent> managedstatusEventsList = realmSource.realmGet$statusEvents();
            RealmList<StatusEvent> unmanagedstatusEventsList = new RealmList<StatusEvent>();
            // The new list is attached before it is filled, so the filled list is what the copy
            // ends up holding.
            unmanagedCopy.realmSet$statusEvents(unmanagedstatusEventsList);
            int nextDepth = currentDepth + 1;
            int size = managedstatusEventsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper with the same cache, so shared elements
                // map to one unmanaged copy.
                StatusEvent item = StatusEventRealmProxy.createDetachedCopy(managedstatusEventsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstatusEventsList.add(item);
            }
        }

        // Scalars and strings are copied at every depth, including the limit.
        unmanagedCopy.realmSet$logDate(realmSource.realmGet$logDate());
        unmanagedCopy.realmSet$hoursOfServiceRule(realmSource.realmGet$hoursOfServiceRule());

        // Deep copy of form
        unmanagedCopy.realmSet$form(FormRealmProxy.createDetachedCopy(realmSource.realmGet$form(), currentDepth + 1, maxDepth, cache));

        // Deep copy of dvirs
        if (currentDepth == maxDepth) {
            // Unlike the lists, form is always handed to its nested copy with currentDepth + 1,
            // which at the limit asks for a depth past maxDepth.
            unmanagedCopy.realmSet$dvirs(null);
        } else {
            // Same depth-limited list copy as statusEvents, with Dvir items.
            RealmList<Dvir> manageddvirsList = realmSource.realmGet$dvirs();
            RealmList<Dvir> unmanageddvirsList = new RealmList<Dvir>();
            unmanagedCopy.realmSet$dvirs(unmanageddvirsList);
            int nextDepth = currentDepth + 1;
            int size = manageddvirsList.size();
            for (int i = 0; i < size; i++) {
                Dvir item = DvirRealmProxy.createDetachedCopy(manageddvirsList.get(i), nextDepth, maxDepth, cache);
                unmanageddvirsList.add(item);
            }
        }

        // Deep copy of hosViolations
        if (currentDepth == maxDepth) {
            // At the depth limit the hosViolations list is set to null as well.
            unmanagedCopy.realmSet$hosViolations(null);
        } else {
            // Same depth-limited list copy as statusEvents, with HosViolation items.
            RealmList<HosViolation> managedhosViolationsList = realmSource.realmGet$hosViolations();
            RealmList<HosViolation> unmanagedhosViolationsList = new RealmList<HosViolation>();
            unmanagedCopy.realmSet$hosViolations(unmanagedhosViolationsList);
            int nextDepth = currentDepth + 1;
            int size = managedhosViolationsList.size();
            for (int i = 0; i < size; i++) {
                HosViolation item = HosViolationRealmProxy.createDetachedCopy(managedhosViolationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedhosViolationsList.add(item);
            }
        }

        // The remaining fields are plain values and are copied without depth checks.
        unmanagedCopy.realmSet$signatureLocal(realmSource.realmGet$signatureLocal());
        unmanagedCopy.realmSet$signatureUrl(realmSource.realmGet$signatureUrl());
        unmanagedCopy.realmSet$signatureTime(realmSource.realmGet$signatureTime());
        unmanagedCopy.realmSet$timezoneOffset(realmSource.realmGet$timezoneOffset());
        unmanagedCopy.realmSet$timezoneId(realmSource.realmGet$timezoneId());
        unmanagedCopy.realmSet$terminalId(realmSource.realmGet$terminalId());
        unmanagedCopy.realmSet$licenseNumber(realmSource.realmGet$licenseNumber());
        unmanagedCopy.realmSet$jurisdiction(realmSource.realmGet$jurisdiction());
        unmanagedCopy.realmSet$versionTimestamp(realmSource.realmGet$versionTimestamp());
        unmanagedCopy.realmSet$debugInfo(realmSource.realmGet$debugInfo());
        unmanagedCopy.realmSet$sent(realmSource.realmGet$sent());
        unmanagedCopy.realmSet$eventsSent(realmSource.realmGet$eventsSent());
        unmanagedCopy.realmSet$hosChecked(realmSource.realmGet$hosChecked());

        // Returns the cached unmanaged copy, now filled for the shallowest depth at which it was
        // reached.
        return unmanagedObject;
    }

    static DayLog update(Realm realm, DayLog realmObject, DayLog newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Writes every field of newObject except id onto the managed realmObject; the key needs no
        // copy because the row was found by it.
        DayLogRealmProxyInterface realmObjectTarget = (DayLogRealmProxyInterface) realmObject;
        DayLogRealmProxyInterface realmObjectSource = (DayLogRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$driverId(realmObjectSource.realmGet$driverId());

        RealmList<StatusEvent> statusEventsList = realmObjectSource.realmGet$statusEvents();
        RealmList<StatusEvent> statusEventsRealmList = realmObjectTarget.realmGet$statusEvents();
        // Equal lengths set each element in place; other lengths, or a null source, clear the
        // stored list and refill it, so for example a stored list of 2 and a source of 5 ends with
        // 5 items.
        if (statusEventsList != null && statusEventsList.size() == statusEventsRealmList.size()) {
            // Equal lengths: set each element in place
            int objects = statusEventsList.size();
            for (int i = 0; i < objects; i++) {
                StatusEvent statusEventsItem = statusEventsList.get(i);
                StatusEvent cachestatusEvents = (StatusEvent) cache.get(statusEventsItem);
                if (cachestatusEvents != null) {
                    statusEventsRealmList.set(i, cachestatusEvents);
                } else {
                    // Nested objects are always copied with update true here, whatever the caller
                    // asked for.
                    statusEventsRealmList.set(i, StatusEventRealmProxy.copyOrUpdate(realm, statusEventsItem, true, cache));
                }
            }
        } else {
            // Re-create list
            statusEventsRealmList.clear();
            // The list was cleared just above; a null source leaves it empty.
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

        // Scalar setters write straight to the stored row.
        realmObjectTarget.realmSet$logDate(realmObjectSource.realmGet$logDate());
        realmObjectTarget.realmSet$hoursOfServiceRule(realmObjectSource.realmGet$hoursOfServiceRule());

        Form formObj = realmObjectSource.realmGet$form();
        if (formObj == null) {
            // A null form clears the link; otherwise the Form is taken from the cache or copied or
            // updated first.
            realmObjectTarget.realmSet$form(null);
        } else {
            Form cacheform = (Form) cache.get(formObj);
            if (cacheform != null) {
                realmObjectTarget.realmSet$form(cacheform);
            } else {
                realmObjectTarget.realmSet$form(FormRealmProxy.copyOrUpdate(realm, formObj, true, cache));
            }
        }

        RealmList<Dvir> dvirsList = realmObjectSource.realmGet$dvirs();
        RealmList<Dvir> dvirsRealmList = realmObjectTarget.realmGet$dvirs();
        // Same in-place or rebuild choice as statusEvents, with Dvir items.
        if (dvirsList != null && dvirsList.size() == dvirsRealmList.size()) {
            // Equal lengths: set each element in place
            int objects = dvirsList.size();
            for (int i = 0; i < objects; i++) {
                Dvir dvirsItem = dvirsList.get(i);
                Dvir cachedvirs = (Dvir) cache.get(dvirsItem);
                if (cachedvirs != null) {
                    dvirsRealmList.set(i, cachedvirs);
                } else {
                    dvirsRealmList.set(i, DvirRealmProxy.copyOrUpdate(realm, dvirsItem, true, cache));
                }
            }
        } else {
            // Re-create list
            dvirsRealmList.clear();
            if (dvirsList != null) {
                for (int i = 0; i < dvirsList.size(); i++) {
                    Dvir dvirsItem = dvirsList.get(i);
                    Dvir cachedvirs = (Dvir) cache.get(dvirsItem);
                    if (cachedvirs != null) {
                        dvirsRealmList.add(cachedvirs);
                    } else {
                        dvirsRealmList.add(DvirRealmProxy.copyOrUpdate(realm, dvirsItem, true, cache));
                    }
                }
            }
        }

        RealmList<HosViolation> hosViolationsList = realmObjectSource.realmGet$hosViolations();
        RealmList<HosViolation> hosViolationsRealmList = realmObjectTarget.realmGet$hosViolations();
        // Same in-place or rebuild choice as statusEvents, with HosViolation items.
        if (hosViolationsList != null && hosViolationsList.size() == hosViolationsRealmList.size()) {
            // Equal lengths: set each element in place
            int objects = hosViolationsList.size();
            for (int i = 0; i < objects; i++) {
                HosViolation hosViolationsItem = hosViolationsList.get(i);
                HosViolation cachehosViolations = (HosViolation) cache.get(hosViolationsItem);
                if (cachehosViolations != null) {
                    hosViolationsRealmList.set(i, cachehosViolations);
                } else {
                    hosViolationsRealmList.set(i, HosViolationRealmProxy.copyOrUpdate(realm, hosViolationsItem, true, cache));
                }
            }
        } else {
            // Re-create list
            hosViolationsRealmList.clear();
            if (hosViolationsList != null) {
                for (int i = 0; i < hosViolationsList.size(); i++) {
                    HosViolation hosViolationsItem = hosViolationsList.get(i);
                    HosViolation cachehosViolations = (HosViolation) cache.get(hosViolationsItem);
                    if (cachehosViolations != null) {
                        hosViolationsRealmList.add(cachehosViolations);
                    } else {
                        hosViolationsRealmList.add(HosViolationRealmProxy.copyOrUpdate(realm, hosViolationsItem, true, cache));
                    }
                }
            }
        }

        // Remaining fields overwrite the stored values, nulls included for the nullable strings.
        realmObjectTarget.realmSet$signatureLocal(realmObjectSource.realmGet$signatureLocal());
        realmObjectTarget.realmSet$signatureUrl(realmObjectSource.realmGet$signatureUrl());
        realmObjectTarget.realmSet$signatureTime(realmObjectSource.realmGet$signatureTime());
        realmObjectTarget.realmSet$timezoneOffset(realmObjectSource.realmGet$timezoneOffset());
        realmObjectTarget.realmSet$timezoneId(realmObjectSource.realmGet$timezoneId());
        realmObjectTarget.realmSet$terminalId(realmObjectSource.realmGet$terminalId());
        realmObjectTarget.realmSet$licenseNumber(realmObjectSource.realmGet$licenseNumber());
        realmObjectTarget.realmSet$jurisdiction(realmObjectSource.realmGet$jurisdiction());
        realmObjectTarget.realmSet$versionTimestamp(realmObjectSource.realmGet$versionTimestamp());
        realmObjectTarget.realmSet$debugInfo(realmObjectSource.realmGet$debugInfo());
        realmObjectTarget.realmSet$sent(realmObjectSource.realmGet$sent());
        realmObjectTarget.realmSet$eventsSent(realmObjectSource.realmGet$eventsSent());
        realmObjectTarget.realmSet$hosChecked(realmObjectSource.realmGet$hosChecked());
        // Returns the same managed object that was passed in, now updated.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run; the static helpers read getRealm$realm
        // from this state to decide whether an object is already stored.
        return proxyState;
    }

}
