/*
 * Stores holder devices in Realm behind a singleton. Reads open a realm, map the matching
 * HolderDeviceRealm records into HolderDevice wrappers and close the realm again. Each write runs
 * one transaction through a static helper that finds the record by deviceNumber or
 * deviceSerialNumber and edits it; the helper does nothing when no record matches. After each
 * write the calling thread blocks for up to 200 ms on a latch. A change listener, registered on a
 * background looper thread at construction, counts that latch down when the device results change.
 * Failures are swallowed and surface as false, null, an empty list or nothing.
 */
package com.brarera.iqos.reader.storage.helpers;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HolderDeviceStore extends RealmRepository<HolderDeviceRealm> {

    private static final String TAG = "k0";

    /**
     * Replaced on each waitForTransaction call. It is volatile so the listener running on the
     * handler thread sees the latest latch. It stays null until the first write.
     */
    private volatile CountDownLatch latch = null;
    /**
     * Held in fields so the live query and its listener stay referenced for as long as the store
     * exists, since Realm stops notifying once the results are garbage collected.
     */
    private RealmResults<HolderDeviceRealm> results;
    private RealmChangeListener<RealmResults<HolderDeviceRealm>> changeListener;

    private HolderDeviceStore() {
        super();
        // The inherited handler thread may already be running, so it is started only when not
        // alive. Registration is posted to its looper because Realm change listeners need a thread
        // with a Looper.
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }

        new Handler(handlerThread.getLooper()).post(this::registerChangeListener);
    }

    public static HolderDeviceStore getInstance() {
        return HolderDeviceStore.InstanceHolder.instance;
    }

    /**
     * Matches on the device number of the passed object, so a detached copy with the same number
     * still deletes the stored record.
     */
    private static void deleteDevice(HolderDeviceRealm device, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", device.getDeviceNumber())
                .findFirst();

        if (object != null) {
            object.deleteFromRealm();
        }
    }

    private static void save(HolderDeviceRealm holderDeviceRealm, Realm realm) {
        realm.copyToRealmOrUpdate(holderDeviceRealm);
    }

    /**
     * Notifications that arrive before the first write are ignored, because the latch is still
     * null then.
     */
    private void onResultsChanged(RealmResults element) {
        if (latch != null) {
            latch.countDown();
        }
    }

    private void registerChangeListener() {
        // The realm opened here is not closed, so that these results stay live on the handler
        // thread and keep delivering change notifications.
        results = openRealm().where(HolderDeviceRealm.class).findAll();
        changeListener = this::onResultsChanged;
        results.addChangeListener(changeListener);
    }

    private static void deleteAllDevices(Realm realm) {
        // Removes every holder device record in one call. PendingChargerDeviceRealm records are a
        // separate class and are not affected.
        realm.delete(HolderDeviceRealm.class);
    }

    private static void setAssetKeyIfMissing(String deviceSerialNumber, String assetKey, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceSerialNumber", deviceSerialNumber)
                .findFirst();

        // Only an empty asset key is filled in; an existing key is never overwritten. A serial
        // number with no record is a no-op.
        if (object != null && object.getAssetKey() == null) {
            object.setAssetKey(assetKey);
        }
    }

    private static void setConfigurationCodes(String deviceSerialNumber, ConfigurationCode configurationCodes,
                                              Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceSerialNumber", deviceSerialNumber)
                .findFirst();

        if (object != null) {
            object.setConfigurationCodes(configurationCodes);
        }
    }

    private static void updateDeviceFields(HolderDevice holderDevice, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", holderDevice.getDeviceNumber())
                .findFirst();

        String deviceSerialNumber = holderDevice.getSerialNumber();
        String assetKey = holderDevice.getAssetKey();
        String codeIdentify = holderDevice.getCodeIdentify();
        String productId = holderDevice.getProductId();
        String parentProductId = holderDevice.getParentProductId();
        String parentCodeIdentify = holderDevice.getParentCodeIdentify();
        String name = holderDevice.getName();
        String status = holderDevice.getStatus().getValue();
        boolean isBle = holderDevice.isBle();

        // Skips the write when no record has this device number, or when all nine compared fields
        // already match. The serial number takes part only in this comparison and is never
        // written. For example, if only the name differs, the asset key, product ids and BLE flag
        // are rewritten with their same values and the name is replaced.
        if (object == null || (
                Objects.equals(deviceSerialNumber, object.getDeviceSerialNumber()) &&
                        Objects.equals(assetKey, object.getAssetKey()) &&
                        Objects.equals(codeIdentify, object.getCodeIdentify()) &&
                        Objects.equals(productId, object.getProductId()) &&
                        Objects.equals(parentProductId, object.getParentProductId()) &&
                        Objects.equals(parentCodeIdentify, object.getParentCodeIdentify()) &&
                        Objects.equals(isBle, object.isBLE()) &&
                        Objects.equals(name, object.getName()) &&
                        Objects.equals(status, object.getStatus()))) {
            return;
        }

        // The asset key and product ids are written as given, even when null. The name is kept
        // unless the new value is non-null, and the status is kept unless it is non-null and
        // non-empty.
        object.setAssetKey(assetKey);

        // masked code identities are not stored
        if (!(codeIdentify == null || codeIdentify.isEmpty() || codeIdentify.contains("***"))) {
            object.setCodeIdentify(codeIdentify);
        }

        object.setProductId(productId);
        object.setParentProductId(parentProductId);
        object.setParentCodeIdentify(parentCodeIdentify);
        object.setBLE(isBle);
        if (name != null) {
            object.setName(name);
        }
        if (status != null && !status.isEmpty()) {
            object.setStatus(status);
        }
    }

    /**
     * Matches on the deviceSerialNumber field; the public caller passes a serial number here.
     */
    private static void setLatestFirmwareVersion(String deviceNumber, String version, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceSerialNumber", deviceNumber)
                .findFirst();

        if (object != null) {
            object.setLatestAvailableFwVersion(version);

        }
    }

    private static void setRegistrationFailureReason(HolderDevice holderDevice, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", holderDevice.getDeviceNumber())
                .findFirst();

        if (object != null) {
            object.setRegistrationFailureReason(holderDevice.getRegistrationFailureReason());
        }
    }

    private static void setSoftwareRevisions(HolderDevice holderDevice, Realm realm) {
        HolderDeviceRealm realmDevice = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", holderDevice.getDeviceNumber())
                .findFirst();

        if (realmDevice != null) {
            realmDevice.setSoftwareRevision(holderDevice.getSoftwareRevision());
            // The engine revision is taken from the wrapper's description field.
            realmDevice.setEngineSoftwareRevision(holderDevice.getDescription());
        }
    }

    /**
     * Writes the explicit status argument. updateStatus passes the wrapper's own status after
     * checking that it is not null.
     */
    private static void setStatus(HolderDevice holderDevice, DeviceStatus status, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", holderDevice.getDeviceNumber())
                .findFirst();

        if (object != null) {
            object.setStatus(status.getValue());
        }
    }

    private static void setUamAssetId(String deviceSerialNumber, String uamAssetId, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceSerialNumber", deviceSerialNumber)
                .findFirst();

        if (object != null) {
            object.setUamAssetId(uamAssetId);
        }
    }

    private static void setWasPaired(HolderDevice holderDevice, Realm realm) {
        HolderDeviceRealm object = realm.where(HolderDeviceRealm.class)
                .equalTo("deviceNumber", holderDevice.getDeviceNumber())
                .findFirst();

        if (object != null) {
            object.setWasPaired(holderDevice.isPaired());
        }
    }

    @Override
    public synchronized boolean deleteObject(final HolderDeviceRealm device) {
        // Pattern shared by the write methods: open a realm, apply the change inside
        // executeTransaction, wait on the listener, then let try-with-resources close the realm. A
        // true result means the transaction ran, not that a record matched; an unknown device
        // still gives true.
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> deleteDevice(device, transactionRealm));
            waitForTransaction();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized List<HolderDevice> getAll() {
        try (Realm realm = openRealm()) {
            // Records are converted while the realm is open, because try-with-resources closes it
            // only after the returned list is built. Any error gives an empty list.
            return Stream.of(realm.where(HolderDeviceRealm.class)
                    .findAll())
                    .map(HolderDevice::new)
                    .collect(Collectors.toList());
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @Nullable
    public synchronized HolderDevice getByDeviceNumber(long deviceNumber) {
        try (Realm realm = openRealm()) {
            // Returns null both when no record has this device number and when the query throws,
            // so callers cannot tell the two cases apart.
            HolderDeviceRealm holderDeviceRealm = realm.where(HolderDeviceRealm.class)
                    .equalTo("deviceNumber", deviceNumber)
                    .findFirst();

            if (holderDeviceRealm != null) {
                return new HolderDevice(holderDeviceRealm);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public synchronized HolderDevice getBySerialNumber(String serialNumber) {
        try (Realm realm = openRealm()) {
            // Same contract as the device-number lookup, keyed on deviceSerialNumber.
            HolderDeviceRealm holderDeviceRealm = realm.where(HolderDeviceRealm.class)
                    .equalTo("deviceSerialNumber", serialNumber)
                    .findFirst();

            if (holderDeviceRealm != null) {
                return new HolderDevice(holderDeviceRealm);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean save(HolderDeviceRealm holderDeviceRealm) {
        try (Realm realm = openRealm()) {
            // copyToRealmOrUpdate inserts the record or overwrites the stored one with the same
            // primary key.
            realm.executeTransaction(transactionRealm -> save(holderDeviceRealm, transactionRealm));
            waitForTransaction();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void deleteAll() {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> deleteAllDevices(transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    public synchronized void updateAssetKey(String deviceSerialNumber, String assetKey) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setAssetKeyIfMissing(deviceSerialNumber, assetKey, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    public void updateConfigurationCodes(String deviceSerialNumber, ConfigurationCode configurationCodes) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setConfigurationCodes(deviceSerialNumber, configurationCodes, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    public synchronized void updateDevice(HolderDevice holderDevice) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    updateDeviceFields(holderDevice, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    public synchronized void updateLatestFirmwareVersion(String deviceSerialNumber, String latestAvailableFwVersion) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setLatestFirmwareVersion(deviceSerialNumber, latestAvailableFwVersion, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean saveObject(HolderDeviceRealm qdm) {
        // Routes the generic repository save through the same transaction and wait as save.
        return save(qdm);
    }

    public synchronized void updateRegistrationFailureReason(HolderDevice holderDevice) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setRegistrationFailureReason(holderDevice, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false only when an exception occurs; a device number with no record still returns
     * true after the wait.
     */
    public synchronized boolean updateSoftwareRevisions(HolderDevice holderDevice) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setSoftwareRevisions(holderDevice, transactionRealm));
            waitForTransaction();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean updateStatus(HolderDevice holderDevice) {
        DeviceStatus status = holderDevice.getStatus();
        // A null status returns false without opening a realm. Otherwise the method returns false
        // only if the transaction fails.
        if (status != null) {
            try (Realm realm = openRealm()) {
                realm.executeTransaction(transactionRealm ->
                        setStatus(holderDevice, status, transactionRealm));
                waitForTransaction();
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public synchronized void updateUamAssetId(String deviceSerialNumber, String uamAssetId) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm ->
                    setUamAssetId(deviceSerialNumber, uamAssetId, transactionRealm));
            waitForTransaction();
        } catch (Exception ignored) {
        }
    }

    /**
     * Edits a pending charger record rather than a holder device, using a manually begun and
     * committed transaction. Returns false for a null status, for a serial number with no record,
     * or on any error.
     */
    public boolean setPendingUamStatus(String deviceSerial, String uamStatus) {
        if (uamStatus != null) {
            try (Realm realm = openRealm()) {
                PendingChargerDeviceRealm device = realm.where(PendingChargerDeviceRealm.class)
                        .equalTo("deviceSerialNumber", deviceSerial)
                        .findFirst();

                if (device != null) {
                    realm.beginTransaction();
                    device.setUamConnectionDeviceStatus(uamStatus);
                    realm.copyToRealmOrUpdate(device);
                    realm.commitTransaction();
                    waitForTransaction();
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public synchronized boolean updateWasPaired(HolderDevice holderDevice) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> setWasPaired(holderDevice, transactionRealm));
            waitForTransaction();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void waitForTransaction() {
        // A fresh latch is created for each write. The wait ends when the listener counts it down
        // or after 200 ms, and a timeout is not reported to the caller. On interruption the
        // thread's interrupt flag is restored so callers can still observe it.
        latch = new CountDownLatch(1);
        try {
            latch.await(200, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class InstanceHolder {
        /**
         * The store, and with it the listener registration, is created on the first getInstance
         * call.
         */
        private static final HolderDeviceStore instance = new HolderDeviceStore();
    }

}
