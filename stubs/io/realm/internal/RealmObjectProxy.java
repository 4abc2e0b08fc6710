// Stands in for Realm's io.realm.internal.RealmObjectProxy, the interface of the generated proxy
// subclasses that back managed objects on a device. The in-memory Realm stores the model objects
// themselves, so no class implements it; StatusEvent's constructor only tests for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
