// Stands in for Realm's io.realm.RealmList, the list field type of the models. Unmanaged it is a
// plain list. Once it belongs to a stored object, whatever is added or set is stored first (by
// primary key), as on a device.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    /** The store of the object holding this list, or null while unmanaged. */
    transient Store store;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, stored(element));
    }

    @Override
    public void add(int index, E element) {
        items.add(index, stored(element));
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    /** Deletes every member from the store (and so from this list). */
    public void deleteAllFromRealm() {
        Store.delete(new ArrayList<>(items));
        items.clear();
    }

    private E stored(E element) {
        return store == null ? element : store.upsert(element, new IdentityHashMap<>());
    }
}
