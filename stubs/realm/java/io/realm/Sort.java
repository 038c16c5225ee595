// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: Sort, in memory.
package io.realm;

/** Stands in for io.realm.Sort. */
public enum Sort {
    ASCENDING, DESCENDING
}
