// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmResults, in memory.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stands in for io.realm.RealmResults: a live view of a query. It is evaluated again after any
 * committed change, and its listeners are told on the thread (looper) that added them.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Class<E> clazz;
    private final Predicate<Object> predicate;
    private final Comparator<Object> order;
    private final Map<RealmChangeListener<RealmResults<E>>, Handler> listeners = new ConcurrentHashMap<>();
    private List<E> rows;
    private long evaluatedVersion = -1;

    RealmResults(Class<E> clazz, Predicate<Object> predicate, Comparator<Object> order) {
        this.clazz = clazz;
        this.predicate = predicate;
        this.order = order;
    }

    private synchronized List<E> rows() {
        if (rows == null || evaluatedVersion != RealmStore.version || RealmStore.writeLock.isHeldByCurrentThread()) {
            evaluatedVersion = RealmStore.version;
            List<E> result = new ArrayList<>();
            for (Object row : RealmStore.snapshot(clazz)) {
                if (predicate.test(row)) {
                    result.add(clazz.cast(row));
                }
            }
            if (order != null) {
                result.sort(order);
            }
            rows = result;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort sortOrder) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        Comparator<Object> byField = (a, b) -> RealmQuery.compare(RealmStore.read(a, field), RealmStore.read(b, field));
        return new RealmResults<>(clazz, predicate, sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            RealmStore.remove(row);
        }
        return !current.isEmpty();
    }

    /**
     * A null listener makes the map throw NullPointerException in this stub, whereas Realm rejects
     * it with IllegalArgumentException.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        listeners.put(listener, new Handler(looper));
        RealmStore.observed.add(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            RealmStore.observed.remove(this);
        }
    }

    /**
     * This stub posts to every listener after each commit, whether or not these rows changed,
     * whereas Realm calls a results listener only when its results changed.
     */
    void notifyListeners() {
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Handler> entry : listeners.entrySet()) {
            entry.getValue().post(() -> entry.getKey().onChange(this));
        }
    }
}
