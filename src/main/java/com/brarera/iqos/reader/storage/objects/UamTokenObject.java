package com.brarera.iqos.reader.storage.objects;

import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;
import com.brarera.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Device cloud credentials of one device, keyed by its codentify and kept as the JSON they came
 * in.
 */
public class UamTokenObject extends RealmObject {

    @PrimaryKey
    private String codentify;
    private String credentials;

    public UamTokenObject() {
    }

    public UamTokenObject(String codentify, UamCredentials uamToken) {
        this.codentify = codentify;
        this.credentials = JsonUtils.toJson(uamToken);
    }

    public UamCredentials toUamToken() {
        return JsonUtils.fromJson(credentials, UamCredentials.class);
    }

    /**
     * Id of the first asset of the credentials, or null.
     */
    public String getAssetId() {
        JsonElement assets = JsonUtils.fromJson(credentials, JsonObject.class).get("Assets");
        if (assets instanceof JsonArray && ((JsonArray) assets).size() > 0) {
            JsonElement assetId = ((JsonArray) assets).get(0).getAsJsonObject().get("AssetId");
            return assetId == null || assetId.isJsonNull() ? null : assetId.getAsString();
        }
        return null;
    }
}
