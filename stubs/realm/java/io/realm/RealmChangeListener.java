package io.realm;

/** Stands in for io.realm.RealmChangeListener: told after each committed write transaction. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
