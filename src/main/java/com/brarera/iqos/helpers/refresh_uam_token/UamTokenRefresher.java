/*
 * Detects a change in the consumer's device settings and clears the stored UAM tokens when it
 * finds one. refreshForUser parses the new aggregated-settings JSON and, if that yields a settings
 * list, compares it with the list parsed from the previously stored JSON. It then stores the new
 * JSON as the last one. requestRefresh sends an AggregatedSettingsRequest whose onErrorResponse
 * override feeds the response body into refreshForUser.
 */
package com.brarera.iqos.helpers.refresh_uam_token;

import com.annimon.stream.Optional;
import com.brarera.iqos.data.consumer.ConsumerSetting;
import com.brarera.iqos.data.consumer.ConsumerSettings;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsRequest;
import com.brarera.iqos.reader.storage.helpers.UamTokenStorage;

import java.util.List;

public class UamTokenRefresher {
    private static final String TAG = "c";

    /**
     * Empty when parsing gives null or the parsed object has no settings list, so unparsable JSON
     * skips the comparison.
     */
    private Optional<List<ConsumerSetting>> loadDevicesFor(String jsonSettings) {
        ConsumerSettings consumerSettings = GsonHelper.fromJsonClass(jsonSettings, ConsumerSettings.class);
        if (consumerSettings != null) {
            return Optional.ofNullable(consumerSettings.getSettings());
        }

        return Optional.empty();
    }

    public static UamTokenRefresher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Optional<List<ConsumerSetting>> loadCurrentUserDevices() {
        ConsumerSettings consumerSettings = GsonHelper.fromJsonClass(
                UserSettings.getInstance().getLastConsumerAggregatedSettings(),
                ConsumerSettings.class);
        if (consumerSettings != null) {
            return Optional.ofNullable(consumerSettings.getSettings());
        }

        return Optional.empty();
    }

    /**
     * List.equals is order-sensitive and relies on each element's equals, so the same settings in
     * a different order still clear the tokens.
     */
    private static void notifyIfChanged(List earlierDevices, List currentDevices) {
        if (!earlierDevices.equals(currentDevices))
            UamTokenStorage.getInstance().clearTokens();
    }

    private void checkDevicesChanged(List earlierDevices) {
        // If the stored JSON is missing or cannot be parsed, nothing is compared and no tokens are
        // cleared.
        loadCurrentUserDevices().ifPresent(devices -> notifyIfChanged(earlierDevices, devices));
    }

    public void refreshForUser(String jsonSettings) {
        loadDevicesFor(jsonSettings).ifPresent(this::checkDevicesChanged);
        // Runs after the comparison, which reads the previous JSON; storing first would compare
        // the new list with itself, so the tokens would never be cleared. The new JSON is stored
        // even when it could not be parsed.
        UserSettings.getInstance().setLastConsumerAggregatedSettings(jsonSettings);
    }

    public void requestRefresh() {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                refreshForUser(response);
                UserSettings.getInstance().setLastConsumerAggregatedSettings(response);
            }
        };

        new AggregatedSettingsRequest(callback).execute();
    }

    /**
     * Holder-class idiom: the instance is created when getInstance first touches this class, and
     * JVM class initialisation runs that creation only once.
     */
    private static class InstanceHolder {
        static final UamTokenRefresher INSTANCE = new UamTokenRefresher();
    }
}
