/*
 * Routes each per-model operation of this RealmProxyMediator to the generated proxy class of one
 * of nineteen model types, by comparing the requested class against each model class in turn. The
 * supported classes are fixed once in MODEL_CLASSES, and each branching method repeats the same
 * nineteen-branch chain, in the same order as the add calls, ending in an exception for a class it
 * does not match. Methods given a class first run the inherited checkClass. Methods given an
 * instance instead recover the model class from the object, using the superclass when the object
 * is a proxy. The only state shared across calls is the BaseRealm object context, which
 * newInstance fills before building a proxy and clears afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.caltafen.db.DayLog;
import com.caltafen.db.DayLogUpdate;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.HosViolation;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.StatusEventHistory;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.TrailerInspection;
import com.caltafen.db.VehicleDefect;
import com.caltafen.db.VehicleInspection;
import com.caltafen.logger.Critical;
import com.caltafen.models.Vehicle;
import com.caltafen.network.api.responses.Company;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.HomeTerminal;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.dot.DotInspection;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mediator holds no instance fields, so every method works only from its arguments, the static
 * MODEL_CLASSES set and, in newInstance, the BaseRealm object context; adding a model type means
 * adding it to MODEL_CLASSES, to the schema map and to every branch chain below, otherwise the
 * methods whose chain lacks it throw for that class.
 */
@RealmModule
class AppModuleMediator extends RealmProxyMediator {

