// Stands in for Realm's io.realm.DynamicRealmObject, an object of a DynamicRealm read and written
// by field name, with the members the migrations in db/migrations call (never run by the
// in-memory store, which starts empty at the current schema).
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    final Map<String, Object> values = new HashMap<>();

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) values.get(fieldName);
    }

    public void setList(String fieldName, RealmList<DynamicRealmObject> list) {
        values.put(fieldName, list);
    }
}
