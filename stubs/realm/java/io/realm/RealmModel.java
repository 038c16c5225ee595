// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmModel, in memory.
package io.realm;

/** Stands in for io.realm.RealmModel: marks a class whose objects the Realm stand-in stores. */
public interface RealmModel {
}