    /**
     * Shared, read-only set of the nineteen model classes; it is built once when the class loads,
     * and getModelClasses hands back this same instance to every caller.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 19 sizes the backing HashMap to 32 buckets with a resize threshold of 24 at the
        // default load factor of 0.75, so the nineteen adds below never trigger a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(19);
        // The add calls list the same classes, in the same order, as every dispatch chain in this
        // class; a class added here but missing from a chain passes this set yet reaches that
        // chain's exception branch.
        modelClasses.add(Form.class);
        modelClasses.add(VehicleDefect.class);
        modelClasses.add(DayLogUpdate.class);
        modelClasses.add(VehicleInspection.class);
        modelClasses.add(TrailerDefect.class);
        modelClasses.add(Company.class);
        modelClasses.add(TrailerDvir.class);
        modelClasses.add(TrailerInspection.class);
        modelClasses.add(HomeTerminal.class);
        modelClasses.add(Critical.class);
        modelClasses.add(Driver.class);
        modelClasses.add(HosViolation.class);
        modelClasses.add(StatusEvent.class);
        modelClasses.add(Timezone.class);
        modelClasses.add(Dvir.class);
        modelClasses.add(StatusEventHistory.class);
        modelClasses.add(DotInspection.class);
        modelClasses.add(DayLog.class);
        modelClasses.add(Vehicle.class);
        // The mutable local set is never exposed, only the unmodifiable view, so callers who try
        // to add or remove a class get an UnsupportedOperationException and the set stays fixed
        // for the life of the process.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, so a caller may change the returned map without affecting
     * later calls or MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 19 follows the same sizing as MODEL_CLASSES: 32 buckets with a threshold of 24,
        // so all nineteen puts fit without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(19);
        // Each value comes from the static getExpectedObjectSchemaInfo of the matching proxy; the
        // keys are exactly the nineteen classes of MODEL_CLASSES, so a lookup for any other class
        // returns null rather than throwing.
        infoMap.put(Form.class, FormRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleDefect.class, VehicleDefectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DayLogUpdate.class, DayLogUpdateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleInspection.class, VehicleInspectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrailerDefect.class, TrailerDefectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Company.class, CompanyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrailerDvir.class, TrailerDvirRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrailerInspection.class, TrailerInspectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HomeTerminal.class, HomeTerminalRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Critical.class, CriticalRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Driver.class, DriverRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HosViolation.class, HosViolationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StatusEvent.class, StatusEventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Timezone.class, TimezoneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dvir.class, DvirRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StatusEventHistory.class, StatusEventHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DotInspection.class, DotInspectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DayLog.class, DayLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Vehicle.class, VehicleRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info the matching proxy builds from the given schema info; the mediator
     * passes schemaInfo through without reading it.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any branch, so its checks apply even to classes
        // that would otherwise fall through to the exception branch.
        checkClass(clazz);

        // Starts as null but cannot be returned as null, because each branch either assigns it
        // from a proxy call or throws.
        ColumnInfo columnInfo = null;
        // A Class object equals only itself, so each branch matches exactly one model type; a
        // subclass of a model class would match none of them and land in the exception branch.
        if (clazz.equals(Form.class)) {
            columnInfo = FormRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleDefect.class)) {
            columnInfo = VehicleDefectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DayLogUpdate.class)) {
            columnInfo = DayLogUpdateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleInspection.class)) {
            columnInfo = VehicleInspectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrailerDefect.class)) {
            columnInfo = TrailerDefectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Company.class)) {
            columnInfo = CompanyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrailerDvir.class)) {
            columnInfo = TrailerDvirRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrailerInspection.class)) {
            columnInfo = TrailerInspectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HomeTerminal.class)) {
            columnInfo = HomeTerminalRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Critical.class)) {
            columnInfo = CriticalRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Driver.class)) {
            columnInfo = DriverRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HosViolation.class)) {
            columnInfo = HosViolationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StatusEvent.class)) {
            columnInfo = StatusEventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Timezone.class)) {
            columnInfo = TimezoneRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Dvir.class)) {
            columnInfo = DvirRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StatusEventHistory.class)) {
            columnInfo = StatusEventHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DotInspection.class)) {
            columnInfo = DotInspectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DayLog.class)) {
            columnInfo = DayLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Vehicle.class)) {
            columnInfo = VehicleRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that is not one of the nineteen; the method throws whatever
            // exception the inherited getMissingProxyClassException builds for that class, and no
            // column info is created.
            throw getMissingProxyClassException(clazz);
        }
        return columnInfo;
    }

    /**
     * Returns the field-name list that the matching proxy's static getFieldNames gives back; the
     * list is handed to the caller as it is, with no copy made here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // The class check runs before the chain, as in createColumnInfo.
        checkClass(clazz);

        // Every path below assigns this variable or throws, so the method never returns the
        // initial null.
        List<String> fieldNames = null;
        if (clazz.equals(Form.class)) {
            fieldNames = FormRealmProxy.getFieldNames();
        } else if (clazz.equals(VehicleDefect.class)) {
            fieldNames = VehicleDefectRealmProxy.getFieldNames();
        } else if (clazz.equals(DayLogUpdate.class)) {
            fieldNames = DayLogUpdateRealmProxy.getFieldNames();
        } else if (clazz.equals(VehicleInspection.class)) {
            fieldNames = VehicleInspectionRealmProxy.getFieldNames();
        } else if (clazz.equals(TrailerDefect.class)) {
            fieldNames = TrailerDefectRealmProxy.getFieldNames();
        } else if (clazz.equals(Company.class)) {
            fieldNames = CompanyRealmProxy.getFieldNames();
        } else if (clazz.equals(TrailerDvir.class)) {
            fieldNames = TrailerDvirRealmProxy.getFieldNames();
        } else if (clazz.equals(TrailerInspection.class)) {
            fieldNames = TrailerInspectionRealmProxy.getFieldNames();
        } else if (clazz.equals(HomeTerminal.class)) {
            fieldNames = HomeTerminalRealmProxy.getFieldNames();
        } else if (clazz.equals(Critical.class)) {
            fieldNames = CriticalRealmProxy.getFieldNames();
        } else if (clazz.equals(Driver.class)) {
            fieldNames = DriverRealmProxy.getFieldNames();
        } else if (clazz.equals(HosViolation.class)) {
            fieldNames = HosViolationRealmProxy.getFieldNames();
        } else if (clazz.equals(StatusEvent.class)) {
            fieldNames = StatusEventRealmProxy.getFieldNames();
        } else if (clazz.equals(Timezone.class)) {
            fieldNames = TimezoneRealmProxy.getFieldNames();
        } else if (clazz.equals(Dvir.class)) {
            fieldNames = DvirRealmProxy.getFieldNames();
        } else if (clazz.equals(StatusEventHistory.class)) {
            fieldNames = StatusEventHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(DotInspection.class)) {
            fieldNames = DotInspectionRealmProxy.getFieldNames();
        } else if (clazz.equals(DayLog.class)) {
            fieldNames = DayLogRealmProxy.getFieldNames();
        } else if (clazz.equals(Vehicle.class)) {
            fieldNames = VehicleRealmProxy.getFieldNames();
        } else {
            // Unmatched classes throw here, with the same exception source as the other chains.
            throw getMissingProxyClassException(clazz);
        }
        return fieldNames;
    }

    /**
     * Resolves the name through the matching proxy's static getSimpleClassName rather than
     * clazz.getSimpleName, so the proxy alone decides the name returned for each model type.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The class check comes first, so an invalid class is rejected before any proxy is
        // consulted.
        checkClass(clazz);

        // Cannot be returned as null: each branch assigns it or throws.
        String className = null;
        if (clazz.equals(Form.class)) {
            className = FormRealmProxy.getSimpleClassName();
        } else if (clazz.equals(VehicleDefect.class)) {
            className = VehicleDefectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DayLogUpdate.class)) {
            className = DayLogUpdateRealmProxy.getSimpleClassName();
        } else if (clazz.equals(VehicleInspection.class)) {
            className = VehicleInspectionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(TrailerDefect.class)) {
            className = TrailerDefectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Company.class)) {
            className = CompanyRealmProxy.getSimpleClassName();
        } else if (clazz.equals(TrailerDvir.class)) {
            className = TrailerDvirRealmProxy.getSimpleClassName();
        } else if (clazz.equals(TrailerInspection.class)) {
            className = TrailerInspectionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(HomeTerminal.class)) {
            className = HomeTerminalRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Critical.class)) {
            className = CriticalRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Driver.class)) {
            className = DriverRealmProxy.getSimpleClassName();
        } else if (clazz.equals(HosViolation.class)) {
            className = HosViolationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(StatusEvent.class)) {
            className = StatusEventRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Timezone.class)) {
            className = TimezoneRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Dvir.class)) {
            className = DvirRealmProxy.getSimpleClassName();
        } else if (clazz.equals(StatusEventHistory.class)) {
            className = StatusEventHistoryRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DotInspection.class)) {
            className = DotInspectionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(DayLog.class)) {
            className = DayLogRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Vehicle.class)) {
            className = VehicleRealmProxy.getSimpleClassName();
        } else {
            // A class outside the nineteen ends here, and the exception is thrown before any name
            // is returned.
            throw getMissingProxyClassException(clazz);
        }
        return className;
    }

    /**
     * Builds an empty proxy of the requested model type bound to the given realm, row and column
     * info; the proxy constructors take no arguments, so these values reach the new object only
     * through the object context set at the top of the try block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear, so the values
        // written and the values cleared are on the same context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set comes before checkClass and before the constructor, and both sit inside the try,
            // so the finally below clears the context even when the cast of baseRealm to BaseRealm
            // fails, checkClass throws or the class matches no branch.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check runs after the context is filled but still inside the try, so a rejected
            // class never leaves stale values behind.
            checkClass(clazz);

            // Every branch assigns a proxy or throws, so the null start value is never returned.
            E obj = null;
            if (clazz.equals(Form.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // type; it succeeds because each proxy class is a subclass of its model class, as
                // the superclass lookups in the copy methods rely on.
                obj = clazz.cast(new FormRealmProxy());
            } else if (clazz.equals(VehicleDefect.class)) {
                obj = clazz.cast(new VehicleDefectRealmProxy());
            } else if (clazz.equals(DayLogUpdate.class)) {
                obj = clazz.cast(new DayLogUpdateRealmProxy());
            } else if (clazz.equals(VehicleInspection.class)) {
                obj = clazz.cast(new VehicleInspectionRealmProxy());
            } else if (clazz.equals(TrailerDefect.class)) {
                obj = clazz.cast(new TrailerDefectRealmProxy());
            } else if (clazz.equals(Company.class)) {
                obj = clazz.cast(new CompanyRealmProxy());
            } else if (clazz.equals(TrailerDvir.class)) {
                obj = clazz.cast(new TrailerDvirRealmProxy());
            } else if (clazz.equals(TrailerInspection.class)) {
                obj = clazz.cast(new TrailerInspectionRealmProxy());
            } else if (clazz.equals(HomeTerminal.class)) {
                obj = clazz.cast(new HomeTerminalRealmProxy());
            } else if (clazz.equals(Critical.class)) {
                obj = clazz.cast(new CriticalRealmProxy());
            } else if (clazz.equals(Driver.class)) {
                obj = clazz.cast(new DriverRealmProxy());
            } else if (clazz.equals(HosViolation.class)) {
                obj = clazz.cast(new HosViolationRealmProxy());
            } else if (clazz.equals(StatusEvent.class)) {
                obj = clazz.cast(new StatusEventRealmProxy());
            } else if (clazz.equals(Timezone.class)) {
                obj = clazz.cast(new TimezoneRealmProxy());
            } else if (clazz.equals(Dvir.class)) {
                obj = clazz.cast(new DvirRealmProxy());
            } else if (clazz.equals(StatusEventHistory.class)) {
                obj = clazz.cast(new StatusEventHistoryRealmProxy());
            } else if (clazz.equals(DotInspection.class)) {
                obj = clazz.cast(new DotInspectionRealmProxy());
            } else if (clazz.equals(DayLog.class)) {
                obj = clazz.cast(new DayLogRealmProxy());
            } else if (clazz.equals(Vehicle.class)) {
                obj = clazz.cast(new VehicleRealmProxy());
            } else {
                // An unmatched class throws here, and the finally block still runs before the
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
            // The return value is computed before the finally runs, so the proxy has already been
            // constructed with the context filled by the time clear is called.
            return obj;
        } finally {
            // Clearing after every call, normal or not, keeps row and column info from one
            // newInstance call from being seen by a later proxy built from the same context.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls give the identical
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an unmanaged object into the realm or updates a managed one by delegating to the
     * matching proxy, with the update flag and cache passed through unchanged; unlike the
     * class-based methods, no checkClass call runs here.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: for a managed StatusEvent, getClass gives StatusEventRealmProxy, its
        // superclass StatusEvent, and the StatusEvent branch below is taken; for a plain new
        // StatusEvent, getClass already gives StatusEvent, so both cases reach the same proxy
        // call.
        if (clazz.equals(Form.class)) {
            // The explicit cast to the model type is needed because the proxy's static
            // copyOrUpdate takes the concrete model class, and clazz.cast then restores the
            // generic type E for the caller.
            return clazz.cast(FormRealmProxy.copyOrUpdate(realm, (Form) obj, update, cache));
        } else if (clazz.equals(VehicleDefect.class)) {
            return clazz.cast(VehicleDefectRealmProxy.copyOrUpdate(realm, (VehicleDefect) obj, update, cache));
        } else if (clazz.equals(DayLogUpdate.class)) {
            return clazz.cast(DayLogUpdateRealmProxy.copyOrUpdate(realm, (DayLogUpdate) obj, update, cache));
        } else if (clazz.equals(VehicleInspection.class)) {
            return clazz.cast(VehicleInspectionRealmProxy.copyOrUpdate(realm, (VehicleInspection) obj, update, cache));
        } else if (clazz.equals(TrailerDefect.class)) {
            return clazz.cast(TrailerDefectRealmProxy.copyOrUpdate(realm, (TrailerDefect) obj, update, cache));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(CompanyRealmProxy.copyOrUpdate(realm, (Company) obj, update, cache));
        } else if (clazz.equals(TrailerDvir.class)) {
            return clazz.cast(TrailerDvirRealmProxy.copyOrUpdate(realm, (TrailerDvir) obj, update, cache));
        } else if (clazz.equals(TrailerInspection.class)) {
            return clazz.cast(TrailerInspectionRealmProxy.copyOrUpdate(realm, (TrailerInspection) obj, update, cache));
        } else if (clazz.equals(HomeTerminal.class)) {
            return clazz.cast(HomeTerminalRealmProxy.copyOrUpdate(realm, (HomeTerminal) obj, update, cache));
        } else if (clazz.equals(Critical.class)) {
            return clazz.cast(CriticalRealmProxy.copyOrUpdate(realm, (Critical) obj, update, cache));
        } else if (clazz.equals(Driver.class)) {
            return clazz.cast(DriverRealmProxy.copyOrUpdate(realm, (Driver) obj, update, cache));
        } else if (clazz.equals(HosViolation.class)) {
            return clazz.cast(HosViolationRealmProxy.copyOrUpdate(realm, (HosViolation) obj, update, cache));
        } else if (clazz.equals(StatusEvent.class)) {
            return clazz.cast(StatusEventRealmProxy.copyOrUpdate(realm, (StatusEvent) obj, update, cache));
        } else if (clazz.equals(Timezone.class)) {
            return clazz.cast(TimezoneRealmProxy.copyOrUpdate(realm, (Timezone) obj, update, cache));
        } else if (clazz.equals(Dvir.class)) {
            return clazz.cast(DvirRealmProxy.copyOrUpdate(realm, (Dvir) obj, update, cache));
        } else if (clazz.equals(StatusEventHistory.class)) {
            return clazz.cast(StatusEventHistoryRealmProxy.copyOrUpdate(realm, (StatusEventHistory) obj, update, cache));
        } else if (clazz.equals(DotInspection.class)) {
            return clazz.cast(DotInspectionRealmProxy.copyOrUpdate(realm, (DotInspection) obj, update, cache));
        } else if (clazz.equals(DayLog.class)) {
            return clazz.cast(DayLogRealmProxy.copyOrUpdate(realm, (DayLog) obj, update, cache));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(VehicleRealmProxy.copyOrUpdate(realm, (Vehicle) obj, update, cache));
        } else {
            // Any object whose resolved class is not one of the nineteen ends here, including a
            // subclass of a model class that is not a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object by handing it to the matching proxy's single-object insert; the caller's
     * cache map is passed on as it is, and nothing is returned.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Dispatch uses the class resolved above, so a proxy and a plain instance of the same
        // model type take the same branch.
        if (clazz.equals(Form.class)) {
            FormRealmProxy.insert(realm, (Form) object, cache);
        } else if (clazz.equals(VehicleDefect.class)) {
            VehicleDefectRealmProxy.insert(realm, (VehicleDefect) object, cache);
        } else if (clazz.equals(DayLogUpdate.class)) {
            DayLogUpdateRealmProxy.insert(realm, (DayLogUpdate) object, cache);
        } else if (clazz.equals(VehicleInspection.class)) {
            VehicleInspectionRealmProxy.insert(realm, (VehicleInspection) object, cache);
        } else if (clazz.equals(TrailerDefect.class)) {
            TrailerDefectRealmProxy.insert(realm, (TrailerDefect) object, cache);
        } else if (clazz.equals(Company.class)) {
            CompanyRealmProxy.insert(realm, (Company) object, cache);
        } else if (clazz.equals(TrailerDvir.class)) {
            TrailerDvirRealmProxy.insert(realm, (TrailerDvir) object, cache);
        } else if (clazz.equals(TrailerInspection.class)) {
            TrailerInspectionRealmProxy.insert(realm, (TrailerInspection) object, cache);
        } else if (clazz.equals(HomeTerminal.class)) {
            HomeTerminalRealmProxy.insert(realm, (HomeTerminal) object, cache);
        } else if (clazz.equals(Critical.class)) {
            CriticalRealmProxy.insert(realm, (Critical) object, cache);
        } else if (clazz.equals(Driver.class)) {
            DriverRealmProxy.insert(realm, (Driver) object, cache);
        } else if (clazz.equals(HosViolation.class)) {
            HosViolationRealmProxy.insert(realm, (HosViolation) object, cache);
        } else if (clazz.equals(StatusEvent.class)) {
            StatusEventRealmProxy.insert(realm, (StatusEvent) object, cache);
        } else if (clazz.equals(Timezone.class)) {
            TimezoneRealmProxy.insert(realm, (Timezone) object, cache);
        } else if (clazz.equals(Dvir.class)) {
            DvirRealmProxy.insert(realm, (Dvir) object, cache);
        } else if (clazz.equals(StatusEventHistory.class)) {
            StatusEventHistoryRealmProxy.insert(realm, (StatusEventHistory) object, cache);
        } else if (clazz.equals(DotInspection.class)) {
            DotInspectionRealmProxy.insert(realm, (DotInspection) object, cache);
        } else if (clazz.equals(DayLog.class)) {
            DayLogRealmProxy.insert(realm, (DayLog) object, cache);
        } else if (clazz.equals(Vehicle.class)) {
            VehicleRealmProxy.insert(realm, (Vehicle) object, cache);
        } else {
            // Objects of a class outside the nineteen throw here, before anything is inserted for
            // them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection that is taken to hold one model type, since only its first element is
     * inspected; the work is split between the proxy's single-object insert and its iterator
     * insert, with one cache shared by both.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator is used for the whole method, so the element consumed for routing is never
        // visited twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created per call and sized to the collection, so its entries never carry
        // over between calls to this method.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection no branch runs: nothing is inserted, no class is resolved and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own before the rest, with the same cache the
            // remaining elements will use.
            if (clazz.equals(Form.class)) {
                FormRealmProxy.insert(realm, (Form) object, cache);
            } else if (clazz.equals(VehicleDefect.class)) {
                VehicleDefectRealmProxy.insert(realm, (VehicleDefect) object, cache);
            } else if (clazz.equals(DayLogUpdate.class)) {
                DayLogUpdateRealmProxy.insert(realm, (DayLogUpdate) object, cache);
            } else if (clazz.equals(VehicleInspection.class)) {
                VehicleInspectionRealmProxy.insert(realm, (VehicleInspection) object, cache);
            } else if (clazz.equals(TrailerDefect.class)) {
                TrailerDefectRealmProxy.insert(realm, (TrailerDefect) object, cache);
            } else if (clazz.equals(Company.class)) {
                CompanyRealmProxy.insert(realm, (Company) object, cache);
            } else if (clazz.equals(TrailerDvir.class)) {
                TrailerDvirRealmProxy.insert(realm, (TrailerDvir) object, cache);
            } else if (clazz.equals(TrailerInspection.class)) {
                TrailerInspectionRealmProxy.insert(realm, (TrailerInspection) object, cache);
            } else if (clazz.equals(HomeTerminal.class)) {
                HomeTerminalRealmProxy.insert(realm, (HomeTerminal) object, cache);
            } else if (clazz.equals(Critical.class)) {
                CriticalRealmProxy.insert(realm, (Critical) object, cache);
            } else if (clazz.equals(Driver.class)) {
                DriverRealmProxy.insert(realm, (Driver) object, cache);
            } else if (clazz.equals(HosViolation.class)) {
                HosViolationRealmProxy.insert(realm, (HosViolation) object, cache);
            } else if (clazz.equals(StatusEvent.class)) {
                StatusEventRealmProxy.insert(realm, (StatusEvent) object, cache);
            } else if (clazz.equals(Timezone.class)) {
                TimezoneRealmProxy.insert(realm, (Timezone) object, cache);
            } else if (clazz.equals(Dvir.class)) {
                DvirRealmProxy.insert(realm, (Dvir) object, cache);
            } else if (clazz.equals(StatusEventHistory.class)) {
                StatusEventHistoryRealmProxy.insert(realm, (StatusEventHistory) object, cache);
            } else if (clazz.equals(DotInspection.class)) {
                DotInspectionRealmProxy.insert(realm, (DotInspection) object, cache);
            } else if (clazz.equals(DayLog.class)) {
                DayLogRealmProxy.insert(realm, (DayLog) object, cache);
            } else if (clazz.equals(Vehicle.class)) {
                VehicleRealmProxy.insert(realm, (Vehicle) object, cache);
            } else {
                // If the first element's class is unknown the method throws before inserting
                // anything, and the remaining elements are never read.
                throw getMissingProxyClassException(clazz);
            }
            // Only entered when a second element exists; for a one-element collection the single
            // insert above is the whole job.
            if (iterator.hasNext()) {
                // The remaining elements are not classified here, so every one of them goes to the
                // proxy chosen for the first element; for a list of three DayLog objects, the
                // first goes through DayLogRealmProxy.insert with the object and the other two
                // through DayLogRealmProxy.insert with the iterator.
                if (clazz.equals(Form.class)) {
                    FormRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleDefect.class)) {
                    VehicleDefectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DayLogUpdate.class)) {
                    DayLogUpdateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VehicleInspection.class)) {
                    VehicleInspectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrailerDefect.class)) {
                    TrailerDefectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    CompanyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrailerDvir.class)) {
                    TrailerDvirRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrailerInspection.class)) {
                    TrailerInspectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HomeTerminal.class)) {
                    HomeTerminalRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Critical.class)) {
                    CriticalRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Driver.class)) {
                    DriverRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HosViolation.class)) {
                    HosViolationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StatusEvent.class)) {
                    StatusEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Timezone.class)) {
                    TimezoneRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dvir.class)) {
                    DvirRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StatusEventHistory.class)) {
                    StatusEventHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DotInspection.class)) {
                    DotInspectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DayLog.class)) {
                    DayLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Vehicle.class)) {
                    VehicleRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object through the matching proxy, resolving the class from the
     * instance in the same way as insert and passing the caller's cache on unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The branch order and matching rule are the same as in insert, so an object routes to the
        // same proxy class in both methods.
        if (clazz.equals(Form.class)) {
            FormRealmProxy.insertOrUpdate(realm, (Form) obj, cache);
        } else if (clazz.equals(VehicleDefect.class)) {
            VehicleDefectRealmProxy.insertOrUpdate(realm, (VehicleDefect) obj, cache);
        } else if (clazz.equals(DayLogUpdate.class)) {
            DayLogUpdateRealmProxy.insertOrUpdate(realm, (DayLogUpdate) obj, cache);
        } else if (clazz.equals(VehicleInspection.class)) {
            VehicleInspectionRealmProxy.insertOrUpdate(realm, (VehicleInspection) obj, cache);
        } else if (clazz.equals(TrailerDefect.class)) {
            TrailerDefectRealmProxy.insertOrUpdate(realm, (TrailerDefect) obj, cache);
        } else if (clazz.equals(Company.class)) {
            CompanyRealmProxy.insertOrUpdate(realm, (Company) obj, cache);
        } else if (clazz.equals(TrailerDvir.class)) {
            TrailerDvirRealmProxy.insertOrUpdate(realm, (TrailerDvir) obj, cache);
        } else if (clazz.equals(TrailerInspection.class)) {
            TrailerInspectionRealmProxy.insertOrUpdate(realm, (TrailerInspection) obj, cache);
        } else if (clazz.equals(HomeTerminal.class)) {
            HomeTerminalRealmProxy.insertOrUpdate(realm, (HomeTerminal) obj, cache);
        } else if (clazz.equals(Critical.class)) {
            CriticalRealmProxy.insertOrUpdate(realm, (Critical) obj, cache);
        } else if (clazz.equals(Driver.class)) {
            DriverRealmProxy.insertOrUpdate(realm, (Driver) obj, cache);
        } else if (clazz.equals(HosViolation.class)) {
            HosViolationRealmProxy.insertOrUpdate(realm, (HosViolation) obj, cache);
        } else if (clazz.equals(StatusEvent.class)) {
            StatusEventRealmProxy.insertOrUpdate(realm, (StatusEvent) obj, cache);
        } else if (clazz.equals(Timezone.class)) {
            TimezoneRealmProxy.insertOrUpdate(realm, (Timezone) obj, cache);
        } else if (clazz.equals(Dvir.class)) {
            DvirRealmProxy.insertOrUpdate(realm, (Dvir) obj, cache);
        } else if (clazz.equals(StatusEventHistory.class)) {
            StatusEventHistoryRealmProxy.insertOrUpdate(realm, (StatusEventHistory) obj, cache);
        } else if (clazz.equals(DotInspection.class)) {
            DotInspectionRealmProxy.insertOrUpdate(realm, (DotInspection) obj, cache);
        } else if (clazz.equals(DayLog.class)) {
            DayLogRealmProxy.insertOrUpdate(realm, (DayLog) obj, cache);
        } else if (clazz.equals(Vehicle.class)) {
            VehicleRealmProxy.insertOrUpdate(realm, (Vehicle) obj, cache);
        } else {
            // Unknown classes throw before any write is attempted for the object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same two-step shape as the collection insert: the first element picks the proxy and is
     * written on its own, then the same iterator and cache carry the rest to that proxy's iterator
     * overload.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache sized to the collection is shared by both steps of this call only.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection is a no-op: no write, no class resolution and no exception.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written through the single-object overload before the iterator
            // is handed on.
            if (clazz.equals(Form.class)) {
                FormRealmProxy.insertOrUpdate(realm, (Form) object, cache);
            } else if (clazz.equals(VehicleDefect.class)) {
                VehicleDefectRealmProxy.insertOrUpdate(realm, (VehicleDefect) object, cache);
            } else if (clazz.equals(DayLogUpdate.class)) {
                DayLogUpdateRealmProxy.insertOrUpdate(realm, (DayLogUpdate) object, cache);
            } else if (clazz.equals(VehicleInspection.class)) {
                VehicleInspectionRealmProxy.insertOrUpdate(realm, (VehicleInspection) object, cache);
            } else if (clazz.equals(TrailerDefect.class)) {
                TrailerDefectRealmProxy.insertOrUpdate(realm, (TrailerDefect) object, cache);
            } else if (clazz.equals(Company.class)) {
                CompanyRealmProxy.insertOrUpdate(realm, (Company) object, cache);
            } else if (clazz.equals(TrailerDvir.class)) {
                TrailerDvirRealmProxy.insertOrUpdate(realm, (TrailerDvir) object, cache);
            } else if (clazz.equals(TrailerInspection.class)) {
                TrailerInspectionRealmProxy.insertOrUpdate(realm, (TrailerInspection) object, cache);
            } else if (clazz.equals(HomeTerminal.class)) {
                HomeTerminalRealmProxy.insertOrUpdate(realm, (HomeTerminal) object, cache);
            } else if (clazz.equals(Critical.class)) {
                CriticalRealmProxy.insertOrUpdate(realm, (Critical) object, cache);
            } else if (clazz.equals(Driver.class)) {
                DriverRealmProxy.insertOrUpdate(realm, (Driver) object, cache);
            } else if (clazz.equals(HosViolation.class)) {
                HosViolationRealmProxy.insertOrUpdate(realm, (HosViolation) object, cache);
            } else if (clazz.equals(StatusEvent.class)) {
                StatusEventRealmProxy.insertOrUpdate(realm, (StatusEvent) object, cache);
            } else if (clazz.equals(Timezone.class)) {
                TimezoneRealmProxy.insertOrUpdate(realm, (Timezone) object, cache);
            } else if (clazz.equals(Dvir.class)) {
                DvirRealmProxy.insertOrUpdate(realm, (Dvir) object, cache);
            } else if (clazz.equals(StatusEventHistory.class)) {
                StatusEventHistoryRealmProxy.insertOrUpdate(realm, (StatusEventHistory) object, cache);
            } else if (clazz.equals(DotInspection.class)) {
                DotInspectionRealmProxy.insertOrUpdate(realm, (DotInspection) object, cache);
            } else if (clazz.equals(DayLog.class)) {
                DayLogRealmProxy.insertOrUpdate(realm, (DayLog) object, cache);
            } else if (clazz.equals(Vehicle.class)) {
                VehicleRealmProxy.insertOrUpdate(realm, (Vehicle) object, cache);
            } else {
                // An unknown class for the first element throws before any element is written.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection has one element. Worked example: for five Vehicle
            // objects, one goes through VehicleRealmProxy.insertOrUpdate with the object and the
            // remaining four through VehicleRealmProxy.insertOrUpdate with the iterator, all with
            // one cache.
            if (iterator.hasNext()) {
                // Routing reuses the first element's class, so the mediator never checks the type
                // of the later elements.
                if (clazz.equals(Form.class)) {
                    FormRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleDefect.class)) {
                    VehicleDefectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DayLogUpdate.class)) {
                    DayLogUpdateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleInspection.class)) {
                    VehicleInspectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrailerDefect.class)) {
                    TrailerDefectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    CompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrailerDvir.class)) {
                    TrailerDvirRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrailerInspection.class)) {
                    TrailerInspectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HomeTerminal.class)) {
                    HomeTerminalRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Critical.class)) {
                    CriticalRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Driver.class)) {
                    DriverRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HosViolation.class)) {
                    HosViolationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StatusEvent.class)) {
                    StatusEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Timezone.class)) {
                    TimezoneRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dvir.class)) {
                    DvirRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StatusEventHistory.class)) {
                    StatusEventHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DotInspection.class)) {
                    DotInspectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DayLog.class)) {
                    DayLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Vehicle.class)) {
                    VehicleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object, or updates one when the update flag allows it, from a JSON object by
     * handing the realm, json and flag to the matching proxy; a JSONException raised by the proxy
     * leaves this method unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an instance, so checkClass runs
        // before the chain.
        checkClass(clazz);

        // clazz.cast on the proxy's result gives back the caller's type E, with the same
        // exact-class matching as the other chains.
        if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleDefect.class)) {
            return clazz.cast(VehicleDefectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DayLogUpdate.class)) {
            return clazz.cast(DayLogUpdateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleInspection.class)) {
            return clazz.cast(VehicleInspectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrailerDefect.class)) {
            return clazz.cast(TrailerDefectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(CompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrailerDvir.class)) {
            return clazz.cast(TrailerDvirRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrailerInspection.class)) {
            return clazz.cast(TrailerInspectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HomeTerminal.class)) {
            return clazz.cast(HomeTerminalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Critical.class)) {
            return clazz.cast(CriticalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Driver.class)) {
            return clazz.cast(DriverRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HosViolation.class)) {
            return clazz.cast(HosViolationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StatusEvent.class)) {
            return clazz.cast(StatusEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Timezone.class)) {
            return clazz.cast(TimezoneRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Dvir.class)) {
            return clazz.cast(DvirRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StatusEventHistory.class)) {
            return clazz.cast(StatusEventHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DotInspection.class)) {
            return clazz.cast(DotInspectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DayLog.class)) {
            return clazz.cast(DayLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(VehicleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class outside the nineteen throws here before the JSON is read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object from a JsonReader through the matching proxy; unlike the JSONObject
     * variant it takes no update flag, and an IOException from the proxy leaves this method
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is handed to any proxy, so a rejected class
        // leaves the reader untouched by this method.
        checkClass(clazz);

        if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleDefect.class)) {
            return clazz.cast(VehicleDefectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DayLogUpdate.class)) {
            return clazz.cast(DayLogUpdateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleInspection.class)) {
            return clazz.cast(VehicleInspectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrailerDefect.class)) {
            return clazz.cast(TrailerDefectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(CompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrailerDvir.class)) {
            return clazz.cast(TrailerDvirRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrailerInspection.class)) {
            return clazz.cast(TrailerInspectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HomeTerminal.class)) {
            return clazz.cast(HomeTerminalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Critical.class)) {
            return clazz.cast(CriticalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Driver.class)) {
            return clazz.cast(DriverRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HosViolation.class)) {
            return clazz.cast(HosViolationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StatusEvent.class)) {
            return clazz.cast(StatusEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Timezone.class)) {
            return clazz.cast(TimezoneRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Dvir.class)) {
            return clazz.cast(DvirRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StatusEventHistory.class)) {
            return clazz.cast(StatusEventHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DotInspection.class)) {
            return clazz.cast(DotInspectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DayLog.class)) {
            return clazz.cast(DayLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(VehicleRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class throws here, before any proxy reads from the stream.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object through the matching proxy, starting at depth 0
     * with the caller's maxDepth and cache passed through.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model class is the superclass of the generated RealmProxy
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Worked example: for a DayLogRealmProxy instance the superclass is DayLog, so the DayLog
        // branch calls DayLogRealmProxy.createDetachedCopy with current depth 0 and the given
        // maxDepth.
        if (clazz.equals(Form.class)) {
            // The literal 0 is the starting depth for the top-level object; maxDepth and cache go
            // to the proxy unchanged.
            return clazz.cast(FormRealmProxy.createDetachedCopy((Form)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VehicleDefect.class)) {
            return clazz.cast(VehicleDefectRealmProxy.createDetachedCopy((VehicleDefect)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DayLogUpdate.class)) {
            return clazz.cast(DayLogUpdateRealmProxy.createDetachedCopy((DayLogUpdate)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VehicleInspection.class)) {
            return clazz.cast(VehicleInspectionRealmProxy.createDetachedCopy((VehicleInspection)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TrailerDefect.class)) {
            return clazz.cast(TrailerDefectRealmProxy.createDetachedCopy((TrailerDefect)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(CompanyRealmProxy.createDetachedCopy((Company)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TrailerDvir.class)) {
            return clazz.cast(TrailerDvirRealmProxy.createDetachedCopy((TrailerDvir)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TrailerInspection.class)) {
            return clazz.cast(TrailerInspectionRealmProxy.createDetachedCopy((TrailerInspection)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HomeTerminal.class)) {
            return clazz.cast(HomeTerminalRealmProxy.createDetachedCopy((HomeTerminal)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Critical.class)) {
            return clazz.cast(CriticalRealmProxy.createDetachedCopy((Critical)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Driver.class)) {
            return clazz.cast(DriverRealmProxy.createDetachedCopy((Driver)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HosViolation.class)) {
            return clazz.cast(HosViolationRealmProxy.createDetachedCopy((HosViolation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StatusEvent.class)) {
            return clazz.cast(StatusEventRealmProxy.createDetachedCopy((StatusEvent)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Timezone.class)) {
            return clazz.cast(TimezoneRealmProxy.createDetachedCopy((Timezone)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Dvir.class)) {
            return clazz.cast(DvirRealmProxy.createDetachedCopy((Dvir)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StatusEventHistory.class)) {
            return clazz.cast(StatusEventHistoryRealmProxy.createDetachedCopy((StatusEventHistory)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DotInspection.class)) {
            return clazz.cast(DotInspectionRealmProxy.createDetachedCopy((DotInspection)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DayLog.class)) {
            return clazz.cast(DayLogRealmProxy.createDetachedCopy((DayLog)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(VehicleRealmProxy.createDetachedCopy((Vehicle)realmObject, 0, maxDepth, cache));
        } else {
            // Any other resolved class throws here, and no copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true; it does no branching and ignores the model classes.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
