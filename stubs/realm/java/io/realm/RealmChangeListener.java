// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmChangeListener, in memory.
package io.realm;

/** Stands in for io.realm.RealmChangeListener: told after each committed write transaction. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
