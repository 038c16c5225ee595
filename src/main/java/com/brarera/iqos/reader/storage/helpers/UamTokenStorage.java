/*
 * Stores UamCredentials for each codentify value as UamTokenObject records and reads them back.
 * Every method opens its own default Realm through openRealm and closes it with
 * try-with-resources, so none depends on the base class's open or closeRealm. Lookups return null
 * when nothing matches or anything fails, and writes and deletes return false on failure.
 * clearTokens is the only method that lets an exception reach the caller. Each method that touches
 * Realm is synchronized on the single holder instance.
 */
package com.brarera.iqos.reader.storage.helpers;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.UamTokenObject;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;

import io.realm.Realm;

public class UamTokenStorage extends RealmRepository<UamTokenObject> {
    private static final String logTag = "D0";

    private UamTokenStorage() {

    }

    public static UamTokenStorage getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized String findAssetId(String codentify) {
        try {
            try (Realm realm = openRealm()) {
                UamTokenObject uamToken = realm.where(UamTokenObject.class)
                        .equalTo("codentify", codentify)
                        .findFirst();
                // A null result means either no matching record or an error; the two cases are not
                // distinguished.
                return (uamToken != null) ? uamToken.getAssetId() : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public synchronized UamCredentials findToken(String codentify) {
        try {
            try (Realm realm = openRealm()) {
                UamTokenObject token = realm.where(UamTokenObject.class)
                        .equalTo("codentify", codentify)
                        .findFirst();

                // toUamToken runs while the Realm is still open, because the managed record can no
                // longer be read once try-with-resources closes it.
                return (token != null) ? token.toUamToken() : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * copyToRealmOrUpdate needs a primary key on UamTokenObject and overwrites a stored record
     * with the same key. Any exception inside the transaction makes the method return false.
     */
    public synchronized boolean saveToken(String codentify, @NonNull UamCredentials uamToken) {
        try {
            try (Realm realm = openRealm()) {
                realm.executeTransaction(r -> saveTokenInTransaction(codentify, uamToken, r));
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean saveObject(UamTokenObject tokenObject) {
        try {
            try (Realm realm = openRealm()) {
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(tokenObject));
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /**
     * Removes every UamTokenObject in one transaction; unlike the other methods, an exception here
     * is thrown to the caller.
     */
    public synchronized void clearTokens() {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(UamTokenStorage::deleteAllTokens);
        }
    }

    @Override
    public synchronized boolean deleteObject(UamTokenObject tokenObject) {
        // deleteFromRealm needs a managed object whose Realm is still open; a detached or stale
        // object throws, and the method turns that into false.
        try {
            try (Realm realm = openRealm()) {
                realm.executeTransaction(r -> deleteTokenInTransaction(tokenObject, r));
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    private static void saveTokenInTransaction(String codentify, UamCredentials uamToken, Realm realm) {
        realm.copyToRealmOrUpdate(new UamTokenObject(codentify, uamToken));
    }

    private static void deleteAllTokens(Realm realm) {
        realm.delete(UamTokenObject.class);
    }

    private static void deleteTokenInTransaction(UamTokenObject token, Realm realm) {
        token.deleteFromRealm();
    }

    private static class InstanceHolder {
        static final UamTokenStorage instance = new UamTokenStorage();
    }
}
