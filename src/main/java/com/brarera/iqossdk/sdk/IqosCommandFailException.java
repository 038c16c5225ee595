package com.brarera.iqossdk.sdk;

/**
 * A device command that did not complete.
 */
public class IqosCommandFailException extends Exception {
    public IqosCommandFailException(String message) {
        super(message);
    }
}
