/*
 * Keeps paired charger records in Realm, one row per serial number. Every call opens its own Realm
 * through openRealm and closes it with try-with-resources. The methods that touch Realm are
 * synchronized on the single instance, so they never run at the same time. Reads turn managed rows
 * into ChargerDevice copies while the Realm is still open. Single-field and detail updates go
 * through change, which looks up the row by serial inside a transaction and applies a lambda to
 * it. Failures are swallowed: writers return false or nothing, and readers return null or a list.
 */
package com.brarera.iqos.reader.storage.helpers;

import androidx.annotation.Nullable;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of the paired chargers, keyed by deviceSerialNumber. Readers get ChargerDevice copies
 * built while the Realm is open; writers change the stored row of one serial in a transaction and
 * return quietly when no row has that serial. Each call opens and closes its own Realm.
 */
public class ChargerDeviceStorage extends RealmRepository<ChargerDeviceRealm> {

    /**
     * One edit applied to the managed row inside the open transaction; the realm is passed so the
     * edit can copy linked objects in.
     */
    private interface Change {
        void apply(ChargerDeviceRealm stored, Realm realm);
    }

    private ChargerDeviceStorage() {
    }

    /**
     * The nested class is initialized, and the instance created, on the first getInstance call;
     * JVM class initialization prevents a second instance.
     */
    private static class InstanceHolder {
        private static final ChargerDeviceStorage instance = new ChargerDeviceStorage();
    }

