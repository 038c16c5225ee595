// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmObject, in memory.
package io.realm;

/** Stands in for io.realm.RealmObject: the base of stored classes. */
public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static void deleteFromRealm(RealmModel object) {
        if (!RealmStore.isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmStore.remove(object);
    }
}
