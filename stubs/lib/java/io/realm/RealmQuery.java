// Stands in for Realm's io.realm.RealmQuery over the in-memory store of io.realm.Realm.
// Conditions read the declared field by reflection; conditions joined by or() form alternatives,
// the others must all hold.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private boolean orNext;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, v -> v instanceof Number && value instanceof Number
                ? compare((Number) v, (Number) value) == 0
                : v == null ? value == null : v.equals(value));
    }

    public RealmQuery<E> lessThan(String fieldName, Number value) {
        // A field that holds no number just fails the test here, where Realm throws for a
        // non-numeric field.
        return add(fieldName, v -> v instanceof Number && compare((Number) v, value) < 0);
    }

    public RealmQuery<E> or() {
        orNext = true;
        return this;
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        Realm.LOCK.lock();
        try {
            for (RealmObject row : Realm.table(clazz)) {
                if (matches(row)) {
                    return (E) row;
                }
            }
            return null;
        } finally {
            Realm.LOCK.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        Realm.LOCK.lock();
        try {
            // The list is a snapshot taken now, unlike Realm's RealmResults, which stay live and
            // follow later changes to the store.
            RealmResults<E> results = new RealmResults<>();
            for (RealmObject row : Realm.table(clazz)) {
                if (matches(row)) {
                    results.add((E) row);
                }
            }
            return results;
        } finally {
            Realm.LOCK.unlock();
        }
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        List<Predicate<Object>> current = alternatives.get(alternatives.size() - 1);
        if (orNext && !current.isEmpty()) {
            current = new ArrayList<>();
            alternatives.add(current);
        }
        orNext = false;
        current.add(row -> test.test(Realm.read(field, row)));
        return this;
    }

    private boolean matches(Object row) {
        for (List<Predicate<Object>> all : alternatives) {
            boolean ok = true;
            for (Predicate<Object> condition : all) {
                ok &= condition.test(row);
            }
            if (ok) {
                return true;
            }
        }
        return false;
    }

    private static int compare(Number a, Number b) {
        return Double.compare(a.doubleValue(), b.doubleValue());
    }
}
