/*
 * Routes Realm's schema, object creation, copy, insert and JSON operations for two model classes,
 * StatusEvent and DayLogHistory, to static methods on StatusEventRealmProxy and
 * DayLogHistoryRealmProxy. Each method first works out the model class, then tests it against the
 * two known classes in the same order and hands the call to the matching proxy. A class matching
 * neither reaches an else branch that throws the exception from getMissingProxyClassException.
 * Methods that receive an object rather than a Class find the model class from the object itself,
 * stepping up to the superclass when it is a managed proxy. The only state is the immutable
 * MODEL_CLASSES set.
 */
package io.realm;

import android.util.JsonReader;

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
 * Realm reaches both model classes only through the overrides below. Adding a model class
 * therefore means adding a branch to every method here, plus entries in MODEL_CLASSES and in the
 * schema map.
 */
@RealmModule
class HistoryModuleMediator extends RealmProxyMediator {

    /**
     * Holds the two model classes this mediator serves. It is built once in the static block and
     * wrapped unmodifiable, so the instance handed out by getModelClasses cannot be altered by
     * callers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(com.caltafen.db.StatusEvent.class);
        modelClasses.add(com.caltafen.db.history.DayLogHistory.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map on every call, with one entry per model class. Each entry's expected
        // schema comes from that proxy's static getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(com.caltafen.db.StatusEvent.class, io.realm.StatusEventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.caltafen.db.history.DayLogHistory.class, io.realm.DayLogHistoryRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass is called before any branch. A class it lets through but that matches neither
        // model class falls to the else branch and throws.
        checkClass(clazz);

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return io.realm.StatusEventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return io.realm.DayLogHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Uses the same check-then-dispatch pattern as createColumnInfo; the list is returned
        // exactly as the proxy gives it.
        checkClass(clazz);

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return io.realm.StatusEventRealmProxy.getFieldNames();
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return io.realm.DayLogHistoryRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The name comes from the proxy's getSimpleClassName, not from clazz itself.
        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return io.realm.StatusEventRealmProxy.getSimpleClassName();
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return io.realm.DayLogHistoryRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors below take no arguments, so the realm, row and column info must
        // be placed in this shared object context before a proxy is constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast here. A value of any other type fails with
            // ClassCastException before a proxy is made, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so if it throws, the finally block still
            // clears what was just stored.
            checkClass(clazz);

            if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
                // The new proxy is returned typed as E through clazz.cast.
                return clazz.cast(new io.realm.StatusEventRealmProxy());
            } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
                return clazz.cast(new io.realm.DayLogHistoryRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means a failed construction or an unknown class never leaves
            // this call's realm, row and column info in the context for the next newInstance.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable set on every call.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy subclass of its model, so getSuperclass recovers the model
        // class, while an unmanaged object is already the model class. For example, a
        // StatusEventRealmProxy instance resolves to StatusEvent.class, and a plain StatusEvent
        // resolves to itself.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // There is no checkClass call here: an object of any other class falls through to the else
        // branch and throws.
        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return clazz.cast(io.realm.StatusEventRealmProxy.copyOrUpdate(realm, (com.caltafen.db.StatusEvent) obj, update, cache));
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return clazz.cast(io.realm.DayLogHistoryRealmProxy.copyOrUpdate(realm, (com.caltafen.db.history.DayLogHistory) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Resolves the class the same way as copyOrUpdate. The caller's cache map is handed to the
        // proxy as it is.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            io.realm.StatusEventRealmProxy.insert(realm, (com.caltafen.db.StatusEvent) object, cache);
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            io.realm.DayLogHistoryRealmProxy.insert(realm, (com.caltafen.db.history.DayLogHistory) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache sized to the collection is created here. The same map is passed both to
        // the first-element insert and to the bulk insert of the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Every later element is routed by this first element's class. For example, with three
            // StatusEvent objects, the first goes through the single-object insert, and the other
            // two reach StatusEventRealmProxy.insert through the partly consumed iterator.
            if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
                io.realm.StatusEventRealmProxy.insert(realm, (com.caltafen.db.StatusEvent) object, cache);
            } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
                io.realm.DayLogHistoryRealmProxy.insert(realm, (com.caltafen.db.history.DayLogHistory) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This check is needed because a one-element collection is fully handled above,
            // leaving the iterator exhausted.
            if(iterator.hasNext()) {
                // the remaining elements
                if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
                    // The iterator is passed rather than the collection, so the proxy starts at
                    // the second element and the first is not inserted twice.
                    io.realm.StatusEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
                    io.realm.DayLogHistoryRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Single-object counterpart of the collection insertOrUpdate below; here the caller
        // supplies the cache.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            io.realm.StatusEventRealmProxy.insertOrUpdate(realm, (com.caltafen.db.StatusEvent) obj, cache);
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            io.realm.DayLogHistoryRealmProxy.insertOrUpdate(realm, (com.caltafen.db.history.DayLogHistory) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Mirrors the collection insert above step by step but calls insertOrUpdate on the
        // proxies. The same first-element routing, shared cache and empty-collection behaviour
        // apply.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
                io.realm.StatusEventRealmProxy.insertOrUpdate(realm, (com.caltafen.db.StatusEvent) object, cache);
            } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
                io.realm.DayLogHistoryRealmProxy.insertOrUpdate(realm, (com.caltafen.db.history.DayLogHistory) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection held only one object.
            if(iterator.hasNext()) {
                // the remaining elements
                if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
                    // Receives the iterator already positioned after the first object.
                    io.realm.StatusEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
                    io.realm.DayLogHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // JSON parsing is left to the proxy, and the update flag is passed through. A
        // JSONException it throws reaches the caller unchanged.
        checkClass(clazz);

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return clazz.cast(io.realm.StatusEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return clazz.cast(io.realm.DayLogHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The proxy consumes the reader, and an IOException from reading propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            return clazz.cast(io.realm.StatusEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return clazz.cast(io.realm.DayLogHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // detached copies are made from managed proxies, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.caltafen.db.StatusEvent.class)) {
            // Starts the copy at depth 0 and passes on the caller's maxDepth and cache map. Like
            // copyOrUpdate, it skips checkClass, so an unknown superclass ends in the else branch.
            return clazz.cast(io.realm.StatusEventRealmProxy.createDetachedCopy((com.caltafen.db.StatusEvent) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.caltafen.db.history.DayLogHistory.class)) {
            return clazz.cast(io.realm.DayLogHistoryRealmProxy.createDetachedCopy((com.caltafen.db.history.DayLogHistory) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Always returns true, whatever the state.
        return true;
    }
}
