// Stands in for Realm's io.realm.RealmModel, the marker interface of storable model classes.
package io.realm;

public interface RealmModel {
}
