package com.brarera.iqossdk.sdk.scp.exception;

/**
 * The native SCP handler for the given address could not be created.
 */
public class ScpInitException extends Exception {
    public ScpInitException(String address) {
        super("SCP handler init failed: " + address);
    }
}
