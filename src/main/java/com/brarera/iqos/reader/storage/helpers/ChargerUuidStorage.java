/*
 * Replaces a charger serial number with a random UUID string and stores the pair in Realm, so the
 * same serial number maps to the same UUID on later calls. The one instance comes from a lazily
 * initialised holder class, and because anonymizeSerialNumber is synchronized on it, two
 * concurrent first calls for one serial number cannot each store a different UUID. saveObject and
 * deleteObject change nothing and return false.
 */
package com.brarera.iqos.reader.storage.helpers;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.ChargerUuidObject;

import io.realm.Realm;

import java.util.UUID;

public class ChargerUuidStorage extends RealmRepository<ChargerUuidObject> {
    private static final String logTag = "S";

    private ChargerUuidStorage() {
    }

    public static ChargerUuidStorage getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null or empty input and any exception all yield an empty string, so the result does not tell
     * them apart. The Realm is opened for each call and closed by try-with-resources, apart from
     * the inherited realmHelper.
     */
    public synchronized String anonymizeSerialNumber(String serialNumber) {
        if (serialNumber == null || serialNumber.isEmpty())
            return "";
        try {
            try (Realm realm = openRealm()) {
                ChargerUuidObject chargerUuidObject = realm.where(ChargerUuidObject.class)
                        .equalTo("serialNumber", serialNumber)
                        .findFirst();
                if (chargerUuidObject == null) {
                    String anonymizedSerialNumber = UUID.randomUUID().toString();
                    realm.executeTransaction(r -> saveChargerUuidInTransaction(serialNumber, anonymizedSerialNumber, r));
                    return anonymizedSerialNumber;
                } else {
                    return chargerUuidObject.getAnonymizedSerialNumber();
                }
            }
        } catch (final Exception e) {
            String tmpVar = "Error during getAnonimyzedSerialNumber" + e.getMessage();
            return "";
        }
    }

    @Override
    public boolean saveObject(ChargerUuidObject object) {
        return false;
    }

    @Override
    public boolean deleteObject(ChargerUuidObject object) {
        return false;
    }

    private static void saveChargerUuidInTransaction(String serialNumber, String anonimyzedSerialNumber, Realm realm) {
        realm.copyToRealmOrUpdate(new ChargerUuidObject(serialNumber, anonimyzedSerialNumber));
    }

    private static class InstanceHolder {
        static final ChargerUuidStorage instance = new ChargerUuidStorage();
    }
}
