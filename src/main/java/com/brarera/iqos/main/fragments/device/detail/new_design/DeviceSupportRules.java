/*
 * Static rules that decide, per device platform and firmware version, which features, update
 * notices, pairing paths and settings the app offers for a charger and its attached holder, plus a
 * few actions that store or drop device state. Checks on a Connection first try the serial number,
 * mapped through Device.DevicePlatform.getDeviceType, and fall back to the advertised device id,
 * matched by substring or by integer hash, only when no serial is known. Update decisions combine
 * cached update info from AppPreferences, feature toggles from the ConfigManager singleton, and
 * per-serial flags and timestamps from UserSettings. The mutating methods write their results into
 * the storage singletons, post an event on the Rx bus, or start a ProductInfoRequest.
 */
package com.brarera.iqos.main.fragments.device.detail.new_design;

import app.device.callback.DeviceType;
import app.device.callback.UamApi;
import app.text.hash.StringHash;
import app.ui.flow.DeviceEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionSession;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductInfoRequest;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateItem;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

import yap.PlatformEntry;

import java.util.Collections;
import java.util.List;

/**
 * Only static members: every answer depends on the argument and on the singletons read at call
 * time, so the same device can get a different answer once configuration or stored settings
 * change.
 */
public class DeviceSupportRules {

    /**
     * Firmware labels handed out by getFirmwareLabel, one per listed platform; P1V31 and SOYUZ
     * share the SOYUZ label.
     */
    private static final String FIRMWARE_ORDINARY_2_4 = "P1_2.4+";
    private static final String FIRMWARE_CORTEZ = "P1_3.0";
    private static final String FIRMWARE_VESPUCCI = "P1_3.0M";
    private static final String FIRMWARE_P4 = "P4_2.0";
    private static final String FIRMWARE_SOYUZ = "P1_3.1";
    private static final String FIRMWARE_P1V40 = "P1_4.0V";
    private static final String FIRMWARE_P1V40M = "P1_4.0C";
    private static final String FIRMWARE_P1V41M = "P1_4.1M";
    private static final String FIRMWARE_P1V41J = "P1_4.1J";
    private static final String FIRMWARE_P1V41P = "P1_4.1P";
    private static final String FIRMWARE_P1V40D = "P1_4.0D";
    private static final String FIRMWARE_ARIANE = "P1_ARIANE";
    private static final String FIRMWARE_P1V31M = "P1_OM";
    private static final String FIRMWARE_P1V41A = "P1_4.1A";
    public static final String EDITION_ANNIVERSARY = "ANNIVERSARY";
    public static final String EDITION_NEON = "NEON";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; fetchDeviceFirmware skips the product-info request for a
     * serial whose stored update timestamp is younger than this.
     */
    private static final int REFRESH_INTERVAL_MS = 30 * 60 * 1000; // 30 min
    /**
     * Holder threshold in needsFirmwareUpdate for P1V40 and P1V40M, compared both with the
     * installed holder firmware and with the offered firmware items.
     */
    private static final String VERSION_P1V40_DEVICE = "122.3.0";
    /**
     * Threshold that needsFirmwareUpdate applies to a P1V40D charger's own software version info
     * and to its offered firmware items.
     */
    private static final String VERSION_P1V40D_DEVICE = "141.4.1";
    /**
     * Board threshold shared by both branches of needsFirmwareUpdate, checked against the
     * installed version and against the offered asset items.
     */
    private static final String VERSION_CHARGER_BOARD = "100.19.3";
    public static String DEFAULT_KEY = "n";

    /**
     * Default returned by getUserMaxSetting, and the fallback passed to getLedSettingsValue when
     * no per-serial value is stored.
     */
    public static final String MAX_LEVEL = "MAX";

    /**
     * Name fragments matched against Connection.getDeviceId() when no serial is known; NAME_IQOS_3
     * and NAME_IQOS_3_SHORT hold the same text, and since that text begins the 3.1 and Multi
     * names, a contains test with it also accepts ids carrying those longer names.
     */
    public static final String NAME_MY_IQOS_2_4 = "My IQOS 2.4+";
    public static final String NAME_IQOS_3_1 = "IQOS 3.1";
    public static final String NAME_IQOS_3 = "IQOS 3";
    public static final String NAME_DUO = "DUO";
    public static final String NAME_IQOS_3_MULTI = "IQOS 3 Multi";
    public static final String NAME_IQOS_3_SHORT = "IQOS 3";

    /**
     * Integer hashes of advertised device ids: the isP1V4x Device methods compare them with
     * String.hashCode() of the id, and matchesDeviceName compares them with StringHash.hash; the
     * id text itself is not kept here.
     */
    public static final int HASH_P1V40 = -583293615;
    public static final int HASH_P1V40M = 41815186;
    public static final int HASH_P1V41M = 1529689179;
    public static final int HASH_P1V41A = -561689343;
    public static final int HASH_P1V41P = 1383469658;
    public static final int HASH_P1V41J = -561689343;

    public static final int HASH_P1V40D = 1152463288;

    /**
     * Model codes returned by getModelCode and getModelForDeviceType, switched on by
     * matchesDeviceName and getDeviceTypeLabel, and compared with PlatformEntry codes in
     * isKnownPlatformCode.
     */
    public static final String MODEL_P1V41A = "P1V41A";
    public static final String MODEL_P1V31 = "P1V31";
    public static final String MODEL_P1V31M = "P1V31M";
    public static final String MODEL_ARIANE = "ARIANE";

    public static final String MODEL_CORTEZ = "CORTEZ";
    public static final String MODEL_VESPUCCI = "VESPUCCI";
    public static final String MODEL_ORDINARY = "ORDINARY";
    public static final String MODEL_SOYUZ = "SOYUZ";
    public static final String MODEL_P4 = "P4";
    public static final String MODEL_P1V40 = "P1V40";
    public static final String MODEL_P1V40M = "P1V40M";
    public static final String MODEL_P1V40D = "P1V40D";
    public static final String MODEL_P1V41P = "P1V41P";
    public static final String MODEL_P1V41M = "P1V41M";
    public static final String MODEL_P1V41J = "P1V41J";
    public static final int TYPE_SLOTS = 14;

