/*
 * Shared base for the Realm-backed stores of one model type T: subclasses supply saveObject and
 * deleteObject and inherit helpers that work through the RealmHelper held in realmHelper. open
 * replaces that helper after closing the previous Realm, and closeRealm closes it and sets the
 * field to null. The transaction and copy helpers therefore only work between those two calls;
 * after closeRealm they fail on the null field. deleteOlderThan, findAll and saveModel each run
 * open, then their work, then closeRealm, and are synchronized on the instance. openRealm instead
 * returns a separate default Realm that the caller must close.
 */
package com.brarera.iqos.reader.storage;

import android.os.HandlerThread;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RealmRepository<T extends RealmModel> {

    public static final String consumerIdKey = "consumerId";
    public static final int defaultLimit = 200;
    private static final String threadName = "c";
    protected final HandlerThread handlerThread;
    protected RealmHelper realmHelper;

    protected RealmRepository() {
        handlerThread = new HandlerThread(threadName);
    }

    private static void copyOrUpdateInTransaction(RealmModel object, Realm realm) {
        realm.copyToRealmOrUpdate(object);
    }

    private String getSimpleClassName() {
        return this.getClass()
                .getSimpleName();
    }

    /**
     * Removes every record of clazz whose creationTimeStamp is below timestamp and whose
     * isSynchronized is true; records not yet synchronized are kept however old they are.
     */
    private void deleteSyncedOlderThan(Class clazz, long timestamp, Realm realm) {
        realmHelper.realm.where(clazz)
                .lessThan("creationTimeStamp", timestamp)
                .equalTo("isSynchronized", true)
                .findAll()
                .deleteAllFromRealm();
    }

    public abstract boolean saveObject(@NonNull T object);

    public abstract boolean deleteObject(@NonNull T object);

    public void beginTransaction() {
        realmHelper.realm.beginTransaction();
    }

    protected void cancelTransaction() {
        realmHelper.realm.cancelTransaction();
    }

    public void closeRealm() {
        if (realmHelper != null) {
            realmHelper.realm.close();
            realmHelper = null;
        }
    }

    protected void commitTransaction() {
        realmHelper.realm.commitTransaction();
    }

    protected void commitQuietly() {
        try {
            realmHelper.realm.commitTransaction();
        } catch (Exception e) {

        }
    }

    protected T saveToRealm(T data) {
        return realmHelper.realm.copyToRealm(data);
    }

    protected T saveOrUpdate(T data) {
        return realmHelper.realm.copyToRealmOrUpdate(data);
    }

    public List<T> saveAllOrUpdate(List<T> data) {
        return realmHelper.realm.copyToRealmOrUpdate(data);
    }

    public synchronized void deleteOlderThan(Class<T> clazz, Date historyDeeperThanMax) {
        // Date.getTime gives milliseconds and the integer division truncates to whole seconds, so
        // 90500 ms becomes 90, and creationTimeStamp is compared with that seconds value. Any
        // failure inside the transaction is swallowed.
        long timestamp = (historyDeeperThanMax.getTime()) / 1000L;
        open();
        try {
            realmHelper.realm.executeTransaction(realm -> deleteSyncedOlderThan(clazz, timestamp, realm));
        } catch (Exception e) {
            String tmpVar = "" + e.getMessage();
        } finally {
            closeRealm();
        }
    }

    public synchronized List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            open();
            RealmResults<T> realmResults = realmHelper.realm.where(clazz)
                    .findAll();
            for (int i = 0; i < realmResults.size(); i++) {
                T realmModel = realmResults.get(i);
                if (realmModel != null) {
                    // copyFromRealm detaches each object, which keeps the returned list readable
                    // after closeRealm runs in the finally block; null entries are skipped.
                    list.add(realmHelper.realm.copyFromRealm(realmModel));
                }
            }
        } finally {
            closeRealm();
        }
        return list;
    }

    protected Realm openRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * A failure while closing the old Realm is ignored, so a stale or already closed helper cannot
     * stop a new one from being created.
     */
    protected RealmHelper reconnect() {
        if (realmHelper != null) {
            try {
                realmHelper.realm.close();
            } catch (Exception e) {
            }
        }
        realmHelper = new RealmHelper();
        return realmHelper;
    }

    public void open() {
        reconnect();
    }

    public synchronized boolean saveModel(T object) {
        open();
        try {
            realmHelper.realm.executeTransaction(realm -> copyOrUpdateInTransaction(object, realm));
        } catch (Exception e) {
            // executeTransaction cancels the transaction when the lambda throws, so false means
            // the copy was not committed.
            return false;
        } finally {
            closeRealm();
        }
        return true;
    }
}
