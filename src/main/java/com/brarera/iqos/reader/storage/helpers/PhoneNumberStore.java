/*
 * Stores a phone number in Realm behind one shared instance. setPhoneNumber wraps the value in a
 * PhoneNumberObject with a fixed id and upserts it, getPhoneNumber wraps the first stored row, and
 * clear removes all rows. The generic saveObject and deleteObject return false and touch no data,
 * so callers must use these specific methods.
 */
package com.brarera.iqos.reader.storage.helpers;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.PhoneNumberObject;
import com.brarera.iqos.reader.storage.wrapper.PhoneNumber;

import io.realm.Realm;

public class PhoneNumberStore extends RealmRepository<PhoneNumberObject>
{
    private static final String TAG = "z0";
    
    /**
     * Every saved PhoneNumberObject gets this same id.
     */
    private static final int DEFAULT_ID = 0;
    
    @Override
    public boolean saveObject(@NonNull final PhoneNumberObject object)
    {
        return false;
    }
    
    private static void clearAll(final Realm realm)
    {
        realm.delete(PhoneNumberObject.class);
    }
    
    public synchronized void clear()
    {
        // There is no catch here, so a failure opening the Realm or inside the transaction reaches
        // the caller.
        try (Realm realm = openRealm())
        {
            realm.executeTransaction(transactionRealm -> clearAll(transactionRealm));
        }
    }
    
    @Override
    public boolean deleteObject(@NonNull final PhoneNumberObject object)
    {
        return false;
    }
    
    private static void upsert(final PhoneNumberObject item, final Realm realm)
    {
        realm.copyToRealmOrUpdate(item);
    }
    
    public static PhoneNumberStore getInstance()
    {
        return Holder.INSTANCE;
    }
    
    public synchronized PhoneNumber getPhoneNumber()
    {
        try (Realm realm = openRealm())
        {
            // Takes whichever row comes first, with no ordering; the wrapper is built before the
            // Realm closes, and no row gives null.
            PhoneNumberObject phoneNumberObject = realm.where(PhoneNumberObject.class).findFirst();
            if (phoneNumberObject != null)
            {
                return new PhoneNumber(phoneNumberObject);
            }
            return null;
        }
    }
    
    public synchronized void setPhoneNumber(@NonNull PhoneNumber phoneNumber)
    {
        try (Realm realm = openRealm())
        {
            final PhoneNumberObject phoneNumberObject = new PhoneNumberObject(DEFAULT_ID, phoneNumber);
            // Any failure is dropped, so the caller cannot tell whether the number was stored.
            realm.executeTransaction(transactionRealm -> upsert(phoneNumberObject, transactionRealm));
        }
        catch (final Exception ignored)
        {
        }
    }
    
    // Lazily initialised singleton holder.
    private static class Holder
    {
        /**
         * Created on the first getInstance call, so every caller shares this instance and its
         * lock.
         */
        static final PhoneNumberStore INSTANCE = new PhoneNumberStore();
    }
}
