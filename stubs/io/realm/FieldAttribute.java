// Stands in for Realm's io.realm.FieldAttribute, used by the migrations in db/migrations (which
// the in-memory store, starting empty at the current schema, never runs).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
