/*
 * Persists per-device usage statistics in Realm. Each serial number gets one statistic row, which
 * holds a list of record rows, and each record holds its own list of profile rows. replaceUsage is
 * the write path: it deletes the existing row for the serial, converts the given DeviceStats into
 * record objects and stores them in a transaction. getAllUsages reads them back, rebuilding
 * DeviceStats objects keyed by serial. One shared instance comes from getInstance, and every
 * public method is synchronized on it, so calls on that instance run one at a time.
 */
package com.brarera.iqos.reader.storage.helpers.usage;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.DeviceStats;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.ProfilesRecord;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UsageRecord;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.usage.DeviceStatisticRealm;
import com.brarera.iqos.reader.storage.objects.usage.DeviceStatisticRecordRealm;
import com.brarera.iqos.reader.storage.objects.usage.ProfilesRecordRealm;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

public class DeviceUsageRepository extends RealmRepository<DeviceStatisticRealm> {

    private final static String TAG = "d";

    /**
     * Builds the record list outside the transaction and then writes it in one transaction.
     * Returns false if any step throws, including the id lookup and the write itself.
     */
    private boolean insertUsage(String serial, DeviceStats usage) {
        try (Realm realmInstance = openRealm()) {

            final RealmList<DeviceStatisticRecordRealm> items = new RealmList<>();
            // Record ids start from the value RealmHelper gives for this class and are incremented
            // before each stored record. With a start of 10 and three kept records, the ids are
            // 11, 12 and 13.
            long id = RealmHelper.getIdNumber(DeviceStatisticRecordRealm.class, realmInstance);
            for (UsageRecord record : usage.getRecords()) {
                // Records with no usage at all are not stored
                if (record.getWithinDeltaCount() != 0 || record.getOutsideOfDeltaCount() != 0) {
                    id++;
                    RealmList<ProfilesRecordRealm> profiles = new RealmList<>();
                    // A record may carry no profile list. Null entries inside the list are also
                    // dropped, so the stored list can be shorter than the source.
                    if (record.getProfiles() != null) {
                        for (ProfilesRecord profileRecord : record.getProfiles()) {
                            if (profileRecord != null) {
                                profiles.add(new ProfilesRecordRealm(profileRecord));
                            }
                        }
                    }
                    items.add(new DeviceStatisticRecordRealm(record, id, profiles));
                }
            }

            // Only the final copy runs inside the transaction, so if it throws, Realm cancels it
            // and nothing of this usage is written.
            realmInstance.executeTransaction(stuff -> copyUsageToRealm(serial, usage, items, stuff));

        } catch (Exception e) {
            return false;
        } finally {
            closeRealm();
        }
        return true;
    }

    /**
     * Deletes only the first row matching the serial number, with its records and their profiles.
     * It does nothing when no row matches.
     */
    private static void deleteRealmBySerial(String serialNumber, Realm realm) {
        DeviceStatisticRealm realmItem = realm.where(DeviceStatisticRealm.class)
                .equalTo("deviceSerialNumber", serialNumber)
                .findFirst();

        if (realmItem != null) {
            for (DeviceStatisticRecordRealm record : realmItem.getRecords()) {
                record.getProfilesRecords().deleteAllFromRealm();
            }
            realmItem.getRecords().deleteAllFromRealm();
            realmItem.deleteFromRealm();
        }
    }

    /**
     * copyToRealmOrUpdate updates an existing row with the same primary key instead of failing,
     * and copies the linked record and profile objects along with it.
     */
    private static void copyUsageToRealm(String serial, DeviceStats usage, RealmList<DeviceStatisticRecordRealm> itemsList, Realm realm) {
        realm.copyToRealmOrUpdate(new DeviceStatisticRealm(serial, usage, itemsList, usage.getAvailableProfiles()));
    }

    /**
     * Clears the profile, record and statistic tables within the caller's transaction.
     */
    private static void deleteAllInRealm(Realm realm) {
        realm.delete(ProfilesRecordRealm.class);
        realm.delete(DeviceStatisticRecordRealm.class);
        realm.delete(DeviceStatisticRealm.class);
    }

    /**
     * Each DeviceStats is built while the Realm is still open, because managed rows cannot be read
     * after close. Rows sharing a serial overwrite each other in the map, and the later one wins.
     * Any failure returns an empty map rather than a partial one.
     */
    public synchronized Map<String, DeviceStats> getAllUsages() {
        try (Realm realm = openRealm()) {
            Map<String, DeviceStats> items = new HashMap<>();
            for (DeviceStatisticRealm realmStatisticRealm : realm.where(DeviceStatisticRealm.class).findAll()) {
                items.put(realmStatisticRealm.getDeviceSerialNumber(), new DeviceStats(realmStatisticRealm));
            }
            return items;

        } catch (Exception ex) {
            return new HashMap<>();
        }
    }

    public synchronized void clearAll() {
        try (Realm realm = openRealm()) {
            // All three tables are cleared in one transaction, so a failure leaves them as they
            // were. The exception is swallowed, and the caller gets no signal.
            realm.executeTransaction(DeviceUsageRepository::deleteAllInRealm);
        } catch (Exception ignored) {
        }
    }

    @Override
    public synchronized boolean saveObject(@NonNull DeviceStatisticRealm devStat) {
        return saveModel(devStat);
    }

    public synchronized boolean replaceUsage(String serial, DeviceStats usage) {
        // The removal result is not checked, so the return value reflects only the insert. Removal
        // and insert run in separate transactions.
        removeBySerialNumber(serial);
        return insertUsage(serial, usage);
    }

    public synchronized boolean removeBySerialNumber(String serialNumber) {
        try (Realm realm = openRealm()) {
            // Returns true even when no row matched, because the delete step does nothing in that
            // case.
            realm.executeTransaction(realmInstance -> deleteRealmBySerial(serialNumber, realmInstance));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public synchronized boolean deleteObject(@NonNull DeviceStatisticRealm item) {
        // Deletes by the item's serial rather than by the object itself, so an unmanaged copy
        // carrying the same serial also works.
        return removeBySerialNumber(item.getDeviceSerialNumber());
    }

    /**
     * The holder class defers creating the instance until getInstance first runs. JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final DeviceUsageRepository instance = new DeviceUsageRepository();
    }

    public static DeviceUsageRepository getInstance() {
        return InstanceHolder.instance;
    }
}
