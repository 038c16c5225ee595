package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether a device feature, such as parental protection, is on.
 */
public class FeatureStatusAssets implements Serializable {
    public enum Status {
        ENABLED,
        DISABLED
    }

    private Status status;

    public FeatureStatusAssets() {
    }

    public FeatureStatusAssets(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
