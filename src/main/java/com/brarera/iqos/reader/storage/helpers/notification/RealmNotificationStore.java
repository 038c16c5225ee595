/*
 * Keeps app notifications in Realm and gives the rest of the app one shared store for them,
 * reached through getInstance. Each public method opens its own Realm instance in
 * try-with-resources and hands the work to a private static helper, which runs inside a
 * transaction or query on that instance. Reads turn rows into NotificationWrapper objects while
 * the Realm is still open. Writes that give a row a new id use one above RealmHelper.getIdNumber,
 * and some of them tell AppEventDispatcher. Three methods run an async transaction and then block
 * on a BlockingResult that the transaction fills, so the caller still gets a return value.
 */
package com.brarera.iqos.reader.storage.helpers.notification;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.service.AppEventDispatcher;

import concurrency.BlockingResult;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;

import app.model.state.PushNotificationData;
import app.model.state.ReadState;

public class RealmNotificationStore extends RealmRepository<NotificationObject> {

    private static final String TAG = "w";

    /**
     * The holder class is only initialized on the first call here, and the JVM runs that
     * initialization once, so every caller gets the same store.
     */
    public static RealmNotificationStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RealmNotificationStore() {
    }

    private static class SingletonHolder {
        private static final RealmNotificationStore INSTANCE = new RealmNotificationStore();
    }

    @Override
    public boolean deleteObject(NotificationObject notificationObject) {
        return false;
    }

