/*
 * Applies a device registration lookup to a stored device. onErrorResponse parses a list of
 * registrations and takes the first. It copies material, codentify and asset key onto the device,
 * or onto a charger's paired holder when the serial belongs to that holder, and saves the result
 * to the store for its type; for chargers it also sends campaign settings and analytics. It then
 * requests signed URLs for the device images and downloads them, and the listener's onSuccess is
 * called only when that download succeeds. onResponse, onException and an empty registration list
 * record the sync time, post a device-changed event and report onFailure.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.brarera.iqos.data.consumer.ConsumerDeviceRegistration;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.datamanager.MediaStorageCallback;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsListener;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.UpdateConsumerAggregatedSettings;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import com.annimon.stream.Stream;
import campaign.DeviceSummary;
import analytics.campaign_events.CampaignDeviceConnectedEvent;
import analytics.campaign_events.NeonDeviceConnectedEvent;
import app.ui.flow.ChargerHolder;
import util.json.JsonUtils;
import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceDataSyncCallback extends BaseCallback {
    private static final String TAG = "v";
    public static final String PNG_EXTENSION = ".png";
    /**
     * The device being synced; onErrorResponse changes it in place, and its concrete type picks
     * the store and the event path.
     */
    private final Device device;
    /**
     * Null when the one-argument constructor is used, so every use is null-checked.
     */
    private SyncListener syncListener;

    public DeviceDataSyncCallback(Device device) {
        this.device = device;
    }

    public DeviceDataSyncCallback(Device device, SyncListener syncListener) {
        this.device = device;
        this.syncListener = syncListener;
    }

    /**
     * True when the value found in the response under the rule's key equals one of the rule's
     * values; a null value list gives an empty stream and so false.
     */
    private boolean matchesAnyValue(String value, DeviceSummary item) {
        return Stream.ofNullable(item.getValues())
            .anyMatch(type -> matchesJsonType(item, value, type));
    }
    /**
     * True when the device's model code equals any listed platform, ignoring case; a null list
     * never matches.
     */
    private boolean matchesAnyPlatform(Device device, List<String> platformList) {
        return Stream.ofNullable(platformList)
            .anyMatch(pl -> matchesDeviceName(device, pl));
    }

    /**
     * Called with the registration's material colour code as the serial; it requires the P1V40
     * platform and one of two fixed codes.
     */
    private boolean isNeonCompatible(final Device device, final String serial) {

        return device != null && serial != null && device.getDevicePlatform().isP1V40Platform() && (serial.equals("NEP") || serial.equals("NVI"));
    }

    /**
     * A campaign rule matches only when both the platform test and the value test pass.
     */
    private boolean matchesRule(Device device, String value, DeviceSummary item) {
        return matchesAnyPlatform(device, item.getPlatforms()) && matchesAnyValue(value, item);
    }

    /**
     * Builds the regex "KEY":"(.*?)" from the rule key in upper case and runs it on the
     * upper-cased response, so both the key and the value compare without regard to case. Example:
     * key color and a response containing "Color":"Blue" give the group BLUE, which matches a
     * compare value of blue. The pattern allows no whitespace around the colon, and any exception,
     * such as one from a null key or input, returns false.
     */
    private static boolean matchesJsonType(DeviceSummary item, String input, String compare) {
        boolean foundMatch = false;
        try {

            String jsonPart = item.getKey();

            //(?) -> regular expression group symbols
            String regex = "\"Type\":\"(.*?)\"".replace("Type", jsonPart.toUpperCase(Locale.ROOT));
            final Pattern p = Pattern.compile(regex);
            final Matcher m = p.matcher(input.toUpperCase(Locale.ROOT));

            // only the first occurrence is compared
            if (m.find()) {
                String value = m.group(1);
                foundMatch = compare.toUpperCase(Locale.ROOT).equals(value);
            }

        } catch (Exception e) {
            return false;
        }
        return foundMatch;
    }

    /**
     * Compares the model code for the device's platform with the rule's platform entry, ignoring
     * case.
     */
    private static boolean matchesDeviceName(Device device, String item) {
        return DeviceSupportRules.getModelCode(device.getDevicePlatform()).toUpperCase(Locale.ROOT).equals(item.toUpperCase(Locale.ROOT));
    }

    /**
     * Chargers and pending chargers are posted as they are. A holder is posted through the charger
     * found by its device number. Nothing is posted when no charger holds it or when the device is
     * of another type.
     */
    private void postDeviceChangedEvent() {

        if (device instanceof ChargerDevice || device instanceof PendingChargerDevice) {
            IQOSApplication.getInstance().getRxBus().post(new ChargerHolder(device));
        } else if (device instanceof HolderDevice) {
            final ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceByHolderNumber(device.getDeviceNumber());
            if (chargerDevice != null) {
                IQOSApplication.getInstance().getRxBus().post(new ChargerHolder(chargerDevice));
            }
        }
    }

    /**
     * Called only on the ChargerDevice path, which keeps the cast in the analytics event valid.
     * The setting name of the first matching rule is sent as true without waiting for a result,
     * and the connected event fires only when that rule is flagged as device-connected.
     */
    private void applyAggregatedSetting(String input) {
        DeviceSummary foundItem = findMatchingRule(device, input);

        if (foundItem != null) {
            Map<String, String> aggregatedSettings = new HashMap<>();
            aggregatedSettings.put(foundItem.getSettingName(), "true");
            new UpdateConsumerAggregatedSettings(aggregatedSettings, new AggregatedSettingsListener() {
                @Override
                public void onComplete() {
                }
            }).execute();

            if (foundItem.isDeviceConnected()) {

                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new CampaignDeviceConnectedEvent((ChargerDevice) device, foundItem.getSettingName()));
            }
        }
    }

    /**
     * Sends DisableNeonCampaign=true when the material code passes isNeonCompatible, the setting
     * is not already disabled locally and the config enables the dependency; like
     * applyAggregatedSetting, it runs only for a ChargerDevice.
     */
    private void disableNeonCampaign(final String materialCode) {

        if (isNeonCompatible(device, materialCode) && !UserSettings.getInstance().isNeonCampaignDisabled() && ConfigManager.getInstance().isNeonDependencyEnabled()) {
            final Map<String, String> aggregatedSettings = new HashMap<>();

            aggregatedSettings.put("DisableNeonCampaign", "true");

            new UpdateConsumerAggregatedSettings(aggregatedSettings, new AggregatedSettingsListener() {
                @Override
                public void onComplete() {
                }
            }).execute();

            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new NeonDeviceConnectedEvent((ChargerDevice) device));
        }
    }

    /**
     * Each name gets the assets_v4/ prefix and is turned into an environment path before signing.
     * The signed URL list arrives in onErrorResponse, and the missing files are then downloaded;
     * on success it sends a device update broadcast, a device-changed event and the listener's
     * onSuccess. A parse failure, a download failure, an exception or onResponse instead delete
     * the partial files and report onFailure.
     */
    private void downloadAssets(String... path) {
        List<String> paths = new ArrayList<>();
        for (String file : path) {
            paths.add(SignMediaUrlList.getFlexibleEnvPath("assets_v4/" + file));
        }
        new SignMediaUrlList(paths, new BaseCallback() {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                deleteAssetFiles();
            }

            @Override
            public void onErrorResponse(String response, int responseCode) {
                super.onErrorResponse(response, responseCode);
                try {
                    List<SignedMediaUrl> urlList = GsonInstrumentation.fromJson(new Gson(), response, new TypeToken<ArrayList<SignedMediaUrl>>() {
                    }.getType());
                    ContentDownloader.getInstance().downloadMissingAssets(urlList, new MediaStorageCallback() {
                        @Override
                        public void onSuccess() {
                            AppPreferences.getInstance().sendDeviceUpdateBroadcast();
                            postDeviceChangedEvent();
                            if(syncListener != null) {
                                syncListener.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            deleteAssetFiles();
                        }


                    });
                } catch (Exception e) {
                    deleteAssetFiles();
                }
            }

            @Override
            public void onResponse(String response, int responseCode) {
                super.onResponse(response, responseCode);
                deleteAssetFiles();
            }

            // Looks up partial files by the bare names passed in, not by the prefixed paths sent
            // for signing.
            void deleteAssetFiles() {
                for (String p : path) {
                    File f = ContentDownloader.getInstance().getPartialFile(p);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
                if(syncListener != null) {
                    syncListener.onFailure();
                }
            }

        }).execute();
    }

    /**
     * Unlike downloadAssets, these paths get no assets_v4/ prefix, the signed list comes through
     * JsonCallback.onSuccess, and downloadMissingMedia does the download; failures only delete
     * partial files and never reach the listener.
     */
    private void cacheAssets(final String... path) {
        final List<String> paths = Stream.of(path)
            .map(SignMediaUrlList::getFlexibleEnvPath)
            .toList();

        new SignMediaUrlList(paths, new JsonCallback<List<SignedMediaUrl>>() {
            @Override
            public void onSuccess(@NonNull List<SignedMediaUrl> body, int code) {
                ContentDownloader.getInstance().downloadMissingMedia(body, new MediaStorageCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception e) {

                        deleteAssetFiles();
                    }
                });
            }

            @Override
            public void onFailure(Exception t) {
                deleteAssetFiles();
            }

            void deleteAssetFiles() {
                for (String p : path) {
                    File f = ContentDownloader.getInstance().getPartialFile(p);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
            }

        }).execute();
    }

    /**
     * Scans the user's stored campaign items in order and returns the first whose platform and
     * value both match, or null when none does.
     */
    private DeviceSummary findMatchingRule(Device device, String serverResponse) {
        DeviceSummary deviceSummary = Stream.of(UserSettings.getInstance().getCampaignItems())
            .filter(item -> matchesRule(device, serverResponse, item)) // filter by platform and value
            .findFirst()
            .orElse(null);  // return null if method returns Optional.empty()

        return deviceSummary;
    }

    /**
     * Records the sync time, notifies the UI and reports failure; no device data changes on this
     * path.
     */
    @Override
    public void onResponse(String response, int responseCode) {
        super.onResponse(response, responseCode);
        if (device.getSerialNumber() != null) {
            UserSettings.getInstance().setProductInfoUpdateTimestamp(device.getSerialNumber(), System.currentTimeMillis());
        }
        postDeviceChangedEvent();
        if(syncListener != null) {
            syncListener.onFailure();
        }
    }

    @Override
    public void onErrorResponse(String response, int responseCode) {
        super.onErrorResponse(response, responseCode);
        // Only the first registration is used; a null or empty list leads to the final else
        // branch.
        final List<ConsumerDeviceRegistration> registrations = JsonUtils.fromJsonType(response, new TypeToken<ArrayList<ConsumerDeviceRegistration>>() {
        }.getType());
        final ConsumerDeviceRegistration registration = (registrations != null && !registrations.isEmpty()) ? registrations.get(0) : null;
        String materialCode = null;
        String assetKey = null;

        // The timestamp is written whatever the registration holds.
        if (device.getSerialNumber() != null) {
            UserSettings.getInstance().setProductInfoUpdateTimestamp(device.getSerialNumber(), System.currentTimeMillis());
        }

        if (registration != null) {
            if (registration.getMaterial() != null) {
                materialCode = registration.getMaterial().getMaterialColor();

                // P1V41 devices and material codes that pass isNeonCompatible use the
                // registration's image name; all others use the material's image file name.
                if (device.getDevicePlatform().isP1V41Platform() || isNeonCompatible(device, materialCode)) {
                    assetKey = registration.getImageName();
                } else {
                    assetKey = registration.getMaterial().getImageFileName();
                }

                // The material is applied even when neither serial check below matches.
                device.setMaterial(registration.getMaterial());

            }

            ContentDownloader downloader = ContentDownloader.getInstance();

            // The registration belongs to this device itself. When neither this check nor the
            // paired-holder check matches, nothing further happens and the listener gets no call.
            if (device.getSerialNumber() != null && device.getSerialNumber().equals(registration.getDeviceSerialNumber())) {
                device.setCodeIdentifyIfValid(registration.getCodentifyId());
                if (assetKey != null) {
                    device.setAssetKey(assetKey);
                }

                // Chargers and pending chargers share the asset handling below but are saved to
                // different stores; the Neon and campaign steps run for ChargerDevice only.
                if (device instanceof ChargerDevice || device instanceof PendingChargerDevice) {

                    if (device instanceof ChargerDevice) {
                        disableNeonCampaign(materialCode);
                        applyAggregatedSetting(response);

                        ChargerDeviceStorage.getInstance().updateDeviceDetails((ChargerDevice) device);
                        ChargerDeviceStorage.getInstance().setMaterialInfo(device.getSerialNumber(), registration.getMaterial());

                    } else {

                        PendingChargerStore.getInstance().updateFromWrapper((PendingChargerDevice) device);
                        PendingChargerStore.getInstance().setMaterialInfo(device.getSerialNumber(), registration.getMaterial());
                    }


                    if (assetKey != null) {

                        // Both the original key and the replacement key are downloaded, but only
                        // the replacement's cleaning asset is cached.
                        if (assetKey.contains("A1503")) {
                            //download D0201-A1503 and use D0101-A1403 (replacement asset)

                            final String replacementAssetKey = assetKey.replace("A1503", "A1403").replace("D0201", "D0101");

                            downloadAssets(assetKey,
                                replacementAssetKey);

                            cacheAssets(downloader.getAssetCleaningPath(replacementAssetKey));
                        } else if(assetKey.contains("A1504") || assetKey.contains("A1505")) {
                            //download D0201-A1504 and use D0101-A1404 and D0101-A1406

                            String assetKeyD = assetKey.replace("D0201", "D0101");

                            // replaceAll swaps any code from A1500 to A1509; for example,
                            // D0201-A1505 becomes D0101-A1505, which then yields D0101-A1404 and
                            // D0101-A1406.
                            String assetKey1 = assetKeyD.replaceAll("A150[0-9]", "A1404");
                            String assetKey2 = assetKeyD.replaceAll("A150[0-9]", "A1406");

                            downloadAssets(assetKey, assetKey1, assetKey2);
                            cacheAssets(downloader.getAssetCleaningPath(assetKey1), downloader.getAssetCleaningPath(assetKey2));
                        } else {

                            // Any other charger key is downloaded as it is, and no cleaning asset
                            // is cached.
                            downloadAssets(assetKey);
                        }
                    }
                } else if (device instanceof HolderDevice) {
                    // The holder is saved before its image and cleaning asset are fetched.
                    HolderDeviceStore.getInstance().updateDevice((HolderDevice) device);

                    if (assetKey != null) {
                        downloadAssets(assetKey);
                        cacheAssets(downloader.getAssetCleaningPath(assetKey));
                    }
                }
            } else if (device instanceof ChargerDevice && ((ChargerDevice) device).getDevice() != null && ((ChargerDevice) device).getDevice().getSerialNumber().equals(registration.getDeviceSerialNumber())) {
                final HolderDevice holderDevice = ((ChargerDevice) device).getDevice();
                ((ChargerDevice) device).getDevice().setCodeIdentifyIfValid(registration.getCodentifyId());

                if (assetKey != null) {
                    ((ChargerDevice) device).getDevice().setAssetKey(assetKey);
                    downloadAssets(assetKey);
                    cacheAssets(downloader.getAssetCleaningPath(assetKey));
                }

                HolderDeviceStore.getInstance().updateDevice(holderDevice);
            }
        } else {
            // No registration was found, so failure is reported and the UI is refreshed without
            // touching the device.
            if(syncListener != null) {
                syncListener.onFailure();
            }
            postDeviceChangedEvent();
        }
    }

    /**
     * Same outcome as onResponse: timestamp, device-changed event and failure reported to the
     * listener.
     */
    @Override
    public void onException(Exception e) {
        super.onException(e);
        if (device.getSerialNumber() != null) {
            UserSettings.getInstance().setProductInfoUpdateTimestamp(device.getSerialNumber(), System.currentTimeMillis());
        }
        postDeviceChangedEvent();
        if(syncListener != null) {
            syncListener.onFailure();
        }

    }


}
