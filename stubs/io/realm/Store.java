// Stands in for Realm's native storage engine. An in-memory store per RealmConfiguration name,
// kept for the life of the process: one table per model class holding the stored (managed) model
// objects themselves, keyed by their @PrimaryKey value. Fields are read and written by reflection
// (static, transient and @Ignore fields are not stored). All access holds the lock on Store.class.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();

    static synchronized Store named(String name) {
        return STORES.computeIfAbsent(name, n -> new Store());
    }

    static synchronized List<Field> fields(Class<?> c) {
        List<Field> fields = FIELDS.get(c);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
                f.setAccessible(true);
                fields.add(f);
            }
            FIELDS.put(c, fields);
        }
        return fields;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
    }

    /** The value at a field name, or a dotted path through links such as "form.sent". */
    static Object value(Object o, String path) {
        for (String name : path.split("\\.")) {
            if (o == null) return null;
            o = read(field(o.getClass(), name), o);
        }
        return o;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + c.getName(), e);
        }
    }

    private static boolean isLink(Field f) {
        return RealmObject.class.isAssignableFrom(f.getType()) || RealmList.class.isAssignableFrom(f.getType());
    }

    /** The stored objects of a class that pass the test, in insertion order. */
    <E> List<E> rows(Class<E> c, Predicate<Object> test) {
        synchronized (Store.class) {
            List<E> rows = new ArrayList<>();
            Map<Object, RealmObject> table = tables.get(c);
            if (table != null) {
                for (RealmObject o : table.values()) {
                    if (test.test(o)) rows.add(c.cast(o));
                }
            }
            return rows;
        }
    }

    void clear() {
        tables.clear();
    }

    /**
     * Stores a copy of o and of everything it links to, or updates the stored object with o's
     * primary key in place. Returns the stored object; an object this store holds is returned as is.
     */
    @SuppressWarnings("unchecked")
    <E> E upsert(E o, Map<RealmObject, RealmObject> done) {
        synchronized (Store.class) {
            return (E) upsert((RealmObject) o, done);
        }
    }

    private RealmObject upsert(RealmObject o, Map<RealmObject, RealmObject> done) {
        if (o == null || o.store == this) return o;
        RealmObject stored = done.get(o);
        if (stored != null) return stored;
        Object key = new Object();
        for (Field f : fields(o.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) key = read(f, o);
        }
        Map<Object, RealmObject> table = tables.computeIfAbsent(o.getClass(), c -> new LinkedHashMap<>());
        stored = table.get(key);
        if (stored == null) {
            stored = newInstance(o.getClass());
            stored.store = this;
            stored.key = key;
            table.put(key, stored);
        }
        done.put(o, stored);
        for (Field f : fields(o.getClass())) {
            Object v = read(f, o);
            // As on a device, a stored object's list field is never null.
            if (v == null && RealmList.class.isAssignableFrom(f.getType())) v = new RealmList<>();
            if (v instanceof RealmObject) v = upsert((RealmObject) v, done);
            else if (v instanceof RealmList) v = upsertList((RealmList<?>) v, read(f, stored), done);
            write(f, stored, v);
        }
        return stored;
    }

    /** A list of this store holding the stored copies of src's members; old is reused if it is one. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> upsertList(RealmList<?> src, Object old, Map<RealmObject, RealmObject> done) {
        List<Object> members = new ArrayList<>();
        for (Object x : src) members.add(upsert((RealmObject) x, done));
        RealmList<Object> list = old instanceof RealmList && ((RealmList<?>) old).store == this
                ? (RealmList<Object>) old : new RealmList<>();
        list.store = this;
        list.items.clear();
        list.items.addAll(members);
        return list;
    }

    /**
     * Run after each write: objects that stored objects were given by their setters inside the
     * transaction are stored too, and links to deleted objects are dropped.
     */
    void sweep() {
        synchronized (Store.class) {
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (Map<Object, RealmObject> table : new ArrayList<>(tables.values())) {
                for (RealmObject row : new ArrayList<>(table.values())) {
                    for (Field f : fields(row.getClass())) {
                        if (!isLink(f)) continue;
                        Object v = read(f, row);
                        if (v instanceof RealmObject) {
                            RealmObject link = (RealmObject) v;
                            write(f, row, link.deleted ? null : upsert(link, done));
                        } else if (v instanceof RealmList) {
                            RealmList<?> list = (RealmList<?>) v;
                            if (list.store != this) write(f, row, list = upsertList(list, null, done));
                            list.items.removeIf(x -> ((RealmObject) x).deleted);
                        }
                    }
                }
            }
        }
    }

    /** Removes the objects from their tables, then from every list and link that holds them. */
    static void delete(Collection<?> objects) {
        synchronized (Store.class) {
            Set<Store> stores = new HashSet<>();
            for (Object x : objects) {
                RealmObject o = (RealmObject) x;
                if (o.store == null || o.deleted) continue;
                o.store.tables.get(o.getClass()).remove(o.key);
                o.deleted = true;
                stores.add(o.store);
            }
            for (Store s : stores) s.sweep();
        }
    }

    /** A deep unmanaged copy; an object met twice in the graph gets one copy. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E o, Map<Object, Object> done) {
        synchronized (Store.class) {
            if (o == null) return null;
            Object copy = done.get(o);
            if (copy != null) return (E) copy;
            copy = newInstance(o.getClass());
            done.put(o, copy);
            for (Field f : fields(o.getClass())) {
                Object v = read(f, o);
                if (v instanceof RealmObject) {
                    v = detach(v, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object x : (RealmList<?>) v) list.items.add(detach(x, done));
                    v = list;
                }
                write(f, copy, v);
            }
            return (E) copy;
        }
    }
}
