// Stands in for Realm's io.realm.RealmResults: the stored objects a query matched, in its order.
// The list is fixed when the query runs (it does not follow later writes) and cannot be added to.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Throws IndexOutOfBoundsException when nothing matched. */
    public E first() {
        return rows.get(0);
    }

    public boolean deleteAllFromRealm() {
        Store.delete(rows);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
