/*
 * Defines the shared contract for stored devices, together with lookup tables that turn raw
 * strings and serial numbers into constants. DeviceStatus and RegistrationError map status and
 * failure-reason strings to enum values without regard to case. DevicePlatform picks a platform
 * either from a configuration code or from hex fields of a serial number, then answers capability
 * questions through switch tables. Version splits dotted firmware strings into three integers so
 * they can be ordered. Implementations such as HolderDevice return these types from getStatus,
 * getDevicePlatform and getLatestFirmwareVersion.
 */
package com.brarera.iqos.reader.storage.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderAssetsContainer;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Implementers must be Serializable and must define an ordering among devices.
 */
public interface Device extends Serializable, Comparable<Device> {

    String LOG_TAG = "g";
    String CODE_IDENTIFY_KEY = "codeIdentify";
    String PRODUCT_ID_KEY = "productId";
    String PARENT_PRODUCT_ID_KEY = "parentProductId";
    String DEVICE_NOT_FOUND_MESSAGE = "Device not found";
    int HTTP_BAD_REQUEST = 400;
    int HTTP_TOO_MANY_REQUESTS = 429;
    /**
     * HolderDevice.isLegacyFirmware compares softwareRevision against this exact string; Version
     * parses it to major 1, minor 0, patch 0.
     */
    String DEFAULT_VERSION = "1.0.0";

    enum DeviceStatus {
        REGISTERING("REGISTERING"),
        REGISTERED("REGISTERED"),
        FAILED("FAILED"),
        UNREGISTERING("UNREGISTERING"),
        UNREGISTERED("UNREGISTERED");

        private final String statusName;

        DeviceStatus(String status) {
            statusName = status;
        }

        public String getValue() {
            return statusName;
        }

        /**
         * Scans the constants in declaration order and compares their wire strings ignoring case,
         * so "registered" maps to REGISTERED; any string that matches nothing, null included,
         * yields null rather than an exception.
         */
        public static DeviceStatus getStatus(String status) {
            for (DeviceStatus deviceStatus: DeviceStatus.values()) {
                if (deviceStatus.getValue().equalsIgnoreCase(status)) {
                    return deviceStatus;
                }
            }
            return null;
        }
    }

    enum RegistrationError {
        EXTERNAL_SYSTEM_UNAVAILABLE ("EXTERNAL_SYSTEM_UNAVAILABLE"),
        DEVICE_ALREADY_OWNED("DEVICE_ALREADY_OWNED"),
        /**
         * The wire string differs from the constant name, so the reason "NOT_FOUND" falls through
         * to NONE, while "404_not_found" maps here.
         */
        NOT_FOUND("404_NOT_FOUND"),
        INVALID_CODENTIFYID("INVALID_CODENTIFYID"),
        DEVICE_REMOVED_FROM_MASTER_DB("DEVICE_REMOVED_FROM_MASTER_DB"),
        INVALID_DEVICE_STATUS("INVALID_DEVICE_STATUS"),
        REACHED_LIMIT_REGISTERED_DEVICE("REACHED_LIMIT_REGISTERED_DEVICE"),
        MANY_REGISTER_DEVICE_REQUEST("MANY_REGISTER_DEVICE_REQUEST"),
        NONE("");
        private final String reason;

        RegistrationError(String reason) {
            this.reason = reason;
        }

        /**
         * Matches the reason text against each constant's wire string ignoring case; unknown and
         * null input both give NONE, so callers never receive null.
         */
        public static RegistrationError getFromString(String reasonString) {
            for (RegistrationError error: RegistrationError.values()) {
                if (error.reason.equalsIgnoreCase(reasonString)){
                    return error;
                }
            }
            return NONE;
        }
    }

    /**
     * Each constant carries rows of two bytes, a platform id and a product id, which getDeviceType
     * compares against two hex fields parsed from a serial number.
     */
    enum DevicePlatform {

