/*
 * Persists up to two authentication tokens as Realm records with fixed ids, 1 for the first slot
 * and 2 for the second, behind a lazily created singleton. Each public save or get call opens the
 * realm, runs one transaction and closes the realm again, all under the instance lock, so callers
 * never handle the realm themselves. Saving null removes that slot's record instead of writing
 * one.
 */
package com.brarera.iqos.reader.storage.helpers;

import androidx.annotation.NonNull;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.user.AuthenticationTokenObject;

public class AuthenticationTokenStore extends RealmRepository<AuthenticationTokenObject> {

    private static final String TAG = "n";

    private static final int PRIMARY_ID = 1;
    private static final int SECONDARY_ID = 2;

    private AuthenticationTokenStore() {

    }

    private static class InstanceHolder {
        private static final AuthenticationTokenStore instance = new AuthenticationTokenStore();
    }

    public static AuthenticationTokenStore getInstance() {
        return AuthenticationTokenStore.InstanceHolder.instance;
    }

    public synchronized boolean saveFirstToken(AuthToken token) {
        return replaceToken(PRIMARY_ID, token);
    }

    public synchronized boolean saveSecondToken(AuthToken token) {
        return replaceToken(SECONDARY_ID, token);
    }

    public synchronized AuthToken getFirstToken() {
        return findToken(PRIMARY_ID);
    }

    public synchronized AuthToken getSecondToken() {
        return findToken(SECONDARY_ID);
    }


    /**
     * Returns true only if the transaction commits. Any exception cancels the transaction and
     * yields false. The realm is closed on both paths before the result reaches the caller.
     */
    private synchronized boolean replaceToken(int id, AuthToken token) {
        open();
        try {
            beginTransaction();
            if (token == null) {
                deleteToken(id);
            } else {
                insertToken(id, token);
            }
            commitTransaction();
        } catch (Exception e) {
            cancelTransaction();
            return false;
        }finally {
            closeRealm();
        }
        return true;
    }

    /**
     * Any record already holding this id is removed before saving, so each slot keeps one record
     * and the new token's fields fully replace the old ones.
     */
    private void insertToken(int id, AuthToken token) {
        AuthenticationTokenObject newToken = new AuthenticationTokenObject(id, token);
        AuthenticationTokenObject realmToken = realmHelper.realm.where(AuthenticationTokenObject.class)
            .equalTo("id", id)
            .findFirst();

        if (realmToken != null ) {
            realmToken.deleteFromRealm();
        }

        saveOrUpdate(newToken);

    }

    private void deleteToken(int id) {
        AuthenticationTokenObject realmToken = realmHelper.realm.where(AuthenticationTokenObject.class)
            .equalTo("id", id)
            .findFirst();

        if (realmToken != null) {
            realmToken.deleteFromRealm();
        }
    }

    /**
     * The lookup runs inside a transaction. The return expression, including the conversion to
     * AuthToken, is evaluated before the finally block ends the transaction and closes the realm.
     * Returns null when the slot is empty.
     */
    private synchronized AuthToken findToken(int id) {
        open();
        try {
            beginTransaction();
            AuthenticationTokenObject realmToken = realmHelper.realm.where(AuthenticationTokenObject.class)
                .equalTo("id", id)
                .findFirst();
            return (realmToken == null) ? null : realmToken.toAuthenticationToken();
        } finally {
            commitQuietly();
            closeRealm();
        }
    }

    /**
     * The generic repository writes are not used for tokens. Both overrides return false without
     * touching storage, so tokens are stored only through the slot methods.
     */
    @Override
    public boolean saveObject(@NonNull AuthenticationTokenObject model) {
        return false;
    }

    @Override
    public boolean deleteObject(@NonNull AuthenticationTokenObject model) {
        return false;
    }
}
