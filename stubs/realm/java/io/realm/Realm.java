// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: Realm, in memory.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for io.realm.Realm (Realm Java): the members the app calls, over the in-memory
 * RealmStore. Every instance sees the same data; write transactions are serialized by one lock
 * and a cancelled transaction restores what it changed.
 */
public class Realm implements Closeable {

    private static final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (RealmStore.class) {
            RealmStore.openInstances++;
        }
    }

    /**
     * The context goes unused here, while real Realm needs it to locate where its files are
     * stored.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    /**
     * Every configuration reaches the same shared data, where real Realm opens a separate file for
     * each.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Fails, as the real one does, while any instance is still open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        // Counts open instances of every configuration, not just the given one, and only trims
        // list capacity instead of rewriting a file.
        synchronized (RealmStore.class) {
            if (RealmStore.openInstances > 0) {
                return false;
            }
            for (List<Object> rows : RealmStore.tables.values()) {
                ((ArrayList<Object>) rows).trimToSize();
            }
            return true;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Checks only the closed flag; real Realm also throws when an instance is used on a thread
     * other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        checkOpen();
        RealmStore.begin();
    }

    public void commitTransaction() {
        RealmStore.commit();
    }

    public void cancelTransaction() {
        RealmStore.cancel();
    }

    public boolean isInTransaction() {
        return RealmStore.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** The transaction runs on a background thread; callbacks come back on the caller's looper. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        // With no looper, callbacks run on the worker thread, while real Realm refuses callbacks
        // on a thread without a looper.
        Handler handler = looper != null ? new Handler(looper) : null;
        return new RealmAsyncTask(asyncExecutor.submit(() -> {
            Throwable failure = null;
            try (Realm realm = new Realm(configuration)) {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            }
            Throwable error = failure;
            Runnable callback = error == null
                    ? (onSuccess == null ? null : onSuccess::onSuccess)
                    : (onError == null ? null : () -> onError.onError(error));
            if (callback != null) {
                if (handler != null) {
                    handler.post(callback);
                } else {
                    callback.run();
                }
            }
        }));
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        return RealmStore.copyToStore(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return RealmStore.copyToStore(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    /** An unmanaged copy of a managed object, its linked objects and lists copied too. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        synchronized (RealmStore.class) {
            return (E) detach(object, new IdentityHashMap<>());
        }
    }

    private static Object detach(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(detach(item, copies));
            }
            return list;
        }
        if (!(value instanceof RealmModel) || copies.containsKey(value)) {
            return copies.getOrDefault(value, value);
        }
        try {
            Object copy = RealmStore.newInstance(value.getClass());
            copies.put(value, copy);
            for (java.lang.reflect.Field f : RealmStore.fields(value.getClass())) {
                f.set(copy, detach(f.get(value), copies));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(java.util.Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return RealmStore.create(clazz, primaryKeyValue);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return createObject(clazz, null);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        RealmStore.removeAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        synchronized (RealmStore.class) {
            for (Class<?> clazz : new ArrayList<>(RealmStore.tables.keySet())) {
                RealmStore.removeAll(clazz);
            }
        }
    }

    /** Data is shared in memory, so every instance is always up to date. */
    public void refresh() {
        checkOpen();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Each instance closes on its own; real Realm counts instances per thread and also throws
        // when one is closed from another thread.
        if (!closed) {
            closed = true;
            synchronized (RealmStore.class) {
                RealmStore.openInstances--;
            }
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
