/*
 * Keeps received buddy notifications in Realm behind one lazily created shared instance. Each
 * method opens its own Realm in try-with-resources and closes it before returning, so no managed
 * object is handed out; the read path turns the newest row into a wrapper first. Most methods are
 * synchronized on the instance. Failures are caught and turned into false, null, 0 or nothing, and
 * clear removes every row at once.
 */
package com.brarera.iqos.reader.storage.helpers.notification;

import androidx.annotation.Nullable;

import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.notification.BuddyNotificationObject;
import com.brarera.iqos.reader.storage.wrapper.notification.BuddyNotificationWrapper;

import io.realm.Realm;
import io.realm.Sort;

/**
 * Buddy app notifications received by push. They count as unread until the buddy app is opened,
 * which clears them.
 */
public class NotificationStorage extends RealmRepository<BuddyNotificationObject> {

    private NotificationStorage() {
    }

    private static class InstanceHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call; JVM class initialization runs this once even with concurrent callers.
         */
        private static final NotificationStorage instance = new NotificationStorage();
    }

    public static NotificationStorage getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean saveObject(BuddyNotificationObject object) {
        // Delegates to the base repository's saveModel and, unlike the other writers here, takes
        // no lock on this instance.
        return saveModel(object);
    }

    /**
     * Removes the stored notification with the object's id; false when the transaction fails.
     */
    @Override
    public synchronized boolean deleteObject(BuddyNotificationObject object) {
        try (Realm realm = openRealm()) {
            // executeTransaction commits when the lambda returns, and cancels and rethrows when it
            // throws; the rethrow lands in the catch below.
            realm.executeTransaction(r -> {
                BuddyNotificationObject stored = r.where(BuddyNotificationObject.class)
                        .equalTo(BuddyNotificationObject.ID, object.getId())
                        .findFirst();
                // A missing row is not an error: the transaction still commits and the method
                // returns true.
                if (stored != null) {
                    stored.deleteFromRealm();
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stored under the next free id; the wrapper's own id is not used.
     */
    public synchronized void saveBuddyNotification(BuddyNotificationWrapper notification) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> {
                BuddyNotificationObject object = new BuddyNotificationObject();
                // The id is read inside the write transaction, and Realm write transactions run
                // one at a time, so no other write can add a row between reading and storing; if
                // getIdNumber yields 7, this row is stored as 8.
                object.setId(RealmHelper.getIdNumber(BuddyNotificationObject.class, r) + 1);
                object.setHeadline(notification.getHeadline());
                object.setBody(notification.getBody());
                object.setSurveyId(notification.getSurveyId());
                object.setCorrelationId(notification.getCorrelationId());
                object.setDeviceSerialNumber(notification.getDeviceSerialNumber());
                object.setTimestamp(notification.getTimestamp());
                // With a fresh id this inserts; copyToRealmOrUpdate overwrites only when a row
                // with the same primary key already exists.
                r.copyToRealmOrUpdate(object);
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The latest one, or null when none is stored.
     */
    @Nullable
    public synchronized BuddyNotificationWrapper getBuddyNotification() {
        try (Realm realm = openRealm()) {
            BuddyNotificationObject latest = realm.where(BuddyNotificationObject.class)
                    .sort(BuddyNotificationObject.TIMESTAMP, Sort.DESCENDING)
                    .findFirst();
            // The wrapper is built while the Realm is still open, because a managed object cannot
            // be read after its Realm is closed.
            return latest == null ? null : new BuddyNotificationWrapper(latest);
        } catch (Exception e) {
            // To callers, an exception looks the same as an empty table.
            return null;
        }
    }

    /**
     * 0 when none is stored.
     */
    public long getLatestTimestamp() {
        // Goes through the synchronized read, so this method takes no lock of its own.
        BuddyNotificationWrapper latest = getBuddyNotification();
        return latest == null ? 0 : latest.getTimestamp();
    }

    public synchronized long getUnreadCount() {
        try (Realm realm = openRealm()) {
            // Every stored row counts as unread; rows leave through deleteObject or clear.
            return realm.where(BuddyNotificationObject.class).count();
        } catch (Exception e) {
            return 0;
        }
    }

    public synchronized void clear() {
        try (Realm realm = openRealm()) {
            // Deletes all rows of the type in one transaction; on failure the transaction is
            // cancelled, every row stays, and nothing is reported.
            realm.executeTransaction(r -> r.delete(BuddyNotificationObject.class));
        } catch (Exception ignored) {
        }
    }
}
