// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmStore, in memory.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's native core (which loads on Android devices only): one in-memory database
 * shared by every Realm instance of the process. Tables hold the managed objects themselves;
 * objects handed in by the app are copied field by field, linked objects and lists included.
 */
final class RealmStore {

    static final Map<Class<?>, List<Object>> tables = new HashMap<>();
    static final ReentrantLock writeLock = new ReentrantLock();
    static final List<RealmResults<?>> observed = new CopyOnWriteArrayList<>();
    static volatile long version;
    static int openInstances;

    /** Field values of every managed object touched by the running write transaction. */
    private static Map<Object, Object[]> undo;
    private static Map<Class<?>, List<Object>> undoTables;

    private RealmStore() {
    }

    static synchronized List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static synchronized List<Object> snapshot(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            try {
                value = field(value.getClass(), name).get(value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static synchronized boolean isManaged(Object object) {
        List<Object> rows = tables.get(object.getClass());
        if (rows != null) {
            for (Object row : rows) {
                if (row == object) {
                    return true;
                }
            }
        }
        return false;
    }

    static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static synchronized <E> E copyToStore(E object, boolean update) {
        checkInTransaction();
        if (isManaged(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Field pk = primaryKey(clazz);
        Object existing = null;
        // With update true and no @PrimaryKey field, this stub inserts a new row, whereas Realm's
        // copyToRealmOrUpdate rejects such a class with IllegalArgumentException.
        if (pk != null) {
            Object key = read(object, pk.getName());
            for (Object row : table(clazz)) {
                if (Objects.equals(read(row, pk.getName()), key)) {
                    existing = row;
                    break;
                }
            }
            if (existing != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        }
        try {
            @SuppressWarnings("unchecked")
            E target = existing != null ? (E) existing : (E) newInstance(clazz);
            remember(target);
            for (Field f : fields(clazz)) {
                f.set(target, copyValue(f.get(object), update));
            }
            if (existing == null) {
                rememberTable(clazz);
                table(clazz).add(target);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value, boolean update) {
        if (value instanceof RealmModel) {
            return copyToStore(value, update);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(item instanceof RealmModel ? copyToStore(item, update) : item);
            }
            return list;
        }
        return value;
    }

    static Object newInstance(Class<?> clazz) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    static synchronized void remove(Object object) {
        checkInTransaction();
        List<Object> rows = tables.get(object.getClass());
        if (rows != null) {
            rememberTable(object.getClass());
            rows.removeIf(row -> row == object);
        }
    }

    static synchronized void removeAll(Class<?> clazz) {
        checkInTransaction();
        rememberTable(clazz);
        table(clazz).clear();
    }

    static synchronized <E> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        try {
            E object = clazz.cast(newInstance(clazz));
            Field pk = primaryKey(clazz);
            // When the class has no @PrimaryKey field, this stub ignores primaryKeyValue, whereas
            // Realm's createObject throws when given a key value for such a class.
            if (pk != null) {
                for (Object row : table(clazz)) {
                    if (Objects.equals(read(row, pk.getName()), primaryKeyValue)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                    }
                }
                pk.set(object, primaryKeyValue);
            }
            rememberTable(clazz);
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() > 1) {
            writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        synchronized (RealmStore.class) {
            undo = new IdentityHashMap<>();
            undoTables = new HashMap<>();
            // Managed objects may be changed through their setters, so every row is remembered.
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    remember(row);
                }
            }
        }
    }

    private static void remember(Object row) {
        if (undo == null || undo.containsKey(row)) {
            return;
        }
        List<Field> fields = fields(row.getClass());
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                Object value = fields.get(i).get(row);
                values[i] = value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        undo.put(row, values);
    }

    private static void rememberTable(Class<?> clazz) {
        if (undoTables != null && !undoTables.containsKey(clazz)) {
            undoTables.put(clazz, new ArrayList<>(table(clazz)));
        }
    }

    static void commit() {
        checkInTransaction();
        synchronized (RealmStore.class) {
            undo = null;
            undoTables = null;
            version++;
        }
        writeLock.unlock();
        for (RealmResults<?> results : observed) {
            results.notifyListeners();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void cancel() {
        checkInTransaction();
        synchronized (RealmStore.class) {
            try {
                for (Map.Entry<Object, Object[]> entry : undo.entrySet()) {
                    List<Field> fields = fields(entry.getKey().getClass());
                    for (int i = 0; i < fields.size(); i++) {
                        Object value = entry.getValue()[i];
                        Object current = fields.get(i).get(entry.getKey());
                        if (value instanceof ArrayList && current instanceof RealmList) {
                            ((RealmList) current).clear();
                            ((RealmList) current).addAll((Collection) value);
                        } else {
                            fields.get(i).set(entry.getKey(), value);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            tables.putAll(undoTables);
            undo = null;
            undoTables = null;
        }
        writeLock.unlock();
    }
}
