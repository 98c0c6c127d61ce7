// Stands in for Realm's io.realm.Realm, whose store is a native library that cannot load on the
// JVM. One in-memory store per process, kept per model class. Objects that queries return are the
// stored rows (an edit made to them inside a transaction is kept); copyFromRealm gives detached
// copies. One lock guards the store; a transaction holds it from begin to commit.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final Realm INSTANCE = new Realm();

    private Realm() {
    }

    /** Starts the process's store empty. */
    public static void init(Context context) {
        LOCK.lock();
        try {
            TABLES.clear();
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * The same instance comes back every time and needs no close(), unlike Realm, whose instances
     * are counted per thread and must each be closed.
     */
    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * A nested begin on the same thread just takes the lock again here, where Realm throws
     * IllegalStateException.
     */
    public void beginTransaction() {
        LOCK.lock();
    }

    public void commitTransaction() {
        if (!LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a transaction");
        }
        LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // The block's changes are kept even when execute throws; Realm instead cancels the
            // transaction, dropping them, before rethrowing.
            commitTransaction();
        }
    }

    /** Stores a copy of the object, replacing the row with the same primary key if there is one. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        // No transaction is needed, as the method takes the lock itself; Realm throws
        // IllegalStateException outside a write transaction.
        LOCK.lock();
        try {
            return store(object, new IdentityHashMap<>());
        } finally {
            LOCK.unlock();
        }
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        LOCK.lock();
        try {
            // Any object is copied, even one never stored, where Realm throws
            // IllegalArgumentException for an unmanaged object.
            return detach(realmObject, new IdentityHashMap<>());
        } finally {
            LOCK.unlock();
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        LOCK.lock();
        try {
            Map<Object, Object> done = new IdentityHashMap<>();
            ArrayList<E> copies = new ArrayList<>();
            for (E object : realmObjects) {
                copies.add(detach(object, done));
            }
            return copies;
        } finally {
            LOCK.unlock();
        }
    }

    static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = TABLES.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(clazz, rows);
        }
        return rows;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    // Linked objects are stored in their own tables too (keyed when their class has a key).
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object, Map<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        List<RealmObject> rows = table(object.getClass());
        Field key = primaryKey(object.getClass());
        E row = null;
        if (key != null) {
            Object value = read(key, object);
            for (RealmObject r : rows) {
                if (Objects.equals(read(key, r), value)) {
                    row = (E) r;
                }
            }
        }
        if (row == null) {
            row = (E) newInstance(object.getClass());
            rows.add(row);
        }
        done.put(object, row);
        copyFields(object, row, done, true);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E detach(E object, Map<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        copyFields(object, copy, done, false);
        return copy;
    }

    private static void copyFields(Object from, Object to, Map<Object, Object> done, boolean toStore) {
        try {
            for (Field f : fields(from.getClass())) {
                Object value = f.get(from);
                if (value instanceof RealmObject) {
                    value = toStore ? store((RealmObject) value, done) : detach((RealmObject) value, done);
                }
                f.set(to, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getSimpleName() + " needs a no-argument constructor", e);
        }
    }
}
