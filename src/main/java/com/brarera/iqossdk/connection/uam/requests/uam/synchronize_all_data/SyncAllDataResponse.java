package com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data;

/**
 * Answer of a synchronize-all-data call.
 */
public class SyncAllDataResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
