package com.brarera.iqos.helpers.datamanager;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;

import java.util.EnumSet;
import java.util.Set;

/**
 * Decides which downloads a content sync may make. The shared instance allows the meta
 * configuration, and the configuration package and media once a meta configuration (which
 * addresses them) is loaded, while the phone is online; it is rebuilt after the configuration is
 * reloaded.
 */
public abstract class ContentWhitelist {

    /**
     * The parts of the content a sync can be limited to.
     */
    public enum ContentType {
        ONLINE_META_CONFIG, ONLINE_CONFIG
    }

    private static ContentWhitelist instance;

    /**
     * Filled by loadWhitelist.
     */
    protected final Set<RequestType> allowedTypes = EnumSet.noneOf(RequestType.class);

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
                    allowedTypes.add(RequestType.META_CONFIG);
                    if (ConfigManager.getInstance().getMetaConfig() != null) {
                        allowedTypes.add(RequestType.UTILITY_PACKAGE);
                        allowedTypes.add(RequestType.MEDIA);
                    }
                }

                @Override
                public boolean isAllowed(RequestType requestType) {
                    return allowedTypes.contains(requestType) && ConnectionStateManager.getInstance().isOnline();
                }
            };
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }
}
