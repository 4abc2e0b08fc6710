// Stands in for Realm's io.realm.Sort, the order of RealmQuery.sort / findAllSorted.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
