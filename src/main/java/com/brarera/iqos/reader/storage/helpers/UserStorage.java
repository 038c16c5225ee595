/*
 * Reads and writes the single user record, the first UserObject found, and keeps a static volatile
 * CachedUser snapshot so that repeated reads skip Realm. Each getter answers from the cache when
 * it is present; otherwise it opens the repository, reads the first user, fills the cache and
 * closes again in finally. The two setters write the Realm record and patch the matching cache
 * field, saveObject replaces the cache, and deleteUser clears it. Consumer id, lu and pu are final
 * in CachedUser, so in the cache they change only through saveObject, or through a fresh read
 * after deleteUser.
 */
package com.brarera.iqos.reader.storage.helpers;

import annotations.Sensitive;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.user.UserObject;

import io.realm.Realm;

public class UserStorage extends RealmRepository<UserObject> {
    private static final String logTag = "H0";

    /**
     * Static, so it is shared by every call; null means there is no snapshot yet, either before
     * the first successful read or after deleteUser.
     */
    private static volatile CachedUser cachedUser;

    private UserStorage() {

    }

    public static UserStorage getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized String getConsumerId() {
        // A cache hit returns the cached field without consulting Realm, even when that field is
        // null; the other four getters behave the same way.
        if (cachedUser != null) {
            return cachedUser.getCachedConsumerId();
        }
        open();
        try {
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            // With no user stored, the cache stays null and every later call queries Realm again
            // until a user exists; an exception also ends in null.
            if (user != null) {
                cachedUser = new CachedUser(user);
                return user.getConsumerId();
            }
        } catch (Exception ignored) {
        } finally {
            closeRealm();
        }
        return null;
    }

    public synchronized String getExternalConsumerId() {
        if (cachedUser != null) {
            return cachedUser.getCachedExternalConsumerId();
        }
        open();
        try {
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            if (user != null) {
                cachedUser = new CachedUser(user);
                return user.getExternalConsumerId();
            }
        } catch (Exception ignored) {
        } finally {
            closeRealm();
        }
        return null;
    }

    public synchronized String getIntToken() {
        if (cachedUser != null) {
            return cachedUser.getCachedIntToken();
        }
        open();
        try {
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            if (user != null) {
                cachedUser = new CachedUser(user);
                return user.getIntToken();
            }
        } catch (Exception ignored) {
        } finally {
            closeRealm();
        }
        return null;
    }

    @Sensitive
    public synchronized String getLu() {
        if (cachedUser != null) {
            return cachedUser.getCachedLu();
        }
        open();
        try {
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            if (user != null) {
                cachedUser = new CachedUser(user);
                return user.getLu();
            }
        } catch (Exception ignored) {
        } finally {
            closeRealm();
        }
        return null;
    }

    @Sensitive
    public synchronized String getPu() {
        if (cachedUser != null) {
            return cachedUser.getCachedPu();
        }
        open();
        try {
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            if (user != null) {
                cachedUser = new CachedUser(user);
                return user.getPu();
            }
        } catch (Exception ignored) {

        } finally {
            closeRealm();
        }
        return null;
    }

    public synchronized boolean setExternalConsumerId(String externalConsumerId) {
        if (externalConsumerId == null) {
            return false;
        }
        open();
        try {
            // This check comes after open, so the early return still passes through closeRealm in
            // finally.
            if (cachedUser != null && externalConsumerId.equals(cachedUser.getCachedExternalConsumerId())) {
                return true;
            }
            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();
            if (user != null) {
                // If no snapshot exists yet, only Realm is written, and the next getter builds the
                // cache from the updated record. The cache is patched before the transaction, so
                // if the transaction throws, the cache holds the new value, the record keeps the
                // old one, and the method returns false.
                if (cachedUser != null) {
                    cachedUser.setCachedExternalConsumerId(externalConsumerId);
                }
                // user was read from this same realmHelper Realm, so it is still managed and its
                // setter can run inside this transaction.
                realmHelper.realm.executeTransaction(r -> setExternalConsumerIdInTransaction(user, externalConsumerId, r));
                return true;
            }
        } catch (Exception ignored) {

        } finally {
            closeRealm();
        }
        return false;
    }

