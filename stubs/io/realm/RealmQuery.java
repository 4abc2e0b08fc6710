// Stands in for Realm's io.realm.RealmQuery over the in-memory store. Field names are the models'
// Java field names; a dotted name follows links ("form.sent"). Conditions are joined by AND;
// or() starts an alternative inside the current group.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Store store;
    private final Class<E> clazz;
    /** Open groups, innermost first. A group is a list of alternatives; each must hold entirely. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return same(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return same(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return same(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return same(field, value);
    }

    public RealmQuery<E> in(String field, String[] values) {
        return on(field, x -> Arrays.asList(values).contains(x));
    }

    /** Both bounds included. */
    public RealmQuery<E> between(String field, long from, long to) {
        return on(field, x -> x != null && compare(x, from) >= 0 && compare(x, to) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return on(field, x -> x != null && compare(x, value) >= 0);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return on(field, x -> x != null && compare(x, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return on(field, x -> x != null && compare(x, value) <= 0);
    }

    /** A null string counts as empty. */
    public RealmQuery<E> isEmpty(String field) {
        return on(field, x -> x == null || x.toString().isEmpty());
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return on(field, x -> x != null && !x.toString().isEmpty());
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    /**
     * Realm's findAll gives live results that follow later commits on a Looper thread, and it
     * throws when used off its Realm's thread. Here the rows are the matches at this moment, and
     * any thread may run the query.
     */
    public RealmResults<E> findAll() {
        synchronized (Store.class) {
            List<E> rows = store.rows(clazz, o -> matches(groups.getLast(), o));
            if (sortField != null) {
                int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
                rows.sort((a, b) -> sign * compare(Store.value(a, sortField), Store.value(b, sortField)));
            }
            return new RealmResults<>(rows);
        }
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return sort(field, order).findAll();
    }

    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> same(String field, Object value) {
        return on(field, x -> compare(x, value) == 0);
    }

    private RealmQuery<E> on(String field, Predicate<Object> test) {
        return add(o -> test.test(Store.value(o, field)));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object o) {
        for (List<Predicate<Object>> all : group) {
            if (all.stream().allMatch(p -> p.test(o))) return true;
        }
        return false;
    }

    /** Null first; numbers by value whatever their boxed type. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