    /**
     * With a serial, any platform other than P4 counts, whatever the name; without one, the id
     * must contain the DUO or the 3.1 fragment. A null serial and a null id together throw on
     * getDeviceId().contains.
     */
    public static boolean isDuoFamily(Connection connection) {
        return connection.getSerial() != null ?
                Device.DevicePlatform.getDeviceType(connection.getSerial().toString()) != Device.DevicePlatform.P4 : connection.getDeviceId().contains(NAME_DUO) || connection.getDeviceId().contains(NAME_IQOS_3_1);
    }

    /**
     * Same serial rule as isDuoFamily, but the name fallback needs the id to equal the Multi name
     * exactly, not merely contain it.
     */
    public static boolean isIqos3Multi(Connection connection) {
        return connection.getSerial() != null ?
                Device.DevicePlatform.getDeviceType(connection.getSerial().toString()) != Device.DevicePlatform.P4 : connection.getDeviceId().equals(NAME_IQOS_3_MULTI);
    }

    /**
     * A switch on a Java enum throws NullPointerException when getDevicePlatform() returns null,
     * so this and the other switch-based checks need a platform set on the device.
     */
    public static boolean isSoyuzOrCortez(ChargerDevice device) {
        switch (device.getDevicePlatform()) {
            case SOYUZ:
            case CORTEZ:
                return true;

            default:
                return false;
        }
    }

    /**
     * Reads only the per-serial update flag cached in AppPreferences; the platform plays no part.
     */
    public static boolean isSupportedByReader(Device device) {
        if (device == null) return false;
        return AppPreferences.getInstance().isDeviceUpdateAvailable(device.getSerialNumber());
    }

