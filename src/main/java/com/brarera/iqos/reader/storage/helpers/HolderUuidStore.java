/*
 * Looks up the anonymized serial number stored for a holder's serial number, through a singleton.
 * The generic repository save and delete hooks return false without touching storage.
 */
package com.brarera.iqos.reader.storage.helpers;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.HolderUuidObject;

public class HolderUuidStore extends RealmRepository<HolderUuidObject> {

    private HolderUuidStore() {

    }

    private static class InstanceHolder {
        static final HolderUuidStore instance = new HolderUuidStore();
    }

    public static HolderUuidStore getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean deleteObject(HolderUuidObject model) {
        return false;
    }

    /**
     * Opens the realm, returns null when no record has this serial number, and closes the realm in
     * finally. Query exceptions propagate to the caller.
     */
    public synchronized String findAnonymizedSerialNumber(String serialNumber) {
        open();
        try {
            HolderUuidObject object = realmHelper.realm.where(HolderUuidObject.class)
                    .equalTo("serialNumber", serialNumber)
                    .findFirst();
            return object != null ? object.getAnonymizedSerialNumber() : null;
        }finally {
            closeRealm();
        }
    }

    @Override
    public boolean saveObject(HolderUuidObject object) {
        return false;
    }
}
