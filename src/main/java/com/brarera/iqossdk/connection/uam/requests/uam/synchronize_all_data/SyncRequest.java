package com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data;

/**
 * An entity the device cloud is asked to collect on the next synchronize-all-data call.
 */
public interface SyncRequest {
    String getName();
}
