package com.brarera.iqos.helpers.webservices.content;

import com.google.gson.annotations.SerializedName;

/**
 * Names one content entity whose info is asked for.
 */
public class ContentIdentifier {

    @SerializedName("EntityId")
    private final String entityId;

    @SerializedName("EntityType")
    private final String entityType;

    public ContentIdentifier(String entityId, String entityType) {
        this.entityId = entityId;
        this.entityType = entityType;
    }
}