    /**
     * Returns true once the transaction finishes without throwing, even when no row had that id.
     * It returns false only when opening the Realm or running the transaction throws.
     */
    public boolean removeNotification(final NotificationWrapper notification) {
        boolean removeResult = false;
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> deleteNotification(notification, r));
            removeResult = true;
        } catch (Exception e) {
        }
        return removeResult;
    }

    private static void deleteNotification(final NotificationWrapper notification, Realm r) {
        // Matches on id alone, so a wrapper whose id is not stored makes this a no-op.
        NotificationObject notificationToBeDeleted = r.where(NotificationObject.class)
                .equalTo("id", (notification.getId()))
                .findFirst();
        if(notificationToBeDeleted != null){
            notificationToBeDeleted.deleteFromRealm();
        }
    }

    @NonNull
    public synchronized List<NotificationWrapper> getUndismissedNotifications() {
        List<NotificationWrapper> array;
        try (Realm realm = openRealm()) {
            // Filters out dismissed rows and sorts newest first. A timestamp of 2000 comes before
            // one of 1000.
            RealmResults<NotificationObject> results = realm.where(NotificationObject.class)
                    .equalTo("dismissed", false)
                    .sort("timestamp", Sort.DESCENDING)
                    .findAll();
            // The mapping runs inside the try block, while the Realm instance is still open. Any
            // failure gives an empty list, never null.
            array = Stream.of(results).map(NotificationWrapper::new).collect(Collectors.toList());
        } catch (Exception e) {
            array = Collections.emptyList();
        }
        return array;
    }

    @NonNull
    public synchronized List<NotificationWrapper> getAllNotifications() {
        List<NotificationWrapper> array;
        try (Realm realm = openRealm()) {
            // No filter and no sort are applied, so the list order is whatever Realm returns.
            RealmResults<NotificationObject> results = realm
                    .where(NotificationObject.class)
                    .findAll();
            array = Stream.of(results).map(NotificationWrapper::new).collect(Collectors.toList());
        } catch (Exception e) {
            array = Collections.emptyList();
        }
        return array;
    }

    /**
     * Only PELMELIN rows for this charger serial. An empty list is returned on failure.
     */
    public synchronized List<NotificationWrapper> getJalneNorNotifications(String deviceSN) {
        List<NotificationWrapper> array;
        try (Realm realm = openRealm()) {
            // The two equalTo calls are combined with AND. A row needs the charger serial and the
            // PELMELIN source to match.
            RealmResults<NotificationObject> results = realm
                    .where(NotificationObject.class)
                    .equalTo("chargerDeviceSerialNumber", deviceSN)
                    .equalTo("source", NotificationObject.NotificationSource.PELMELIN.name())
                    .findAll();

            array = results == null ? Collections.emptyList() : Stream.of(results).map(NotificationWrapper::new).toList();
        } catch (Exception e) {
            array = Collections.emptyList();
        }
        return array;
    }

    public synchronized boolean insert(NotificationObject obj) {
        boolean inserted = false;
        try (Realm realm = openRealm()) {
            // Returns true only if the transaction commits. Any exception leaves the result false.
            realm.executeTransaction(r -> insertInTransaction(obj, r));
            inserted = true;
        } catch (Exception e) {
        }
        return inserted;
    }

    private static void insertInTransaction(NotificationObject obj, Realm r) {
        // Overwrites any id the caller set. If RealmHelper.getIdNumber reports 41, the row is
        // stored with id 42.
        obj.setId(RealmHelper.getIdNumber(NotificationObject.class, r) + 1);
        r.insertOrUpdate(obj);
        // Runs inside the transaction lambda, so listeners are told before the commit happens.
        AppEventDispatcher.getInstance().notifyOnMainThread();
    }

    public synchronized void saveFromEntity(PushNotificationData result) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> upsertFromEntity(result, r));
        } catch (Exception e) {
        }
    }

    /**
     * Upserts a push notification keyed by entityID, so sending the same entity twice updates one
     * row and does not add a second.
     */
    private static void upsertFromEntity(PushNotificationData result, Realm r) {
        // Search for notification
        NotificationObject notification = r.where(NotificationObject.class).equalTo("entityID", result.getEntityId())
                .findFirst();

        // New notification, save it
        if (notification == null) {
            notification = new NotificationObject();
            // Only new rows get a fresh id. A matched row keeps its id, and the setters below
            // overwrite its fields.
            notification.setId(RealmHelper.getIdNumber(NotificationObject.class, r) + 1);
        }

        notification.setTimestamp(result.getTimestamp());
        notification.setHeadline(result.getHeadline());
        notification.setBody(result.getBody());
        notification.setSource(NotificationObject.NotificationSource.PUSH_NOTIFICATION);
        notification.setEntityName(result.getEntityName());
        notification.setEntityID(result.getEntityId());
        // Any read state other than READ stores the row as not viewed.
        notification.setViewed(ReadState.READ == result.getReadState());
        r.insertOrUpdate(notification);
    }

    public synchronized void deleteAll() {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> deleteAllNotifications(r));
            // Called after executeTransaction returns, so listeners are only told once the delete
            // has committed. If it throws, they are not told.
            AppEventDispatcher.getInstance().notifyOnMainThread();
        } catch (Exception e) {
        }
    }

    private static void deleteAllNotifications(final Realm r) {
        r.delete(NotificationObject.class);
    }

    public synchronized void deleteJalneNor() {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> deleteJalneNorNotifications(r));
        } catch (Exception e) {
        }
    }

    /**
     * Removes every PELMELIN row whatever its serial numbers. The two methods further down narrow
     * this by charger or by faulty device.
     */
    private static void deleteJalneNorNotifications(final Realm r) {
        final RealmResults<NotificationObject> notifications = r.where(NotificationObject.class)
                .equalTo("source", NotificationObject.NotificationSource.PELMELIN.name()).findAll();
        if (notifications != null) {
            notifications.deleteAllFromRealm();
        }
    }

    public synchronized void deleteUpdateAvailable() {
        try (Realm realm = openRealm()) {
            // Async, so this method returns before the rows are gone. Callers can't count on them
            // being removed when it returns.
            realm.executeTransactionAsync(r -> deleteUpdateAvailableNotifications(r));
        } catch (Exception e) {
        }
    }

    private static void deleteUpdateAvailableNotifications(final Realm r) {
        // Two separate queries clear the firmware-update source and the second update-available
        // source. Rows from other sources are left alone.
        r.where(NotificationObject.class)
                .equalTo("source", NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE.toString()).findAll()
                .deleteAllFromRealm();
        r.where(NotificationObject.class)
                .equalTo("source", NotificationObject.NotificationSource.KODAK_UPDATE_AVAILABLE.toString()).findAll()
                .deleteAllFromRealm();
    }

    /**
     * Matches on the charger serial number. deleteJalneNorForDevice matches on the serial of
     * the device that had the error.
     */
    public synchronized void deleteJalneNorForCharger(String deviceSN) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> deleteJalneNorForCharger(deviceSN, r));
        } catch (Exception e) {
        }
    }

    /**
     * Overloads the public method of the same name. This two-argument form is the one that runs
     * inside the transaction.
     */
    private static void deleteJalneNorForCharger(String deviceSN, Realm r) {
        final RealmResults<NotificationObject> notifications = r
                .where(NotificationObject.class)
                .equalTo("chargerDeviceSerialNumber", deviceSN)
                .equalTo("source", NotificationObject.NotificationSource.PELMELIN.name())
                .findAll();
        if (notifications != null) {
            notifications.deleteAllFromRealm();
        }
    }

    public synchronized void deleteJalneNorForDevice(String deviceSN) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(
                    r -> deleteJalneNorForDeviceWithError(deviceSN, r));
        } catch (Exception e) {
        }
    }

    /**
     * Same deletion as the charger variant, but the serial is matched against
     * deviceWithErrorSerialNumber.
     */
    private static void deleteJalneNorForDeviceWithError(String deviceSN, Realm r) {
        final RealmResults<NotificationObject> notifications =
                r.where(NotificationObject.class)
                        .equalTo("deviceWithErrorSerialNumber", deviceSN)
                        .equalTo("source", NotificationObject.NotificationSource.PELMELIN.name())
                        .findAll();
        if (notifications != null) {
            notifications.deleteAllFromRealm();
        }
    }

    public synchronized NotificationWrapper findAndRemoveFirmwareUpdate(String deviceSN) {
        final BlockingResult<NotificationWrapper> result = new BlockingResult<>();
        try (Realm realm = openRealm()) {
            // Queues the work on Realm's background thread, then blocks on result.get() until the
            // helper calls set. Null comes back when there is no match or when anything throws.
            realm.executeTransactionAsync(r -> removeFirmwareUpdateNotification(deviceSN, result, r));
            return result.get();
        } catch (Exception e) {
        }
        return null;
    }

    private static void removeFirmwareUpdateNotification(String deviceSN,
            BlockingResult<NotificationWrapper> result,
            Realm r) {
        // Only the first firmware-update row for this charger is taken, and the second
        // update-available source is not searched.
        NotificationObject notification = r.where(NotificationObject.class)
                .equalTo("source", NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE.toString())
                .equalTo("chargerDeviceSerialNumber", deviceSN)
                .findFirst();

        if (notification != null) {
            // The wrapper is built before deleteFromRealm because Realm invalidates a managed
            // object once it is deleted, and reading it after that throws.
            NotificationWrapper wrapper = new NotificationWrapper(notification);
            notification.deleteFromRealm();
            result.set(wrapper);
        } else {
            result.set(null);
        }
    }

    /**
     * Blocks the same way as findAndRemoveFirmwareUpdate. Returns the new notification, or null
     * when one already exists and is still active.
     */
    public synchronized NotificationWrapper createUpdateNotification(String deviceSN, boolean isForKodak) {
        final BlockingResult<NotificationWrapper> result = new BlockingResult<>();
        try (Realm realm = openRealm()) {
            realm.executeTransactionAsync(r -> createUpdateNotification(isForKodak, deviceSN, result, r));
            return result.get();
        } catch (Exception e) {
        }
        return null;
    }

    private static void createUpdateNotification(boolean isForKodak, String deviceSN, BlockingResult<NotificationWrapper> result, Realm r) {
        // isForKodak only chooses which update source to search for and then to store. The charger
        // serial must match either way.
        NotificationObject dbNotification = r.where(NotificationObject.class)
                .equalTo("source", isForKodak ?
                        NotificationObject.NotificationSource.KODAK_UPDATE_AVAILABLE.toString() :
                        NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE.toString())
                .equalTo("chargerDeviceSerialNumber", deviceSN)
                .findFirst();

        // An undismissed row for this charger blocks a duplicate and sets null. A dismissed row
        // does not block: a new row is added beside it with a new id, and the dismissed one is
        // kept.
        if (dbNotification == null || dbNotification.isDismissed()) {
            NotificationObject notification = new NotificationObject();
            notification.setId(RealmHelper.getIdNumber(NotificationObject.class, r) + 1);
            notification.setViewed(false);
            notification.setDismissed(false);

            notification.setSource(isForKodak ?
                    NotificationObject.NotificationSource.KODAK_UPDATE_AVAILABLE :
                    NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE);
            notification.setChargerDeviceSerialNumber(deviceSN);
            // The timestamp is wall-clock time at creation, so this row sorts at the top of the
            // undismissed list.
            notification.setTimestamp(System.currentTimeMillis());

            r.insertOrUpdate(notification);
            result.set(new NotificationWrapper(notification));
        } else {
            result.set(null);
        }
    }

    /**
     * Blocks until the transaction has set the stored troubleshooting row, then returns it
     * wrapped. Returns null if anything throws.
     */
    public synchronized NotificationWrapper setAutomaticTroubleshooting(Boolean isDismissed) {
        final BlockingResult<NotificationWrapper> result = new BlockingResult<>();
        try (Realm realm = openRealm()) {
            realm.executeTransactionAsync(r -> setAutomaticTroubleshootingNotification(isDismissed, result, r));
            return result.get();
        } catch (Exception e) {
        }
        return null;
    }

    private static void setAutomaticTroubleshootingNotification(Boolean isDismissed, BlockingResult<NotificationWrapper> result, Realm r) {
        // One row is shared for this source and reused. Each call refreshes its timestamp and does
        // not add another row.
        NotificationObject notification = r.where(NotificationObject.class)
                .equalTo("source", NotificationObject.NotificationSource.AUTOMATIC_DEVICE_TROUBLESHOOTING.toString())
                .findFirst();

        if (notification == null) {
            notification = new NotificationObject();
            notification.setId(RealmHelper.getIdNumber(NotificationObject.class, r) + 1);
        }
        notification.setTimestamp(System.currentTimeMillis());
        // Un-dismissing also marks the row unread so it shows as new again. Dismissing leaves the
        // viewed flag as it was.
        if (!isDismissed) {
            notification.setViewed(false);
        }
        notification.setDismissed(isDismissed);
        notification.setSource(NotificationObject.NotificationSource.AUTOMATIC_DEVICE_TROUBLESHOOTING);

        r.insertOrUpdate(notification);
        result.set(new NotificationWrapper(notification));
    }

    /**
     * Like removeNotification, this returns true whenever the transaction finishes, whether or not
     * a row with that id was found.
     */
    public boolean updateDismissedNotification(final NotificationWrapper notification) {
        boolean removeResult = false;
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> updateDismissed(notification, r));
            removeResult = true;
        } catch (Exception e) {
        }
        return removeResult;
    }

    @Override
    public boolean saveObject(NotificationObject obj) {
        // Goes through insert, so a saved object always gets a freshly assigned id and listeners
        // are told.
        return insert(obj);
    }

    public synchronized void updateViewedNotification(final NotificationWrapper notification) {
        try (Realm realm = openRealm()) {
            // Async, so the viewed flag may not yet be stored when this returns.
            realm.executeTransactionAsync(r -> updateViewed(notification, r));
        } catch (Exception e) {
        }
    }

    private static void updateDismissed(final NotificationWrapper notification, Realm r) {
        NotificationObject notificationToBeUpdated = r.where(NotificationObject.class)
                .equalTo("id", (notification.getId()))
                .findFirst();

        if(notificationToBeUpdated != null) {
            // Only the dismissed flag is copied from the wrapper to the stored row with the same
            // id. Listeners are told only when that row exists.
            notificationToBeUpdated.setDismissed(notification.isDismissed());
            AppEventDispatcher.getInstance().notifyOnMainThread();
        }
    }

    private static void updateViewed(final NotificationWrapper notification, Realm r) {
        NotificationObject notificationToBeUpdated = r.where(NotificationObject.class)
                .equalTo("id", (notification.getId()))
                .findFirst();

        if(notificationToBeUpdated != null) {
            // Only the viewed flag is copied from the wrapper. When no row has the id, nothing
            // changes and no one is told.
            notificationToBeUpdated.setViewed(notification.isViewed());
            AppEventDispatcher.getInstance().notifyOnMainThread();
        }
    }

}