        UNKNOWN(new byte[][] {{-1, -1}}),
        ORDINARY_2_4(new byte[]{0x23, 0x43}, new byte[]{0x2E, 0x4C}, new byte[]{0x24, 0x45}, new byte[]{0x1A, 0x43}),
        CORTEZ(new byte[][] {{0x28, 0x47}}),
        SOYUZ(new byte[]{0x28, 0x53}, new byte[]{0x28, 0x60}, new byte[]{0x37, 0x61}, new byte[]{0x37, 0x62}),
        VESPUCCI(new byte[][] {{0x2D, 0x49}}),
        ARIANE(new byte[][] {{0x30, 0x4F}}),
        P4(new byte[][] {{0x2F, 0x52}}),
        P1V40(new byte[][] {{0x33, 0x57}}),
        P1V40M(new byte[][] {{0x33, 0x5A}}),
        P1V40D(new byte[][] {{0x34, 0x5C}}),
        /**
         * No patterns are passed, so the serial scan can never select this platform; it comes only
         * from getDevicePlatformByConfigurationCode.
         */
        P1V31,
        P1V31M(new byte[][] {{0x36, 0x5E}}),
        P1V41J(new byte[][] {{0x34, 0x68}}),
        P1V41P(new byte[][] {{0x33, 0x69}}),
        P1V41M(new byte[][] {{0x33, 0x6A}}),
        P1V41A(new byte[][] {{0x3A, 0x72}}),
        HOLDER_2_4_THS(new byte[][] {{0x18, 0x33}}),
        HOLDER_P1V41(new byte[]{0x32, 0x66}, new byte[]{0x39, 0x66}),
        HOLDER_2_4_PLUS(new byte[]{0x18, 0x44}, new byte[]{0x1D, 0x35}, new byte[]{0x1F, 0x39}, new byte[]{0x20, 0x40}),
        HOLDER_3_0_CORTEZ(new byte[]{0x1B, 0x37}, new byte[]{0x27, 0x48}),
        HOLDER_3_0_SOYUZ(new byte[][] {{0x27, 0x48}}),
        HOLDER_P1V40(new byte[]{0x32, 0x55}, new byte[]{0x5F, 0x55}),
        HOLDER_P1V31(new byte[][] {{0x27, 0x48}});

        /**
         * Allowed values of the single hex digit at serial index 14 that distinguish a Soyuz-type
         * holder from a Cortez-type holder sharing the same id pair.
         */
        private static final int[] soyuzSnStart = {12, 4};
        private static final int[] cortezSnStart = {8, 0};

        private static final int PLATFORM_ID_INDEX = 0;
        private static final int PRODUCT_ID_INDEX = 1;

        /**
         * Row i is one accepted pair: column PLATFORM_ID_INDEX holds the platform id, column
         * PRODUCT_ID_INDEX holds the product id.
         */
        byte[][] bytePatterns;

        DevicePlatform(byte[]... bytePatterns) {
            // The outer array is allocated at the varargs length; arraycopy then replaces its
            // slots with the caller's row references, so the preallocated inner arrays are
            // dropped.
            this.bytePatterns = new byte[bytePatterns.length][2];
            System.arraycopy(bytePatterns, 0, this.bytePatterns, 0, bytePatterns.length);
        }

