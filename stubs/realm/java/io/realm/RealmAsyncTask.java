// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmAsyncTask, in memory.
package io.realm;

import java.util.concurrent.Future;

/** Stands in for io.realm.RealmAsyncTask: a handle on a transaction started with executeTransactionAsync. */
public class RealmAsyncTask {

    private final Future<?> future;

    RealmAsyncTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
