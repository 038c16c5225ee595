package com.brarera.mqtt.iot;

/**
 * Outcome of one subscribe or publish.
 */
public interface OperationCallback {
    void onSuccess();

    void onFailure(Throwable throwable);
}
