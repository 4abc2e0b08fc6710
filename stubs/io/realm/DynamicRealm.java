// Stands in for Realm's io.realm.DynamicRealm, the string-keyed view of a Realm file that a
// RealmMigration works on, with the members the migrations in db/migrations call. The in-memory
// store starts empty at the current schema and never runs a migration; this only holds the
// schema and objects a migration builds.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        return schema.get(className).createObject(primaryKeyValue);
    }
}