    public static ChargerDeviceStorage getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the first row with that serial, or null; used both inside and outside transactions.
     */
    private static ChargerDeviceRealm find(Realm realm, String serialNumber) {
        return realm.where(ChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
    }

    /**
     * False when the transaction failed; an unknown serial changes nothing and still gives true.
     */
    private synchronized boolean change(String serialNumber, Change change) {
        // If change.apply throws, executeTransaction cancels the transaction and rethrows, and the
        // catch turns that into false.
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> {
                ChargerDeviceRealm stored = find(r, serialNumber);
                if (stored != null) {
                    change.apply(stored, r);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean saveObject(ChargerDeviceRealm object) {
        // Both repository entry points delegate to the serial-based methods below.
        return saveDevice(object);
    }

    @Override
    public boolean deleteObject(ChargerDeviceRealm object) {
        return removeDevice(object);
    }

    /**
     * Upsert: a stored charger with the same serial is overwritten, its holder and material too.
     */
    public synchronized boolean saveDevice(ChargerDeviceRealm device) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(device));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean update(ChargerDevice device) {
        // A fresh Realm object is built from the wrapper, so every field is written again, not
        // only the changed ones.
        return saveDevice(new ChargerDeviceRealm(device));
    }

    /**
     * Only the serial of the argument is used. The holder row stays in HolderDeviceStore.
     */
    public synchronized boolean removeDevice(ChargerDeviceRealm device) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(r -> {
                // The row is looked up by serial inside this transaction; the argument itself is
                // never deleted directly.
                ChargerDeviceRealm stored = find(r, device.getDeviceSerialNumber());
                if (stored != null) {
                    // deleteFromRealm removes only this row; a linked material info row is not
                    // deleted with it.
                    stored.deleteFromRealm();
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void clearAll() {
        try (Realm realm = openRealm()) {
            // Deletes every charger row; a failure is dropped and nothing reports it.
            realm.executeTransaction(r -> r.delete(ChargerDeviceRealm.class));
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty, not null, when nothing is stored or the query fails.
     */
    public synchronized List<ChargerDevice> getAllDevices() {
        // Created before the try, so a query that fails midway returns whatever copies were
        // already added.
        List<ChargerDevice> devices = new ArrayList<>();
        try (Realm realm = openRealm()) {
            for (ChargerDeviceRealm stored : realm.where(ChargerDeviceRealm.class).findAll()) {
                // Each copy is built while the Realm is open, since managed rows cannot be read
                // once it is closed.
                devices.add(new ChargerDevice(stored));
            }
        } catch (Exception ignored) {
        }
        return devices;
    }

    public List<ChargerDevice> getAll() {
        return getAllDevices();
    }

    public int size() {
        // Builds a copy of every charger just to count them.
        return getAllDevices().size();
    }

    @Nullable
    public synchronized ChargerDevice getDeviceCopy(String serialNumber) {
        try (Realm realm = openRealm()) {
            ChargerDeviceRealm stored = find(realm, serialNumber);
            return stored == null ? null : new ChargerDevice(stored);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public ChargerDevice getDeviceBySerial(String serialNumber) {
        // getDeviceBySerial, findBySerialNumber and findDeviceBySerial all return getDeviceCopy's
        // result.
        return getDeviceCopy(serialNumber);
    }

    @Nullable
    public ChargerDevice findBySerialNumber(String serialNumber) {
        return getDeviceCopy(serialNumber);
    }

    @Nullable
    public ChargerDevice findDeviceBySerial(String serialNumber) {
        return getDeviceCopy(serialNumber);
    }

    /**
     * The charger that holds the holder with this device number, or null.
     */
    @Nullable
    public synchronized ChargerDevice getDeviceByHolderNumber(long holderNumber) {
        try (Realm realm = openRealm()) {
            // The query follows the holderDevice link and matches on the holder's deviceNumber; if
            // several chargers match, the first wins.
            ChargerDeviceRealm stored = realm.where(ChargerDeviceRealm.class)
                    .equalTo("holderDevice.deviceNumber", holderNumber)
                    .findFirst();
            return stored == null ? null : new ChargerDevice(stored);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when any stored charger is owned but still waiting for activation.
     */
    public boolean hasMatchingDevice() {
        // Each call reads and copies every charger, and stops at the first match.
        for (ChargerDevice device : getAllDevices()) {
            if (DeviceSupportRules.isRemovableOwned(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when chargers are stored and every one of them is waiting for activation.
     */
    public boolean areAllDevicesMatching() {
        List<ChargerDevice> devices = getAllDevices();
        for (ChargerDevice device : devices) {
            if (!DeviceSupportRules.isRemovableOwned(device)) {
                return false;
            }
        }
        // With no chargers the loop never returns false, so this line decides. Zero chargers give
        // false, two matching ones give true, and two where one does not match return false inside
        // the loop.
        return !devices.isEmpty();
    }

    /**
     * Stores the charger's current holder, or unlinks it when the charger has none.
     */
    public void setHolderDevice(ChargerDevice device) {
        // The holder is read before the transaction. Inside it, a non-null holder is upserted as
        // its own row and linked, and null clears the link.
        HolderDevice holder = device.getDevice();
        change(device.getSerialNumber(), (stored, realm) ->
                stored.setHolderDevice(holder == null ? null : realm.copyToRealmOrUpdate(new HolderDeviceRealm(holder))));
    }

    public void setStatus(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> {
            // A null status is stored as null; the failure reason and registration time are always
            // overwritten, even with null.
            stored.setStatus(device.getStatus() == null ? null : device.getStatus().getValue());
            stored.setRegistrationFailureReason(device.getRegistrationFailureReason());
            stored.setRegistrationTime(device.getRegistrationTime());
        });
    }

    public void setRegistration(ChargerDevice device) {
        // Identical to setStatus.
        setStatus(device);
    }

    /**
     * Copies what the back end reports about the device; masked code identities are not stored.
     */
    public void updateDeviceDetails(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> {
            // A null code identity keeps the stored one. The product and parent ids, asset key,
            // consumer id and registration time are overwritten even when null, while a null
            // status keeps the stored status.
            if (device.getCodeIdentify() != null) {
                stored.setCodeIdentify(device.getCodeIdentify());
            }
            stored.setProductId(device.getProductId());
            stored.setParentProductId(device.getParentProductId());
            stored.setParentCodeIdentify(device.getParentCodeIdentify());
            stored.setAssetKey(device.getAssetKey());
            stored.setConsumerId(device.getConsumerId());
            stored.setRegistrationTime(device.getRegistrationTime());
            if (device.getStatus() != null) {
                stored.setStatus(device.getStatus().getValue());
            }
        });
    }

    public void saveCodentify(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> {
            // Unlike updateDeviceDetails, a null code identity is written here as null.
            stored.setCodeIdentify(device.getCodeIdentify());
            stored.setProductId(device.getProductId());
        });
    }

    public void setSoftwareRevisions(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> {
            stored.setSoftwareRevision(device.getSoftwareRevision());
            stored.setSblMajorVersion(device.getSblMajorVersion());
            HolderDevice holder = device.getDevice();
            // The holder revision is copied only when both the given device and the stored row
            // have a holder; no holder row is created here.
            if (holder != null && stored.getHolderDevice() != null) {
                stored.getHolderDevice().setSoftwareRevision(holder.getSoftwareRevision());
            }
        });
    }

    public void saveVersions(ChargerDevice device) {
        // Identical to setSoftwareRevisions.
        setSoftwareRevisions(device);
    }

    public void setName(Device device) {
        // Accepts any Device and reads only its serial and name.
        change(device.getSerialNumber(), (stored, realm) -> stored.setName(device.getName()));
    }

    public void setAddress(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> stored.setAddress(device.getAddress()));
    }

    public void setUnpaired(ChargerDevice device) {
        // The stored unpaired flag takes the device's isRemovable value.
        change(device.getSerialNumber(), (stored, realm) -> stored.setUnpaired(device.isRemovable()));
    }

    public void updateBatteryLevel(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> stored.setBatteryLevel(device.getBatteryLevel()));
    }

    public void setNotifyHolderCharged(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> stored.setNotifyHolderCharged(device.isNotifyHolderCharged()));
    }

    public void setNotifyHolderNotCharging(ChargerDevice device) {
        change(device.getSerialNumber(), (stored, realm) -> stored.setNotifyHolderNotCharging(device.isNotifyHolderNotCharging()));
    }

    /**
     * The configuration code object goes to the row's setter as it is.
     */
    public void setConfigurationCode(Device device, ConfigurationCode configurationCode) {
        change(device.getSerialNumber(), (stored, realm) -> stored.setConfigurationCodes(configurationCode));
    }

    /**
     * This setter and the ones below take a serial string instead of a device wrapper.
     */
    public void setLatestFirmwareVersion(String serialNumber, String version) {
        change(serialNumber, (stored, realm) -> stored.setLatestAvailableFwVersion(version));
    }

    public void setAssetKey(String serialNumber, String assetKey) {
        change(serialNumber, (stored, realm) -> stored.setAssetKey(assetKey));
    }

    public void setUamAssetId(String serialNumber, String uamAssetId) {
        change(serialNumber, (stored, realm) -> stored.setUamAssetId(uamAssetId));
    }

    public void setUamConnectionDeviceStatus(String serialNumber, String status) {
        change(serialNumber, (stored, realm) -> stored.setUamConnectionDeviceStatus(status));
    }

    public void setSettingsInfo(String serialNumber, String settingsJson) {
        change(serialNumber, (stored, realm) -> stored.setSettingsInfo(settingsJson));
    }

    /**
     * Keeps the raw asset JSON the device cloud sent for this charger.
     */
    public void setMaterialInfo(String serialNumber, String assetsJson) {
        change(serialNumber, (stored, realm) -> stored.setUamAssets(assetsJson));
    }

    public void setMaterialInfo(String serialNumber, MaterialInfo materialInfo) {
        // A null MaterialInfo skips the write, so this method never clears a stored material link.
        if (materialInfo != null) {
            // The material row is upserted first, and the charger then links to the managed copy
            // that copyToRealmOrUpdate returns.
            change(serialNumber, (stored, realm) ->
                    stored.setMaterialInfo(realm.copyToRealmOrUpdate(new MaterialInfoRealm(serialNumber, materialInfo))));
        }
    }

    public void writeMaterialInfo(String serialNumber, MaterialInfo materialInfo) {
        // Identical to setMaterialInfo with a MaterialInfo.
        setMaterialInfo(serialNumber, materialInfo);
    }
}
