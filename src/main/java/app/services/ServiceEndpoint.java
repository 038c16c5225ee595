/*
 * Names each backend service and resolves its base URL on demand from the active device
 * configuration held by the config manager. The configuration is read again on every getUrl call,
 * so a replaced configuration takes effect immediately. Most endpoints yield null when no
 * configuration is active.
 */
package app.services;

import com.brarera.iqos.helpers.configuration.ConfigManager;

public enum ServiceEndpoint {
    AUTHENTICATION,
    CONSUMER,
    CONSUMPTION,
    CONTENT,
    MEDIA,
    LOCATION,
    UPDATE,
    AWS,
    NOTIFICATION_SERVICE,
    UWM,
    ICC_API_URL;

    public final String getUrl() {
        ServiceUrls serviceUrls = ConfigManager.getInstance().getActiveDeviceConfig();

        switch (this) {
            case AUTHENTICATION:
                // Falls back to the manager's meta code when there is no configuration or when it
                // lacks an authentication URL.
                return serviceUrls != null && serviceUrls.getAuthentication() != null ? serviceUrls.getAuthentication() : ConfigManager.getInstance().getMetaCode();
            case CONSUMER:
                return serviceUrls != null ? serviceUrls.getConsumer() : null;
            case CONSUMPTION:
                return serviceUrls != null ? serviceUrls.getConsumption() : null;
            case CONTENT:
                return serviceUrls != null ? serviceUrls.getContent() : null;
            case MEDIA:
                return serviceUrls != null ? serviceUrls.getMediaUrl() : null;
            case LOCATION:
                return serviceUrls != null ? serviceUrls.getLocation() : null;
            case UPDATE:
                // Comes from the manager's meta name and never consults the device configuration.
                return ConfigManager.getInstance().getMetaName();
            case AWS:
                return serviceUrls != null ? serviceUrls.getAws() : null;
            case NOTIFICATION_SERVICE:
                return serviceUrls != null ? serviceUrls.getNotificationService() : null;
            case UWM:
                return serviceUrls != null ? serviceUrls.getUwm() : null;
            case ICC_API_URL:
                return serviceUrls != null ? serviceUrls.getIccApiUrl() : null;
        }

        // Every current constant returns inside the switch, so this is reached only by a constant
        // without a case.
        return null;
    }
}
