package com.obdefen.support.webservices;

import java.io.IOException;

/**
 * IOException that signals offline mode; createDemoSuccess builds one carrying a fixed demo-mode
 * success message.
 */
public class OfflineModeException extends IOException {

    public OfflineModeException() {
    }

    public OfflineModeException(String message) {
        super(message);
    }

    public static OfflineModeException createDemoSuccess() {
        return new OfflineModeException("Demo mode: success");
    }
}