    public synchronized boolean setIntToken(final String intToken) {
        // Unlike setExternalConsumerId, this also rejects an empty string; both return false
        // before touching Realm.
        if (intToken == null || intToken.isEmpty()) {
            return false;
        }
        open();
        try {
            if (cachedUser != null && intToken.equals(cachedUser.getCachedIntToken())) {
                return true;
            }

            UserObject user = realmHelper.realm.where(UserObject.class)
                    .findFirst();

            if (user != null) {
                if  (cachedUser != null) {
                    cachedUser.setCachedIntToken(intToken);
                }
                realmHelper.realm.executeTransaction(r -> setIntTokenInTransaction(user, intToken, r));
                return true;
            }

        } catch (Exception ignored) {

        } finally {
            closeRealm();
        }
        return false;
    }

    @Override
    public synchronized boolean saveObject(UserObject user) {
        open();
        try {
            // The snapshot is taken from the passed object before the write, so after a failed
            // save the cache already shows this user while the method returns false.
            cachedUser = new CachedUser(user);
            beginTransaction();
            saveOrUpdate(user);
            commitTransaction();
            return true;
        } catch (Exception ignored) {
            cancelTransaction();
        } finally {
            closeRealm();
        }
        return false;
    }

    public synchronized boolean deleteUser() {
        open();
        try {
            // The cache is cleared only after the delete commits; if the transaction throws, the
            // old snapshot stays and false is returned.
            realmHelper.realm.executeTransaction(UserStorage::deleteAllUsers);
            cachedUser = null;
            return true;
        } catch (Exception ignored) {

        } finally {
            closeRealm();
        }
        return false;
    }

    @Override
    public boolean deleteObject(UserObject object) {
        // Does nothing and reports false; deleteUser is the method that removes the record.
        return false;
    }

    private static void setIntTokenInTransaction(UserObject user, String intToken, Realm realm) {
        user.setIntToken(intToken);
    }

    private static void setExternalConsumerIdInTransaction(UserObject user, String externalConsumerId, Realm realm) {

        user.setExternalConsumerId(externalConsumerId);
    }

    private static void deleteAllUsers(Realm realm) {
        realm.delete(UserObject.class);
    }

    private static class InstanceHolder {
        static final UserStorage instance = new UserStorage();
    }

    /**
     * Copies the five string values out of a UserObject at construction, so the snapshot stays
     * readable after the Realm that produced it is closed.
     */
    public static class CachedUser {
        private final String cachedConsumerId;
        private String cachedExternalConsumerId;
        private String cachedIntToken;
        private final String cachedLu;
        private final String cachedPu;

        public CachedUser(UserObject user) {
            cachedConsumerId = user.getConsumerId();
            cachedLu = user.getLu();
            cachedPu = user.getPu();
            cachedExternalConsumerId = user.getExternalConsumerId();
            cachedIntToken = user.getIntToken();
        }

        public String getCachedConsumerId() {
            return cachedConsumerId;
        }

        String getCachedExternalConsumerId() {
            return cachedExternalConsumerId;
        }

        String getCachedIntToken() {
            return cachedIntToken;
        }

        public String getCachedLu() {
            return cachedLu;
        }

        public String getCachedPu() {
            return cachedPu;
        }

        /**
         * These two package-private setters are the only way a snapshot changes after
         * construction, and the UserStorage setters are what call them.
         */
        void setCachedExternalConsumerId(String cachedExternalConsumerId) {
            this.cachedExternalConsumerId = cachedExternalConsumerId;
        }

        void setCachedIntToken(String cachedIntToken) {
            this.cachedIntToken = cachedIntToken;
        }
    }
}
