// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmList, in memory.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** Stands in for io.realm.RealmList: a list field of a stored object. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** Deletes the list's objects from the Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            RealmStore.remove(object);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
