/*
 * Realm model pairing a consumer id, used as primary key, with its anonymized form. Fields are set
 * only through the two-argument constructor.
 */
package com.brarera.iqos.reader.storage.objects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConsumerUuidObject extends RealmObject {

    @PrimaryKey
    private String consumerId;
    private String anonymizedConsumerId;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows.
     */
    public ConsumerUuidObject() {
    }

    public ConsumerUuidObject(String consumerId, String anonymizedConsumerId) {
        this.consumerId = consumerId;
        this.anonymizedConsumerId = anonymizedConsumerId;
    }

    public String getAnonymizedConsumerId() {
        return anonymizedConsumerId;
    }

    public String getConsumerId() {
        return consumerId;
    }
}
