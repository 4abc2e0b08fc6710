// Stands in for Realm's io.realm.RealmObjectSchema, one class of a DynamicRealm with its fields
// and objects, with the members the migrations in db/migrations call (never run by the in-memory
// store, which starts empty at the current schema).
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    /** Field name to its Java type, or to the schema of the class it links to. */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Set<String> nullable = new HashSet<>();
    private final List<DynamicRealmObject> objects = new ArrayList<>();
    private String primaryKey;

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        fields.put(name, type);
        if (!type.isPrimitive()) nullable.add(name);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) primaryKey = name;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String name, RealmObjectSchema target) {
        fields.put(name, target);
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema target) {
        fields.put(name, target);
        for (DynamicRealmObject object : objects) object.setList(name, new RealmList<>());
        return this;
    }

    public RealmObjectSchema removeField(String name) {
        fields.remove(name);
        for (DynamicRealmObject object : objects) object.values.remove(name);
        return this;
    }

    public RealmObjectSchema setNullable(String name, boolean isNullable) {
        if (isNullable) nullable.add(name);
        else nullable.remove(name);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String name) {
        primaryKey = name;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new ArrayList<>(objects)) function.apply(object);
        return this;
    }

    DynamicRealmObject createObject(Object primaryKeyValue) {
        DynamicRealmObject object = new DynamicRealmObject();
        object.values.put(primaryKey, primaryKeyValue);
        objects.add(object);
        return object;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
