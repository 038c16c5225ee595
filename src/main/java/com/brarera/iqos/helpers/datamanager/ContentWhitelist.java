package com.brarera.iqos.helpers.datamanager;

import com.brarera.iqos.helpers.network.ConnectionStateManager;

/**
 * Decides which downloads a content sync may make. The shared instance allows them while the
 * phone is online; it is rebuilt after the configuration is reloaded.
 */
public abstract class ContentWhitelist {

    /**
     * The parts of the content a sync can be limited to.
     */
    public enum ContentType {
        ONLINE_META_CONFIG, ONLINE_CONFIG
    }

    private static ContentWhitelist instance;

    protected ContentWhitelist() {
        loadWhitelist();
    }

    protected abstract void loadWhitelist();

    public abstract boolean isAllowed(RequestType requestType);

    public static synchronized ContentWhitelist getInstance() {
        if (instance == null) {
            instance = new ContentWhitelist() {
                @Override
                protected void loadWhitelist() {
                }

                @Override
                public boolean isAllowed(RequestType requestType) {
                    return ConnectionStateManager.getInstance().isOnline();
                }
            };
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }
}