    /**
     * Twelve platforms pass outright; CORTEZ passes only from software revision 1.2 on, and every
     * other platform fails.
     */
    public static boolean hasExtendedFeatures(Device device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case P1V31:
            case SOYUZ:
            case P1V40:
            case P1V40M:
            case P1V41M:
            case P1V41P:
            case P4:
            case P1V40D:
            case P1V41J:
            case P1V41A:
            case ARIANE:
            case P1V31M:
                return true;

            case CORTEZ:
                // Parsed from the raw revision string, because the parameter is a plain Device
                // rather than a ChargerDevice with version info.
                Device.Version version = new Device.Version(device.getSoftwareRevision());
                // The first clause covers major 2 and above, so the second only adds major exactly
                // 1 with minor 2 or more; patch is ignored. Example: 1.1.9 gives false, 1.2.0 and
                // 2.0.0 give true.
                return version.getMajor() > 1 || (version.getMajor() >= 1 && version.getMinor() >= 2);

            default:
                return false;
        }
    }

    /**
     * Three platforms always support it; ORDINARY_2_4 needs software 2.3.0 or later and VESPUCCI
     * 1.4.1 or later, both tested with isAtLeast on the charger's version info.
     */
    public static boolean supportsFirmwareLevel(ChargerDevice device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case SOYUZ:
            case CORTEZ:
            case P1V31:
                return true;
            case ORDINARY_2_4:
                return device.getSoftwareVersionInfo().isAtLeast("2.3.0");
            case VESPUCCI:
                return device.getSoftwareVersionInfo().isAtLeast("1.4.1");

            default:
                return false;
        }
    }

    /**
     * True only for a CORTEZ below 1.2.0, the same threshold the CORTEZ branch of
     * hasExtendedFeatures uses, though that one parses the revision string instead.
     */
    public static boolean isCortezOutdated(ChargerDevice device) {
        if (device == null) return false;

        return device.getDevicePlatform() == Device.DevicePlatform.CORTEZ &&
                !device.getSoftwareVersionInfo().isAtLeast("1.2.0");
    }

    /**
     * device must be non-null, since its serial is read before any check. The charger must be
     * BLE-connected and be P1V40D or P1V41J, and the cached update info must list at least one
     * asset item.
     */
    public static boolean isEligibleForFirmwareNotice(ChargerDevice device) {
        DeviceInfo info = AppPreferences.getInstance().getAvailableDeviceUpdates(device.getSerialNumber());
        // The first asset item's version only serves as a presence test; each null check guards
        // the next getter in the chain, so a partly filled DeviceInfo yields null rather than an
        // exception.
        String firmwareVersion = (info == null || info.getAssets() == null || info.getAssets().getItems() == null || info.getAssets().getItems().isEmpty()) ? null : info.getAssets().getItems().get(0).getVersion();
        return DeviceConnectionHelper.getInstance().isBleConnected(device) && (device.getDevicePlatform() == Device.DevicePlatform.P1V40D || device.getDevicePlatform() == Device.DevicePlatform.P1V41J) && firmwareVersion != null;
    }

    /**
     * Returns false when the Kodak toggle is off, when the charger already qualifies for config
     * sync, or when no holder is attached. Only P1V40 and P1V40M (with deviceInfoP1V40) and P1V40D
     * (with deviceInfoP1V40D) can return true; the other DeviceInfo argument is ignored.
     */
    public static boolean needsFirmwareUpdate(ChargerDevice device, @Nullable DeviceInfo deviceInfoP1V40D, @Nullable DeviceInfo deviceInfoP1V40) {
        if (!ConfigManager.getInstance().isKodakEnabled() || isEligibleForConfigSync(device) || device.getDevice() == null)
            return false;

        switch (device.getDevicePlatform()) {
            case P1V40:
            case P1V40M:
                if (deviceInfoP1V40 != null) {
                    // Result is true when both parts are offered, or the holder firmware is
                    // offered while the board is already current, or the holder is current while a
                    // board asset is offered. Example: a holder below 122.3.0 with 122.3.0 offered
                    // and a board already at 100.19.3 gives true; both installed with nothing
                    // offered gives false.
                    boolean assetCheck = device.getDevice().getVersion().isAtLeast(VERSION_CHARGER_BOARD);
                    boolean holderCheck = device.getDevice().getFirmwareVersion().isAtLeast(VERSION_P1V40_DEVICE);
                    // anyVersionMatches means some offered version is at least the threshold, not
                    // equal to it, so an offer of 123.0.0 also counts.
                    boolean holderUpdate = anyVersionMatches(deviceInfoP1V40.getFirmwareItems(), VERSION_P1V40_DEVICE);
                    // Assets may be absent here; without them no board update is offered.
                    boolean assetUpdate = deviceInfoP1V40.getAssets() != null && anyVersionMatches(deviceInfoP1V40.getAssets().getItems(), VERSION_CHARGER_BOARD);

                    return (holderUpdate && assetUpdate) || (holderUpdate && assetCheck) || (holderCheck && assetUpdate);
                }
                // P1V40 or P1V40M without update info leaves the switch and returns false.
                break;

            case P1V40D:
                if (deviceInfoP1V40D != null) {
                    // For P1V40D both installed versions come from the charger itself: its version
                    // info is held against the holder threshold and its software version against
                    // the board threshold.
                    boolean holderCheck = device.getSoftwareVersionInfo().isAtLeast(VERSION_P1V40D_DEVICE);
                    boolean assetCheck = device.getSoftwareVersion().isAtLeast(VERSION_CHARGER_BOARD);
                    boolean holderUpdate = anyVersionMatches(deviceInfoP1V40D.getFirmwareItems(), VERSION_P1V40D_DEVICE);
                    boolean assetUpdate = anyVersionMatches(deviceInfoP1V40D.getAssets().getItems(), VERSION_CHARGER_BOARD);

                    return (holderUpdate && assetUpdate) || (holderUpdate && assetCheck) || (holderCheck && assetUpdate);
                }
            // A P1V40D with no update info falls through to this break and so to false.
            default:
                break;
        }

        return false;
    }

    /**
     * Only platforms whose isCharger() is true reach the lookup; each listed ordinal reads its own
     * ConfigManager toggle, ordinal 0 is always disabled, and any other charger ordinal reads the
     * default toggle. Inserting or reordering constants in DevicePlatform changes which toggle a
     * platform reads.
     */
    public static boolean isChargerEnabled(Device.DevicePlatform devicePlatform) {
        if (devicePlatform.isCharger()) {
            // Platforms are matched by their position in DevicePlatform
            switch (devicePlatform.ordinal()) {
                case 10:
                    return ConfigManager.getInstance().isCharger10Enabled();
                case 0:
                    return false;
                case 7:
                    return ConfigManager.getInstance().isCharger7Enabled();
                case 8:
                    return ConfigManager.getInstance().isCharger8Enabled();
                case 14:
                    return ConfigManager.getInstance().isCharger14Enabled();
                case 13:
                    return ConfigManager.getInstance().isCharger13Enabled();
                case 6:
                    return ConfigManager.getInstance().isCharger6Enabled();
                case 9:
                    return ConfigManager.getInstance().isCharger9Enabled();
                case 12:
                    return ConfigManager.getInstance().isCharger12Enabled();
                case 15:
                    return ConfigManager.getInstance().isCharger15Enabled();
                case 5:
                    return ConfigManager.getInstance().isCharger5Enabled();
                case 11:
                    return ConfigManager.getInstance().isCharger11Enabled();
                default:
                    return ConfigManager.getInstance().isDefaultChargerEnabled();

            }
        }
        return false;
    }


    /**
     * && binds tighter than ||, so this reads (P4 and at least 80.9.0) or not P4: only P4 is gated
     * and every other platform passes.
     */
    public static boolean isAppCompatible(ChargerDevice device) {
        if (device == null) return false;
        return device.getDevicePlatform() == Device.DevicePlatform.P4 && device.getSoftwareVersionInfo().isAtLeast("80.9.0") || device.getDevicePlatform() != Device.DevicePlatform.P4;
    }

    /**
     * Lower bar than isAppCompatible: a P4 at 80.8.5 is eligible here but not app-compatible
     * there.
     */
    public static boolean isP4Eligible(ChargerDevice device) {
        if (device == null) return false;
        return device.getDevicePlatform() == Device.DevicePlatform.P4 && device.getSoftwareVersionInfo().isAtLeast("80.8.0");
    }

    /**
     * Seven platforms, gated on the Kodak toggle; device must be non-null because its platform is
     * read without a check.
     */
    public static boolean isSupportedWithConfig(ChargerDevice device) {
        if (!ConfigManager.getInstance().isKodakEnabled()) return false;
        switch (device.getDevicePlatform()) {
            case P1V40:
            case P1V40M:
            case P1V41M:
            case P1V41P:
            case P1V40D:
            case P1V41J:
            case P1V41A:
                return true;

            default:
                return false;
        }
    }

    /**
     * Checks run in a fixed order and the first decisive one wins: a USB connection hides the
     * device, any pending update shows it, then the settings-based rules, the holder update, the
     * firmware notice and finally the per-platform config value.
     */
    public static boolean shouldShowDevice(ChargerDevice device) {
        if (DeviceConnectionHelper.getInstance().isUsbConnected(device))
            return false;
        if (hasPendingFirmwareUpdate(device))
            return true;

        // When settings apply, both inner branches return directly; if neither the holder update
        // nor the reader flag holds, evaluation falls through to the checks below.
        if (DeviceSettingsAdapterHelper.INSTANCE.isSettingsAvailable(device)) {
            if (isHolderUpdateAvailable(device)) {
                return ConfigManager.getInstance().isP3Enabled() || !DeviceSettingsAdapterHelper.INSTANCE.isSettingsPending(device); // hide if P3 is disabled and has pending settings
            } else if (isSupportedByReader(device)) {
                return ConfigManager.getInstance().isP3Enabled();
            }
        }

        // Reached with a holder update only when settings are not available, since the settings
        // branch has already returned in that case.
        if (isHolderUpdateAvailable(device))
            return true;
        if (isEligibleForFirmwareNotice(device))
            return true;
        // Last resort: the ConfigManager value for this platform, looked up by enum name.
        return isEnabledInConfig(device);
    }


    public static boolean isNotP4(ChargerDevice deviceToShow) {
        return deviceToShow.getDevicePlatform() != Device.DevicePlatform.P4;
    }

    /**
     * Eleven platforms pass outright; ORDINARY_2_4 is decided by its version, the rest fail.
     */
    public static boolean supportsPairing(ChargerDevice device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case SOYUZ:
            case CORTEZ:
            case P1V31:
            case P1V40:
            case P1V40M:
            case P1V41M:
            case P1V41P:
            case P4:
            case P1V40D:
            case P1V41J:
            case P1V41A:
                return true;
            case ORDINARY_2_4:
                Device.Version version = device.getSoftwareVersionInfo();
                // Any major above 2 passes; major 2 needs minor 2 or more, and the patch test only
                // rejects a negative patch. Example: 2.1.9 fails, 2.2.0 and 3.0.0 pass.
                return version.getMajor() > 2 || ((version.getMajor() >= 2) && (version.getMinor() >= 2 && version.getPatch() >= 0));
            default:
                return false;
        }
    }

    /**
     * Same version rule as supportsPairing, but on the parsed revision string and with only three
     * platforms passing outright.
     */
    public static boolean supportsBasicFeatures(Device device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case SOYUZ:
            case CORTEZ:
            case P1V31:
                return true;
            case ORDINARY_2_4:
                Device.Version version = new Device.Version(device.getSoftwareRevision());
                return version.getMajor() > 2 || ((version.getMajor() >= 2) && (version.getMinor() >= 2 && version.getPatch() >= 0));
            default:
                return false;
        }
    }

    /**
     * Needs an attached holder that is charging and an update flag stored under the holder's
     * serial, not the charger's; a null charger gives false.
     */
    public static boolean isHolderUpdateAvailable(ChargerDevice charger) {
        if (charger != null) {
            HolderDevice deviceToShow = charger.getDevice();
            return deviceToShow != null && charger.isHolderCharging()
                    && AppPreferences.getInstance().isDeviceUpdateAvailable(deviceToShow.getSerialNumber());
        }
        return false;
    }

    /**
     * Four platforms; P1V40D is not part of this family.
     */
    public static boolean isP1V40Family(Device device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case P1V40M:
            case P1V40:
            case P1V41M:
            case P1V41P:
                return true;

            default:
                return false;
        }
    }

    /**
     * The CORTEZ holder needs firmware 1.3 or later, e.g. 1.2.x fails and 1.3.0 or 2.0.0 passes;
     * four other holder platforms pass outright.
     */
    public static boolean isHolderSupported(HolderDevice device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case HOLDER_3_0_CORTEZ:
                Device.Version version = device.getFirmwareVersion();
                return version.getMajor() > 1 || ((version.getMajor() >= 1) && (version.getMinor() >= 3));
            case HOLDER_P1V40:
            case HOLDER_P1V41:
            case HOLDER_3_0_SOYUZ:
            case HOLDER_P1V31:
                return true;
            default:
                return false;
        }
    }

    /**
     * Three platforms; isAlwaysEligible accepts these plus P4 and ARIANE, and
     * isEligibleForFirmwareNotice only P1V40D and P1V41J.
     */
    public static boolean isControlDevice(Device device) {
        return device != null && (device.getDevicePlatform() == Device.DevicePlatform.P1V40D ||
                device.getDevicePlatform() == Device.DevicePlatform.P1V41J ||
                device.getDevicePlatform() == Device.DevicePlatform.P1V41A);
    }

    /**
     * Needs the Kodak toggle, one of the config-supported platforms and a live connection whose
     * asset status is ON; needsFirmwareUpdate returns false for any charger that passes this.
     */
    public static boolean isEligibleForConfigSync(ChargerDevice device) {
        if (!ConfigManager.getInstance().isKodakEnabled())
            return false;
        return isSupportedWithConfig(device) && hasOnlineAsset(DeviceConnectionHelper.getInstance().findConnection(device));
    }

    /**
     * Each map step turns a null result into an empty Optional, so a missing connection, API,
     * assets state or status gives false rather than an exception.
     */
    private static boolean hasOnlineAsset(Connection connection) {
        return Optional.ofNullable(connection)
                .map(Connection::getUamApi)
                .map(UamApi::getAssetsState)
                .map(AssetsResponse::getStatus)
                .filter(DeviceSupportRules::isAssetOn)
                .isPresent();
    }

    /**
     * Three platforms; any other, or a null device, gives false.
     */
    public static boolean isChargerLike(Device device) {
        if (device == null) return false;
        switch (device.getDevicePlatform()) {
            case ARIANE:
            case VESPUCCI:
            case P1V31M:
                return true;

            default:
                return false;
        }
    }

    /**
     * No null check: the charger and its version info must be present. True for 60.4.3 and later.
     */
    public static boolean hasFirmware60_4_3(ChargerDevice device) {
        return device.getSoftwareVersionInfo().isAtLeast("60.4.3");
    }

    /**
     * A device that still waits for its activation: settings are neither read nor written while
     * its serial's flag in user settings is set, as pairing and the device verification set it for
     * a device to activate and the activation flow clears it. Without activation (Yap off) nothing
     * waits.
     */
    public static boolean isNotActivated(ChargerDevice device) {
        return !ConfigManager.getInstance().isYapDisabled()
                && UserSettings.getInstance().isDeviceActivated(device.getSerialNumber());
    }

    /**
     * All three must hold: a ChargerDevice, Yap not disabled, and the serial's flag set in user
     * settings (the device waits for its activation).
     */
    public static boolean isRemovableOwned(Device device) {
        // Same activation test as isNotActivated, with an added instanceof check so any Device can
        // be passed.
        return device instanceof ChargerDevice
                && !ConfigManager.getInstance().isYapDisabled()
                && UserSettings.getInstance().isDeviceActivated(device.getSerialNumber());
    }

    /**
     * The serial-based platform decides whenever a serial exists; only without one does
     * String.hashCode() of the advertised id decide.
     */
    public static boolean isP1V40DDevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V40D : connection.getDeviceId().hashCode() == HASH_P1V40D;
    }

    /**
     * Also used by the P4 branch of matchesDeviceName to keep P1V40 connections from counting as
     * P4.
     */
    public static boolean isP1V40Device(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V40 : connection.getDeviceId().hashCode() == HASH_P1V40;
    }

    public static boolean isP1V40MDevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V40M : connection.getDeviceId().hashCode() == HASH_P1V40M;
    }

    public static boolean isP1V41ADevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V41A : connection.getDeviceId().hashCode() == HASH_P1V41A;
    }

    public static boolean isP1V41JDevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V41J : connection.getDeviceId().hashCode() == HASH_P1V41J;
    }

    public static boolean isP1V41MDevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V41M : connection.getDeviceId().hashCode() == HASH_P1V41M;
    }

    public static boolean isP1V41PDevice(Connection connection) {
        return connection.getSerial() != null ? Device.DevicePlatform.getDeviceType(connection.getSerial().toString())
                == Device.DevicePlatform.P1V41P : connection.getDeviceId().hashCode() == HASH_P1V41P;
    }

    /**
     * Keyed by the enum constant name, e.g. "P1V40" for P1V40; returns exactly what ConfigManager
     * reports for that key.
     */
    private static boolean isEnabledInConfig(ChargerDevice charger) {
        return ConfigManager.getInstance().isBleFwUpdateDisabled(charger.getDevicePlatform().name());
    }

    /**
     * With a serial, any non-P4 platform counts; without one, any of the four name tests suffices,
     * and each of those also falls back to its name rule because the serial is null.
     */
    public static boolean isSupportedConnection(Connection connection) {
        return connection.getSerial() != null ?
                Device.DevicePlatform.getDeviceType(connection.getSerial().toString()) != Device.DevicePlatform.P4 :
                DeviceSupportRules.isSupportedByName(connection) || isDuoFamily(connection) || isIqos3Device(connection) || isIqos3Multi(connection);
    }

    /**
     * A null modelCode throws in a String switch. The connection is only used by the P4 branch;
     * the other codes test deviceId by substring or by StringHash.hash, and unknown codes give
     * false.
     */
    public static boolean matchesDeviceName(Connection connection, String modelCode, String deviceId) {
        switch (modelCode) {
            case MODEL_CORTEZ:
                return deviceId.contains(NAME_IQOS_3);
            case MODEL_VESPUCCI:
                return deviceId.contains(NAME_IQOS_3_MULTI);
            case MODEL_ORDINARY:
                return deviceId.contains(NAME_MY_IQOS_2_4);
            case MODEL_P1V41A:
                return StringHash.hash(deviceId) == HASH_P1V41A;
            case MODEL_SOYUZ:
                return deviceId.contains(NAME_DUO) || deviceId.contains(NAME_IQOS_3) || deviceId.contains(NAME_IQOS_3_1);
            case MODEL_P4:
                // P4 is whatever the connection is not: unsupported by the other name and serial
                // rules and not a P1V40. With a serial that means its platform is P4.
                return !isSupportedConnection(connection) && !isP1V40Device(connection);
            case MODEL_P1V40M:
                return StringHash.hash(deviceId) == HASH_P1V40M;
            case MODEL_P1V41M:
                return StringHash.hash(deviceId) == HASH_P1V41M;
            case MODEL_P1V41P:
                return StringHash.hash(deviceId) == HASH_P1V41P;
            case MODEL_P1V41J:
                return StringHash.hash(deviceId) == HASH_P1V41J;
            case MODEL_P1V40:
                return StringHash.hash(deviceId) == HASH_P1V40;
            default:
                return false;
        }
    }

    /**
     * Scans firmware items, then asset items, then other asset items, returning on the first
     * available one. The firmware item list must be non-null whenever update info exists, as the
     * loop iterates it without a check.
     */
    public static boolean hasPendingFirmwareUpdate(ChargerDevice deviceToShow) {
        DeviceInfo availableUpdate = AppPreferences.getInstance().getAvailableDeviceUpdates(deviceToShow.getSerialNumber());
        if (availableUpdate != null) {
            for (FirmwareUpdateItem item : availableUpdate.getFirmwareItems()) {
                if (item.isAvailable())
                    return true;
            }

            if (availableUpdate.getAssets() != null) {
                for (FirmwareUpdateItem item : availableUpdate.getAssets().getItems()) {
                    if (item.isAvailable()) {
                        return true;
                    }
                }

                for (FirmwareUpdateItem item : availableUpdate.getAssets().getOtherItems()) {
                    if (item.isAvailable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * deviceName must be non-null; matchesEntryPlatform passes an alert's platform code here as
     * the name.
     */
    public static boolean nameContainsPlatform(String deviceName, Device.DevicePlatform dp) {
        return deviceName.contains(Device.DevicePlatform.getDeviceNameByPlatform(dp));
    }

    /**
     * Ten positions in DevicePlatform count as supported; inserting or reordering enum constants
     * changes which platforms these are.
     */
    public static boolean isSupportedPlatform(Device deviceToPair) {
        if (deviceToPair == null)
            return false;

        // Platforms are matched by their position in DevicePlatform
        switch (deviceToPair.getDevicePlatform().ordinal()) {
            case 5:
            case 11:
            case 3:
            case 2:
            case 10:
            case 4:
            case 7:
            case 8:
            case 14:
            case 13:
                return true;

            default:
                return false;
        }
    }

    /**
     * modelCode must be non-null. With Yap2 on, the code must equal some alert entry's platform
     * code, so an empty list gives false; with Yap2 off only MODEL_P4 is known.
     */
    public static boolean isKnownPlatformCode(String modelCode) {
        if (ConfigManager.getInstance().isYap2Enabled()) {
            for (PlatformEntry entry : ConfigManager.getInstance().getAlertList()) {
                if (modelCode.equals(entry.getPlatformCode())) {
                    return true;
                }
            }
            return false;
        } else {
            return MODEL_P4.equals(modelCode);
        }
    }

    /**
     * Only chargers qualify. Two positions need an attached holder, a non-null revision and holder
     * firmware 10.7.0 or later; four positions pass outright; any other position leaves the switch
     * and returns false.
     */
    public static boolean hasVersion10_7(Device device) {
        if (device instanceof ChargerDevice) {
            // Platforms are matched by their position in DevicePlatform
            switch (device.getDevicePlatform().ordinal()) {
                case 3:
                case 10:
                    return device.getDevice() != null && device.getSoftwareRevision() != null
                            && device.getDevice().getFirmwareVersion().isAtLeast("10.7.0");

                case 7:
                case 8:
                case 14:
                case 13:
                    return true;

            }
        }
        return false;
    }

    /**
     * True with Yap2 on when some alert's platform code contains this platform's name and the
     * revision meets that alert's minimum; a null revision meets any minimum.
     */
    public static boolean matchesPlatformEntry(String revision, @NonNull Device.DevicePlatform platform) {
        return ConfigManager.getInstance().isYap2Enabled() && Stream.of(ConfigManager.getInstance().getAlertList())
                .filter(alert -> matchesEntryPlatform(platform, alert))
                .anyMatch(alert -> matchesEntryVersion(revision, alert));
    }

    /**
     * Five platforms, and only for ChargerDevice instances; the switch has no default, so others
     * fall out to false.
     */
    public static boolean isAlwaysEligible(Device device) {
        if (device instanceof ChargerDevice) {
            switch (device.getDevicePlatform()) {
                case P1V40D:
                case P1V41J:
                case P1V41A:
                case P4:
                case ARIANE:
                    return true;
            }
        }
        return false;
    }

    /**
     * The DeviceEvent goes out last, after notifications, pairing data and the holder link are
     * dropped, so subscribers that react to it read the already removed state.
     */
    public static void removeDevice(ChargerDevice deviceToRemove) {
        NotificationHelper.getInstance().releaseDevice(deviceToRemove);
        AppPreferences.getInstance().unpairDevice(deviceToRemove);
        DeviceConnectionHelper.getInstance().unlinkHolder(deviceToRemove);
        IQOSApplication.getInstance().getRxBus().post(new DeviceEvent());
    }

    private static boolean matchesEntryPlatform(Device.DevicePlatform platform, PlatformEntry alert) {
        return DeviceSupportRules.nameContainsPlatform(alert.getPlatformCode(), platform);
    }

    /**
     * Drops the device's pending-charger entry, kept only while its pairing or registration runs.
     */
    public static void clearPendingConnection(Device device) {
        PendingChargerStore.getInstance().deleteBySerialNumber(device.getSerialNumber());
    }

    /**
     * Non-chargers are ignored. For a charger, removeDevice runs first, then its pending entry and
     * its stored usage records are deleted by serial.
     */
    public static void removeStoredDevice(Device device) {
        if (device instanceof ChargerDevice) {
            DeviceSupportRules.removeDevice((ChargerDevice) device);
            PendingChargerStore.getInstance().deleteBySerialNumber(device.getSerialNumber());
            DeviceUsageRepository.getInstance().removeBySerialNumber(device.getSerialNumber());
        }
    }

    /**
     * A null revision counts as a match, so the entry's minimum version is not checked.
     */
    private static boolean matchesEntryVersion(String revision, PlatformEntry alert) {
        return revision == null || new Device.Version(revision).isAtLeast(alert.getMinVersion());
    }

    /**
     * Exact equality wins; otherwise the two serials match only when at least one contains '*' and
     * both agree after masking. Example: "ABCDEFGHIJKLMN" and "ABCDEFG***KLMN" both mask to
     * "ABCDEFG***KLMN" and match. Null on either side gives false.
     */
    public static boolean isSameSerial(String firstSerial, String secondSerial) {
        if (firstSerial == null || secondSerial == null) {
            return false;
        }
        if (firstSerial.equals(secondSerial)) {
            return true;
        }
        if (firstSerial.contains("*") || secondSerial.contains("*")) {
            return maskSerial(firstSerial).equals(maskSerial(secondSerial));
        }
        return false;
    }

    private static boolean isAssetOn(AssetsResponse.AssetStatus status) {
        return status == AssetsResponse.AssetStatus.ON;
    }

    /**
     * Only 14-character serials are masked, at positions 7 to 9; any other length is returned
     * unchanged, so such a serial only matches by exact text.
     */
    private static String maskSerial(String serialNumber) {
        if (serialNumber.length() != 14)
            return serialNumber;
        char[] chars = serialNumber.toCharArray();
        chars[7] = '*';
        chars[8] = '*';
        chars[9] = '*';
        return new String(chars);
    }

    /**
     * Returns -1 when no stored copy exists. Otherwise it returns the stored battery level, not the
     * one on the passed device.
     */
    public static int getStoredValue(Device device) {
        Device storedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
        return storedDevice != null ? storedDevice.getBatteryLevel() : -1;
    }

    /**
     * The configuration code is set on the device first and persisted through ChargerDeviceStorage
     * last. For P1V31 a name equal to the SOYUZ default is replaced with the P1V31 default; a
     * first-pairing timestamp of -1 means none is recorded, so the current time is stored and the
     * settings try feature is switched on once.
     */
    private static void applyConfiguration(ChargerDevice device, UamApi api) {
        ConfigurationCode configurationCode = api.getConfigurationCode();
        device.setConfigurationCode(configurationCode);
        device.setDefaultChargerName(DeviceStrings.getDevicePlatformName(device.getDevicePlatform()));

        if (device.getDevicePlatform() == Device.DevicePlatform.P1V31) {
            if (device.getName().equals(DeviceStrings.getDevicePlatformName(Device.DevicePlatform.SOYUZ))) {
                device.setName(DeviceStrings.getDevicePlatformName(device.getDevicePlatform()));
            }
            if (UserSettings.getInstance().getDeviceTypeFirstPairingTimestamp(device.getDevicePlatform()) == -1) {
                UserSettings.getInstance().setDeviceTypeFirstPairingTimestamp(device.getDevicePlatform(), System.currentTimeMillis());
                UserSettings.getInstance().setSettingsTryFeature(device.getDevicePlatform(), true);
            }
        }
        ChargerDeviceStorage.getInstance().setConfigurationCode(device, configurationCode);
    }

    /**
     * Empty when the Kodak toggle is off; otherwise the connections of all known sessions whose
     * asset status is ON, in the iteration order of the helper's map.
     */
    public static List<Connection> getNearbyDevices() {
        if (!ConfigManager.getInstance().isKodakEnabled())
            return Collections.emptyList();
        return Stream.of(DeviceConnectionHelper.getInstance().getConnections().values())
                .map(DeviceConnectionSession::getConnection)
                .filter(connection -> hasOnlineAsset(connection))
                .toList();
    }

    /**
     * Updates the holder object, its stored record by serial, then attaches it to the charger and
     * persists the charger so both stores hold the same code.
     */
    private static void saveHolderConfiguration(HolderDevice holder, ChargerDevice device, ConfigurationCode code) {
        holder.setConfigurationCode(code);
        HolderDeviceStore.getInstance().updateConfigurationCodes(holder.getSerialNumber(), code);
        device.setHolderDevice(holder);
        ChargerDeviceStorage.getInstance().setHolderDevice(device);
    }

    @Nullable
    public static String getFirmwareLabel(Device.DevicePlatform dp) {
        switch (dp) {
            case ORDINARY_2_4:
                return FIRMWARE_ORDINARY_2_4;
            case CORTEZ:
                return FIRMWARE_CORTEZ;
            case VESPUCCI:
                return FIRMWARE_VESPUCCI;
            case P1V31:
            case SOYUZ:
                return FIRMWARE_SOYUZ;
            case P1V40:
                return FIRMWARE_P1V40;
            case P1V40M:
                return FIRMWARE_P1V40M;
            case P1V41M:
                return FIRMWARE_P1V41M;
            case P1V41P:
                return FIRMWARE_P1V41P;
            case P4:
                return FIRMWARE_P4;
            case P1V40D:
                return FIRMWARE_P1V40D;
            case P1V41J:
                return FIRMWARE_P1V41J;
            case P1V41A:
                return FIRMWARE_P1V41A;
            case ARIANE:
                return FIRMWARE_ARIANE;
            case P1V31M:
                return FIRMWARE_P1V31M;
            default:
                return null;
        }
    }

    /**
     * Argument order is the reverse of isAtLeast: true when currentVersion is at least
     * targetVersion.
     */
    private static boolean versionMatches(String targetVersion, Device.Version currentVersion) {
        return currentVersion.isAtLeast(targetVersion);
    }

    /**
     * Unknown platforms map to MODEL_ORDINARY, the same code as ORDINARY_2_4, so the two cannot be
     * told apart from the result.
     */
    public static String getModelCode(Device.DevicePlatform device) {
        switch (device) {
            case ORDINARY_2_4:
                return MODEL_ORDINARY;
            case CORTEZ:
                return MODEL_CORTEZ;
            case P1V31:
                return MODEL_P1V31;
            case VESPUCCI:
                return MODEL_VESPUCCI;
            case SOYUZ:
                return MODEL_SOYUZ;
            case P1V40:
                return MODEL_P1V40;
            case P1V40M:
                return MODEL_P1V40M;
            case P1V41M:
                return MODEL_P1V41M;
            case P1V41P:
                return MODEL_P1V41P;
            case P4:
                return MODEL_P4;
            case P1V40D:
                return MODEL_P1V40D;
            case P1V41J:
                return MODEL_P1V41J;
            case P1V41A:
                return MODEL_P1V41A;
            case ARIANE:
                return MODEL_ARIANE;
            case P1V31M:
                return MODEL_P1V31M;
            default:
                return MODEL_ORDINARY;
        }
    }

    /**
     * Stored under the charger's serial when it has extended features, otherwise under a supported
     * holder's serial; with neither, nothing is stored. getUserMaxSetting reads back with the same
     * choice of serial.
     */
    public static void saveDeviceLabel(ChargerDevice device, String newName) {
        if (hasExtendedFeatures(device)) {
            UserSettings.getInstance().setLedSettingsValue(device.getSerialNumber(), newName);
        } else {
            HolderDevice holder = device.getDevice();
            if (holder != null && isHolderSupported(holder)) {
                UserSettings.getInstance().setLedSettingsValue(holder.getSerialNumber(), newName);
            }
        }
    }

    /**
     * Only five device types have their own model code; every other type maps to MODEL_ORDINARY.
     */
    public static String getModelForDeviceType(DeviceType deviceType) {
        switch (deviceType) {
            case DEVICE_TYPE_P4:
                return MODEL_P4;
            case DEVICE_TYPE_3_0_CORTEZ:
                return MODEL_CORTEZ;
            case DEVICE_TYPE_3_0_VESPUCCI:
                return MODEL_VESPUCCI;
            case DEVICE_TYPE_3_0_SOYUZ:
                return MODEL_SOYUZ;
            case DEVICE_TYPE_P1_40:
                return MODEL_P1V40;
            default:
                return MODEL_ORDINARY;
        }
    }

    /**
     * Does nothing when no connection is found for the serial or it has no UAM API.
     */
    public static void reconnectDevice(String serial) {
        Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnectionBySerial(serial))
                .map(Connection::getUamApi)
                .ifPresent(UamApi::connect);
    }

    /**
     * Text keys for the reconnect help question; platforms outside the list share the default key.
     */
    public static String getReconnectQuestionKey(Device.DevicePlatform deviceType) {
        switch (deviceType) {
            case SOYUZ:
                return "P1V31_QUESTION_HOW_TO_RECONNECT";
            case CORTEZ:
                return "P1V30_QUESTION_HOW_TO_RECONNECT";
            case P1V31:
                return "P1V31_ORIGINALS_CHARGER_QUESTION_HOW_TO_RECONNECT";
            case VESPUCCI:
                return "P1V30M_QUESTION_HOW_TO_RECONNECT";
            case P1V40:
                return "P1V40V_QUESTION_HOW_TO_RECONNECT";
            case P1V40M:
                return "P1V40C_QUESTION_HOW_TO_RECONNECT";
            case P1V41M:
                return "P1V41M_QUESTION_HOW_TO_RECONNECT";
            case P1V41P:
                return "P1V41P_QUESTION_HOW_TO_RECONNECT";
            case P4:
                return "P4_M3_G2_QUESTION_HOW_TO_RECONNECT";
            case P1V40D:
                return "P1V40D_QUESTION_HOW_TO_RECONNECT";
            case P1V41J:
                return "P1V41J_QUESTION_HOW_TO_RECONNECT";
            case P1V41A:
                return "P1V41A_QUESTION_HOW_TO_RECONNECT";
            case P1V31M:
                return "P1V31M_QUESTION_HOW_TO_RECONNECT";
            default:
                return "V24P_QUESTION_HOW_TO_RECONNECT";
        }
    }

    /**
     * Runs applyConfiguration only when the charger has a connection with a UAM API; otherwise
     * nothing changes.
     */
    public static void applyConfigurations(ChargerDevice device) {
        Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnection(device))
                .map(Connection::getUamApi)
                .ifPresent(api -> applyConfiguration(device, api));
    }

    /**
     * Mirrors the serial choice of saveDeviceLabel, with MAX_LEVEL as the fallback value and as
     * the result when neither the charger nor a supported holder qualifies.
     */
    public static String getUserMaxSetting(ChargerDevice device) {
        if (hasExtendedFeatures(device)) {
            return UserSettings.getInstance().getLedSettingsValue(device.getSerialNumber(), MAX_LEVEL);
        } else {
            HolderDevice holder = device.getDevice();
            if (holder != null && isHolderSupported(holder)) {
                return UserSettings.getInstance().getLedSettingsValue(holder.getSerialNumber(), MAX_LEVEL);
            }
            return MAX_LEVEL;
        }
    }

    /**
     * Up to two independent requests: one for the passed device, one for the holder of its stored
     * copy. This class runs onComplete only from the overridden onErrorResponse, so it may run
     * twice when both requests fail, and not at all here when no request is sent; a null
     * onComplete is allowed.
     */
    public static void fetchDeviceFirmware(Device device, Runnable onComplete) {
        if (device.getAssetKey() == null || !ContentDownloader.getInstance().getAssetFile(device.getAssetKey()).exists()) {
            long lastUpdate = UserSettings.getInstance().getProductInfoUpdateTimestamp(device.getSerialNumber());
            // -1 means no stored timestamp. Example: a last update 1,000,000 ms ago is below
            // 1,800,000 and skips the request; one 2,000,000 ms ago sends it.
            if (lastUpdate == -1 || System.currentTimeMillis() - lastUpdate >= REFRESH_INTERVAL_MS) {
                new ProductInfoRequest(new DeviceDataSyncCallback(device) {
                    @Override
                    public void onErrorResponse(String message, int statusCode) {
                        super.onErrorResponse(message, statusCode);
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                }, device.getCodeIdentify(), UserSettings.getInstance().encryptWithStoredKey(device.getSerialNumber()),
                        Device.DevicePlatform.getDeviceType(device.getSerialNumber())).execute();
            }
        }
        if (device instanceof ChargerDevice) {
            // The holder comes from the stored copy of the charger, not from the passed object.
            ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
            if (chargerDevice != null && chargerDevice.getDevice() != null) {
                HolderDevice holder = chargerDevice.getDevice();
                if (holder != null) {
                    long holderUpdate = UserSettings.getInstance().getProductInfoUpdateTimestamp(holder.getSerialNumber());
                    if (holderUpdate == -1 || System.currentTimeMillis() - holderUpdate >= REFRESH_INTERVAL_MS) {
                        boolean hasFirmware = holder.getAssetKey() != null && ContentDownloader.getInstance().getAssetFile(holder.getAssetKey()).exists();
                        // hasCleaning is true when no file exists at the cleaning path derived
                        // from the holder's asset key, so a request goes out when either the
                        // firmware file or that file is missing.
                        boolean hasCleaning = !ContentDownloader.getInstance().getAssetFile(ContentDownloader.getInstance().getAssetCleaningPath(holder.getAssetKey())).exists();
                        if (!hasFirmware || hasCleaning) {
                            // The callback is built around the passed device while the request
                            // identifies the holder by its code, encrypted serial and platform.
                            new ProductInfoRequest(new DeviceDataSyncCallback(device) {
                                @Override
                                public void onErrorResponse(String message, int statusCode) {
                                    super.onErrorResponse(message, statusCode);
                                    if (onComplete != null) {
                                        onComplete.run();
                                    }
                                }
                            }, holder.getCodeIdentify(), UserSettings.getInstance().encryptWithStoredKey(holder.getSerialNumber()),
                                    Device.DevicePlatform.getDeviceType(holder.getSerialNumber())).execute();
                        }
                    }
                }
            }
        }
    }

    /**
     * No holder, connection, API or configuration state means nothing is saved.
     */
    public static void updateHolderConfiguration(ChargerDevice charger) {
        HolderDevice holder = charger.getDevice();
        if (holder == null) return;
        Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnection(charger))
                .map(Connection::getUamApi)
                .map(UamApi::getConfigurationState)
                .ifPresent(holderConfig -> saveHolderConfiguration(holder, charger, holderConfig));
    }

    /**
     * code must be non-null; unknown codes get the default label key.
     */
    public static String getDeviceTypeLabel(String code) {
        switch (code) {
            case MODEL_P1V41M:
                return "DEV_TYPE_P1V41M_CHARGER";
            case MODEL_P1V41J:
                return "DEV_TYPE_P1V41J_CONTROL";
            case MODEL_P1V41A:
                return "DEV_TYPE_P1V41A_CONTROL";
            case MODEL_P1V40M:
                return "DEV_TYPE_P1V40C_CHARGER";
            case MODEL_P1V40:
                return "DEV_TYPE_P1V40V_CHARGER";
            case MODEL_P1V41P:
                return "DEV_TYPE_P1V41P_CHARGER";
            case MODEL_CORTEZ:
                return "DEV_TYPE_P1V30_CHARGER";
            case MODEL_P1V31M:
                return "DEV_TYPE_P1V31M";
            case MODEL_P4:
                return "DEV_TYPE_P4_M3_G2";
            case MODEL_VESPUCCI:
                return "DEV_TYPE_P1V30M";
            case MODEL_P1V31:
                return "DEV_TYPE_P1V31_ORIGINALS_CHARGER";
            case MODEL_ARIANE:
                return "DEV_TYPE_P1_ARIANE";
            case MODEL_P1V40D:
                return "DEV_TYPE_P1V40D_CONTROL";
            case MODEL_SOYUZ:
                return "DEV_TYPE_P1V31_CHARGER";
            default:
                return "DEV_TYPE_V24P_CHARGER";
        }
    }

    /**
     * Each offered version is parsed into Device.Version; true when any is at least the target,
     * false for an empty list.
     */
    private static boolean anyVersionMatches(List<FirmwareUpdateItem> items, String targetVersion) {
        return Stream.of(items)
                .map(FirmwareUpdateItem::getVersion)
                .map(Device.Version::new)
                .anyMatch(version -> versionMatches(targetVersion, version));
    }


    /**
     * With a serial, any non-P4 platform counts; without one, the id must equal the 2.4+ name
     * exactly.
     */
    public static boolean isSupportedByName(Connection connection) {
        return connection.getSerial() != null ?
                Device.DevicePlatform.getDeviceType(connection.getSerial().toString()) != Device.DevicePlatform.P4 :
                connection.getDeviceId().equals(NAME_MY_IQOS_2_4);
    }

    /**
     * The name fallback uses contains, so ids that carry the 3.1 or Multi names also pass.
     */
    public static boolean isIqos3Device(Connection connection) {
        return connection.getSerial() != null ?
                Device.DevicePlatform.getDeviceType(connection.getSerial().toString()) != Device.DevicePlatform.P4 :
                connection.getDeviceId().contains(NAME_IQOS_3);
    }

}
