/*
 * Persists one user record in Realm, keyed by consumerId, along with an external id, intToken, pu
 * and lu. It has only getters and setters, with no conversion to or from other types.
 */
package com.brarera.iqos.reader.storage.objects.user;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserObject extends RealmObject {

    /**
     * Query names exist only for these two fields. Queries on other fields need their literal
     * names.
     */
    public static final String EXTERNAL_CONSUMER_ID = "externalConsumerId";
    public static final String INT_TOKEN_FIELD = "intToken";

    /**
     * Primary key. Realm keeps at most one stored user per consumerId.
     */
    @PrimaryKey
    private String consumerId;
    private String externalConsumerId;
    private String intToken;
    private String pu;
    private String lu;

    /**
     * No-argument constructor needed by Realm. All fields start null until the setters fill them.
     */
    public UserObject() {
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getExternalConsumerId() {
        return externalConsumerId;
    }

    public String getIntToken() {
        return intToken;
    }

    public String getLu() {
        return lu;
    }

    public String getPu() {
        return pu;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setExternalConsumerId(String externalConsumerId) {
        this.externalConsumerId = externalConsumerId;
    }

    public void setIntToken(String intToken) {
        this.intToken = intToken;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public void setPu(String pu) {
        this.pu = pu;
    }

}
