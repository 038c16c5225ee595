/*
 * Keeps pending charger records in Realm behind one shared instance, so callers can add, read,
 * update and delete them by device serial number. Each public operation opens its own Realm, does
 * its work and closes it through try-with-resources. Most writes pass a private static helper to
 * executeTransaction, and every write method catches any exception, reporting failure only through
 * a false return or not at all. Reads copy managed rows into PendingChargerDevice wrappers before
 * the Realm closes. The synchronized methods share the instance lock, so only one of them runs at
 * a time.
 */
package com.brarera.iqos.reader.storage.helpers;

import com.annimon.stream.Collectors;
import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class PendingChargerStore extends RealmRepository<PendingChargerDeviceRealm>
{
    private static final String TAG = "w0";
    
    private PendingChargerStore()
    {
    }
    
    // Lazily initialised singleton holder.
    private static class Holder
    {
        /**
         * Class initialisation runs once, on the first getInstance call, so every caller gets this
         * same instance and all synchronized methods lock on it.
         */
        private static final PendingChargerStore INSTANCE = new PendingChargerStore();
    }
    
    @Override
    public boolean saveObject(PendingChargerDeviceRealm pendingCharger)
    {
        // Delegates to save, so a failed write comes back as false rather than as an exception.
        return save(pendingCharger);
    }
    
    public static PendingChargerStore getInstance()
    {
        return Holder.INSTANCE;
    }
    
    private static void removeBySerialNumber(String serialNumber, Realm realm)
    {
        // findFirst means only one matching row is removed; a serial with no row leaves the Realm
        // unchanged.
        final PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
        if (result != null)
            result.deleteFromRealm();
    }
    
    public synchronized void deleteBySerialNumber(String serialNumber)
    {
        try (Realm realm = openRealm())
        {
            // executeTransaction commits when the helper returns and cancels the write if it
            // throws; the catch below then drops the exception, so callers cannot tell a failed
            // delete from a missing row.
            realm.executeTransaction(transactionRealm -> removeBySerialNumber(serialNumber, transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    private static void removeMatching(PendingChargerDeviceRealm item, Realm realm)
    {
        // Matches on the item's serial number rather than on object identity, so an unmanaged copy
        // with the same serial deletes the stored row.
        final PendingChargerDeviceRealm toDelete = realm
            .where(PendingChargerDeviceRealm.class)
            .equalTo("deviceSerialNumber", item.getDeviceSerialNumber())
            .findFirst();
        
        if (toDelete != null)
            toDelete.deleteFromRealm();
    }
    
    @Override
    public synchronized boolean deleteObject(PendingChargerDeviceRealm item)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> removeMatching(item, transactionRealm));
            // True means the transaction committed, even when no row had that serial and nothing
            // was deleted.
            return true;
        }
        catch (final Exception ignored)
        {
        }
        return false;
    }
    
    public synchronized List<PendingChargerDevice> getAll()
    {
        try (Realm realm = openRealm())
        {
            // The wrappers are built while the Realm is still open, because managed results cannot
            // be read after it closes; mapping must finish before the try block exits.
            return Stream
                .of(realm.where(PendingChargerDeviceRealm.class).findAll())
                .map(PendingChargerDevice::new)
                .collect(Collectors.toList());
        }
        catch (final Exception ignored)
        {
        }
        // Any failure yields an empty list, which looks the same as having no pending chargers.
        return Collections.emptyList();
    }
    
    /**
     * This method has no catch, so an exception from opening or querying the Realm reaches the
     * caller; a serial with no row gives null.
     */
    public synchronized PendingChargerDevice getBySerialNumber(String deviceSN)
    {
        try (Realm realm = openRealm())
        {
            PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", deviceSN).findFirst();
            if (result != null)
                return new PendingChargerDevice(result);
            else
                return null;
        }
    }
    
    private static void upsert(PendingChargerDeviceRealm object, Realm realm)
    {
        // copyToRealmOrUpdate needs a primary key on the class: a row with the same key is
        // overwritten with the object's values, and otherwise a new row is inserted.
        realm.copyToRealmOrUpdate(object);
    }
    
    public synchronized boolean save(PendingChargerDeviceRealm object)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> upsert(object, transactionRealm));
            return true;
        }
        catch (Exception ignored)
        {
        }
        return false;
    }
    
    private static void clearAll(Realm realm)
    {
        // Deletes every PendingChargerDeviceRealm row; rows of other classes, such as
        // MaterialInfoRealm objects they link to, stay in place.
        realm.delete(PendingChargerDeviceRealm.class);
    }
    
    public synchronized void deleteAll()
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> clearAll(transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    private static void removeBySerial(String serialNumber, Realm realm)
    {
        final PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
        if (result != null)
            result.deleteFromRealm();
    }
    
    /**
     * Does the same as deleteBySerialNumber: one matching row is removed, nothing changes on a
     * miss, and errors are dropped.
     */
    public synchronized void deleteBySerial(String serialNumber)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> removeBySerial(serialNumber, transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    /**
     * Nothing happens for a null materialInfo or an unknown serial. The lookup must come first
     * because Realm rejects createObject for a primary key that already exists. An existing
     * MaterialInfoRealm takes the new values as well.
     */
    private static void attachMaterialInfo(String serialNumber, MaterialInfo materialInfo, Realm realm)
    {
        final PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
        if (result != null && materialInfo != null)
        {
            MaterialInfoRealm materialInfoRealm =
                    realm.where(MaterialInfoRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
            if (materialInfoRealm == null)
            {
                // The serial is passed as the new object's primary key, so the material info row
                // and the charger share the same serial.
                materialInfoRealm = realm.createObject(MaterialInfoRealm.class, serialNumber);
            }
            materialInfoRealm.updateFields(materialInfo);
            // The link is set on every call, so a charger that had no material info gets the found
            // or newly created row.
            result.setMaterialInfo(materialInfoRealm);
        }
    }
    
    public synchronized void setMaterialInfo(String serialNumber, MaterialInfo materialInfo)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> attachMaterialInfo(serialNumber, materialInfo, transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    private static void applyWrapper(PendingChargerDevice device, Realm realm)
    {
        // A serial with no row skips every write, and the transaction still commits with no
        // change.
        final PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", device.getSerialNumber()).findFirst();
        final String assetKey = device.getAssetKey();
        final String codeIdentify = device.getCodeIdentify();
        final String productId = device.getProductId();
        final String parentProductId = device.getParentProductId();
        final String parentCodeIdentify = device.getParentCodeIdentify();
        boolean isBle = device.isBle();
        String name = device.getName();
        // Only touch the stored object when at least one field differs.
        if (result != null && !(Objects.equals(assetKey, result.getAssetKey())
            && Objects.equals(codeIdentify, result.getCodeIdentify())
            && Objects.equals(productId, result.getProductId())
            && Objects.equals(parentProductId, result.getParentProductId())
            && Objects.equals(parentCodeIdentify, result.getParentCodeIdentify())
            && Objects.equals(isBle, result.isBLE())
            && Objects.equals(name, result.getName())))
        {
            result.setAssetKey(assetKey);
            result.setCodeIdentify(codeIdentify);
            result.setProductId(productId);
            result.setParentProductId(parentProductId);
            result.setParentCodeIdentify(parentCodeIdentify);
            result.setBLE(isBle);
            // A null name never clears the stored one. With stored name "Home", a null wrapper
            // name and all else equal, the names differ, so the block runs, rewrites the other six
            // fields with their current values and keeps "Home".
            if (name != null)
                result.setName(name);
        }
    }
    
    public synchronized void updateFromWrapper(PendingChargerDevice device)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> applyWrapper(device, transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    private static void applyName(String serialNumber, String name, Realm realm)
    {
        PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
        if (result != null && name != null)
        {
            // Writing only when the name differs leaves an equal name untouched; a null name or an
            // unknown serial changes nothing.
            if (!name.equals(result.getName()))
            {
                result.setName(name);
            }
        }
    }
    
    public synchronized boolean updateName(String deviceSN, String name)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> applyName(deviceSN, name, transactionRealm));
            // True once the transaction commits, whether or not a row existed or the name changed.
            return true;
        }
        catch (Exception ignored)
        {
        }
        return false;
    }
    
    private static void applyStatus(Device device, Realm realm)
    {
        PendingChargerDeviceRealm result =
                realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", device.getSerialNumber()).findFirst();
        if (result != null)
        {
            // The status is stored as its getValue() result, and the device's update time goes
            // into the creation timestamp field.
            result.setStatus(device.getStatus().getValue());
            result.setRegistrationFailureReason(device.getRegistrationFailureReason());
            result.setRegistrationTime(device.getRegistrationTime());
            // Unlike applyName and applyWrapper, the name is set without a null check, so a Device
            // with no name passes null to the setter.
            result.setName(device.getName());
            result.setProductId(device.getProductId());
            result.setCodeIdentify(device.getCodeIdentify());
            result.setCreationTimeStamp(device.getUpdateTime());
        }
    }
    
    public synchronized void updateStatus(Device device)
    {
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> applyStatus(device, transactionRealm));
        }
        catch (Exception ignored)
        {
        }
    }
    
    /**
     * Not synchronized, so it does not take the instance lock the other writes share. A null
     * uamAssetId returns false without opening the Realm, and so does an unknown serial.
     */
    public boolean setUamAssetId(String serialNumber, String uamAssetId)
    {
        if (uamAssetId != null)
        {
            try (Realm realm = openRealm())
            {
                PendingChargerDeviceRealm result =
                        realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
                if (result == null)
                {
                    return false;
                }
                // The setter on the managed row must run between beginTransaction and
                // commitTransaction, because Realm rejects writes to a managed object outside a
                // write transaction.
                realm.beginTransaction();
                result.setUamAssetId(uamAssetId);
                realm.copyToRealmOrUpdate(result);
                realm.commitTransaction();
                // True only after the commit; an exception anywhere in the block falls to the
                // catch and returns false.
                return true;
            }
            catch (Exception ignored)
            {
            }
        }
        return false;
    }
    
    /**
     * Follows the same steps and returns the same results as setUamAssetId, but writes the
     * connection status.
     */
    public boolean setUamConnectionDeviceStatus(String serialNumber, String uamConnectionDeviceStatus)
    {
        if (uamConnectionDeviceStatus != null)
        {
            try (Realm realm = openRealm())
            {
                PendingChargerDeviceRealm result =
                        realm.where(PendingChargerDeviceRealm.class).equalTo("deviceSerialNumber", serialNumber).findFirst();
                if (result == null)
                {
                    return false;
                }
                realm.beginTransaction();
                result.setUamConnectionDeviceStatus(uamConnectionDeviceStatus);
                realm.copyToRealmOrUpdate(result);
                realm.commitTransaction();
                return true;
            }
            catch (Exception ignored)
            {
            }
        }
        return false;
    }
}
