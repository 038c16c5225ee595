package com.brarera.iqossdk.connection.uam.requests.uam.synchronize;

/**
 * One asset of the synchronize answer: its id and its details.
 */
public class SynchronizeItem {
    private String assetId;
    private Details details;

    public String getAssetId() {
        return assetId;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        private String name;
        private String label;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }
    }
}
