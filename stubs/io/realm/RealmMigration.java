// Stands in for Realm's io.realm.RealmMigration, implemented by the migrations in db/migrations.
// The in-memory store starts empty at the current schema, so it never runs one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
