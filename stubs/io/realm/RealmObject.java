// Stands in for Realm's io.realm.RealmObject, the base class of the models. Here it carries the
// object's place in the in-memory store: transient, so Gson and the store's own copies skip it.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /** The store holding this object, or null while it is unmanaged. */
    transient Store store;
    /** The object's key in its table: its primary key, or a fresh key when it has none. */
    transient Object key;
    transient boolean deleted;

    /** Removes the object from its table and from every list and link that holds it. */
    public final void deleteFromRealm() {
        Store.delete(Collections.singletonList(this));
    }
}
