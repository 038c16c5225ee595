/*
 * Maps a consumer id to a random UUID string kept in Realm, creating the mapping on the first
 * request and returning the stored one afterwards. The one instance comes from a holder class, and
 * saveObject and deleteObject do nothing but return false.
 */
package com.brarera.iqos.reader.storage.helpers;

import com.brarera.iqos.reader.storage.RealmRepository;
import com.brarera.iqos.reader.storage.objects.ConsumerUuidObject;

import io.realm.Realm;

import java.util.UUID;

public class ConsumerUuidStorage extends RealmRepository<ConsumerUuidObject> {
    private static final String logTag = "U";

    private ConsumerUuidStorage() {
    }

    public static ConsumerUuidStorage getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The id is queried as given, with no null or empty check, and any exception from the query or
     * the write returns an empty string. Synchronizing the method means a second call for a new id
     * runs only after the first has committed its UUID, so it finds that UUID.
     */
    public synchronized String anonymizeConsumerId(String consumerId) {
        try {
            try (Realm realm = openRealm()) {
                ConsumerUuidObject consumerUuidObject = realm.where(ConsumerUuidObject.class)
                        .equalTo("consumerId", consumerId)
                        .findFirst();
                if (consumerUuidObject == null) {
                    String anonimyzedConsumerId = UUID.randomUUID().toString();
                    realm.executeTransaction(r -> saveConsumerUuidInTransaction(consumerId, anonimyzedConsumerId, r));
                    return anonimyzedConsumerId;
                } else {
                    return consumerUuidObject.getAnonymizedConsumerId();
                }
            }
        } catch (final Exception e) {
            return "";
        }
    }

    @Override
    public boolean saveObject(ConsumerUuidObject object) {
        return false;
    }

    @Override
    public boolean deleteObject(ConsumerUuidObject object) {
        return false;
    }

    private static void saveConsumerUuidInTransaction(String consumerId, String anonimyzedConsumerId, Realm realm) {
        realm.copyToRealmOrUpdate(new ConsumerUuidObject(consumerId, anonimyzedConsumerId));
    }

    private static class InstanceHolder {
        static final ConsumerUuidStorage instance = new ConsumerUuidStorage();
    }
}