        /**
         * True for every platform except UNKNOWN and the HOLDER_ constants.
         */
        public boolean isCharger() {
            switch (this) {
                case ORDINARY_2_4:
                case CORTEZ:
                case SOYUZ:
                case VESPUCCI:
                case ARIANE:
                case P4:
                case P1V40:
                case P1V40M:
                case P1V40D:
                case P1V31:
                case P1V31M:
                case P1V41J:
                case P1V41P:
                case P1V41M:
                case P1V41A:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Returns false only for the listed P4, P1V40 and P1V41 platforms and their holders, so
         * UNKNOWN, P1V31, the 2.4 and 3.0 platforms and their holders all get true.
         */
        public boolean isP1Platform() {
            switch (this) {
                case P4:
                case P1V40:
                case P1V40M:
                case P1V40D:
                case P1V41J:
                case P1V41P:
                case P1V41M:
                case P1V41A:
                case HOLDER_P1V41:
                case HOLDER_P1V40:
                    return false;
                default:
                    return true;
            }
        }

        public boolean isP1V40Platform() {
            switch (this) {
                case P1V40:
                case P1V40M:
                case P1V40D:
                case HOLDER_P1V40:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Covers the P1V40 chargers and also every P1V41 charger, but none of the holders.
         */
        public boolean isP1V40ChargerPlatform() {
            switch (this) {
                case P1V40:
                case P1V40M:
                case P1V40D:
                case P1V41J:
                case P1V41P:
                case P1V41M:
                case P1V41A:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isP4Platform() {
            return this == P4;
        }

        public boolean isUsbOnly(){
            switch (this){
                case ARIANE:
                case P1V31M:
                case P1V41A:
                    return true;
                default:
                    return false;
            }
        }
        public boolean isP1V41Platform() {
            switch (this) {
                case P1V41J:
                case P1V41P:
                case P1V41M:
                case P1V41A:
                case HOLDER_P1V41:
                    return true;
                default:
                    return false;
            }
        }

        public boolean shouldRequestUsage() {
            switch (this) {
                case ARIANE:
                case CORTEZ:
                case SOYUZ:
                case VESPUCCI:
                case ORDINARY_2_4:
                case P4:
                case P1V31M:
                case P1V31:
                case P1V40D:
                case P1V41J:
                case P1V41A:
                case HOLDER_P1V41:
                case HOLDER_P1V40:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Only the configuration code's product type is read: 1 gives P1V31, 2 gives HOLDER_P1V31,
         * and any other value falls back to SOYUZ or HOLDER_3_0_SOYUZ depending on isCharger.
         */
        public static DevicePlatform getDevicePlatformByConfigurationCode(ConfigurationCode configurationCode, boolean isCharger) {
            switch (configurationCode.getProductType()) {
                case 1:
                    return P1V31;
                case 2:
                    return HOLDER_P1V31;
                default:
                    return isCharger? SOYUZ : HOLDER_3_0_SOYUZ;
            }
        }

        // Platform and product ids are read as hex fields of the serial number
        public static DevicePlatform getDeviceType(String serialNumber) {
            if (serialNumber != null) {
                try {
                    // Four hex characters parse to a value from 0 to 65535, for example "0028"
                    // gives 40; because this is never negative, UNKNOWN's row of -1 bytes can
                    // never match.
                    int ids = Integer.parseInt(serialNumber.substring(2, 6), 16);
                    int productIds = Integer.parseInt(serialNumber.substring(6, 10), 16);
                    // A single hex digit, so the result lies between 0 and 15; it is compared with
                    // soyuzSnStart and cortezSnStart.
                    int productIds_hex = Integer.parseInt(serialNumber.substring(14, 15), 16);
                    // Platforms are tried in declaration order and the first match wins. Because
                    // both 3.0 holders come before HOLDER_P1V31, a pair they share goes to
                    // HOLDER_P1V31 only when the index-14 digit is none of 12, 4, 8 or 0.
                    for (DevicePlatform devicePlatform: values()) {
                        // Every platform except the two 3.0 holders is matched on the id pair
                        // alone.
                        if (devicePlatform != HOLDER_3_0_CORTEZ & devicePlatform != HOLDER_3_0_SOYUZ) {
                            for (int i = 0; i < devicePlatform.bytePatterns.length; i++) {
                                if (devicePlatform.bytePatterns[i][PLATFORM_ID_INDEX] == ids &&
                                        devicePlatform.bytePatterns[i][PRODUCT_ID_INDEX] == productIds) {
                                    return devicePlatform;
                                }
                            }
                        } else {
                            // For a 3.0 holder row the id pair must match and the digit must also
                            // be 12 or 4 to give HOLDER_3_0_SOYUZ; whichever 3.0 constant is being
                            // scanned, the result is decided by the digit, not by that constant.
                            for (int i = 0; i < devicePlatform.bytePatterns.length; i++) {
                                for (int serial_number_start: soyuzSnStart) {
                                    if (devicePlatform.bytePatterns[i][PLATFORM_ID_INDEX] == ids &&
                                            devicePlatform.bytePatterns[i][PRODUCT_ID_INDEX] == productIds) {
                                        if (serial_number_start == productIds_hex) {
                                            return HOLDER_3_0_SOYUZ;
                                        }
                                    }
                                }
                            }
                            // A matching pair with digit 8 or 0 gives HOLDER_3_0_CORTEZ; any other
                            // digit leaves the loop so that later platforms are tried.
                            for (int i = 0; i < devicePlatform.bytePatterns.length; i++) {
                                for (int serial_number_start: cortezSnStart) {
                                    if (devicePlatform.bytePatterns[i][PLATFORM_ID_INDEX] == ids &&
                                            devicePlatform.bytePatterns[i][PRODUCT_ID_INDEX] == productIds) {
                                        if (serial_number_start == productIds_hex) {
                                            return HOLDER_3_0_CORTEZ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // Reached for a null serial, for no match, and for a serial shorter than 15 characters
            // or with non-hex fields, since the resulting index or number-format exception is
            // swallowed above.
            return UNKNOWN;
        }

        /**
         * Gives the display name for charger platforms; UNKNOWN and every holder platform yield
         * the empty string.
         */
        public static String getDeviceNameByPlatform(DevicePlatform platform) {
            switch (platform) {
                case ORDINARY_2_4: return "ORDINARY";
                case CORTEZ: return "CORTEZ";
                case SOYUZ: return "SOYUZ";
                case VESPUCCI: return "VESPUCCI";
                case ARIANE: return "ARIANE";
                case P4: return "P4";
                case P1V40: return "P1V40";
                case P1V40M: return "P1V40M";
                case P1V40D: return "P1V40D";
                case P1V31: return "P1V31";
                case P1V31M: return "P1V31M";
                case P1V41J: return "P1V41J";
                case P1V41P: return "P1V41P";
                case P1V41M: return "P1V41M";
                case P1V41A: return "P1V41A";
                default: return "";
            }
        }
    }

    /**
     * HolderDevice returns itself here, which lets callers match a charger's held device against a
     * holder with equals.
     */
    HolderDevice getDevice();

    @Nullable
    HolderAssetsContainer getHolderAssets();

    @Nullable
    com.brarera.iqossdk.connection.uam.assets_resposne.Asset getAssetsResponse();

    void setUamAssetId(String uamAssetId);

     int getSblMajorVersion();

    DeviceType getType();

    void setRegistrationFailureReason(String registrationFailureReason);

    void setRegistrationTime(long registrationTime);

    void setDisplayCode(String displayCode);

    void setDescription(String description);

    void setName(String name);

    /**
     * Returns whether the new value was accepted; HolderDevice rejects null, empty and masked
     * values and keeps the old one.
     */
    boolean setCodeIdentifyIfValid(String codeIdentify);

    void setProductId(String productId);

    void setParentProductId(String productId);

    void setParentCodeIdentify(String productId);

    void setBle(boolean ble);

    void setAssetKey(String assetKey);

    long getDeviceNumber();

    long getUpdateTime();

    String getName();

    String getCodeIdentify();

    String getProductId();

    String getParentProductId();

    String getParentCodeIdentify();

    String getSerialNumber();

    DevicePlatform getDevicePlatform();

    @Nullable
    String getAssetKey();

    boolean isConnected();

    boolean isBle();

    String getAddress();

    String getSoftwareRevision();

    void setSoftwareRevision(String softwareRevision);

    String getRegistrationFailureReason();

    DeviceStatus getStatus();

    void setStatus(DeviceStatus status);

    String getUamAssetId();

    String getDisplayCode();

    String getDescription();

    /**
     * HolderDevice meets the non-null promise even when no latest version is known, because
     * Version turns null into 0.0.0.
     */
    @NonNull
    Version getLatestFirmwareVersion();

    long getRegistrationTime();

    boolean isActive();

    MaterialInfo getMaterial();

    void setMaterial(MaterialInfo material);

    boolean isRemovable();

    void setConfigurationCode(ConfigurationCode configurationCode);

    boolean isLegacyFirmware();

    /**
     * Parses a dotted version string into three integer parts so that firmware revisions compare
     * numerically instead of as text.
     */
    public class Version implements Comparable<Version> {

        private int major;
        private int minor;
        private int patch;

        /**
         * Parsing stops at the first failure and leaves the remaining parts at 0: "2.1" gives
         * 2.1.0 once the missing third element throws, "1.0.0-beta" gives 1.0.0, and null gives
         * 0.0.0.
         */
        public Version(String version) {
            try {
                final String[] versionNumbers = version.split("\\.");
                major = Integer.parseInt(versionNumbers[0]);
                minor = Integer.parseInt(versionNumbers[1]);
                patch = Integer.parseInt(versionNumbers[2]);
            } catch (Exception ignore) { }
        }

        /**
         * Compares major, then minor, then patch, so 1.10.0 ranks above 1.9.5, whereas plain
         * string comparison would put "1.10.0" first.
         */
        @Override
        public int compareTo(Version o) {
            Comparator<Version> comparator = Comparator.comparingInt(Version::getMajor).thenComparingInt(Version::getMinor).thenComparingInt(Version::getPatch);
            return comparator.compare(this, o);
        }

        /**
         * The argument is parsed under the same lenient rules, so isAtLeast("2") on 2.0.0 is true
         * because "2" reads as 2.0.0.
         */
        public boolean isAtLeast(String version) {
            return compareTo(new Version(version)) >= 0;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getPatch() {
            return patch;
        }
    }

    int getBatteryLevel();

    void setSblMajorVersion(int sblMajorVersion);
}
