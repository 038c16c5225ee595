/*
 * Plain data holder for one device cloud socket message: nothing in the class assigns its fields,
 * so they stay null, 0 or false until the JSON reader fills them. The top-level fields say what
 * the message is (type, kind, status, status code) and what it carries: a value or result, a
 * failure under error or failure, firmware details, or a list of tagged device events whose
 * payloads hold device state.
 */
package com.brarera.iqossdk.connection;

import com.brarera.iqossdk.connection.uam.assets_resposne.SystemStatus;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

import java.util.List;

/**
 * A message of the device cloud socket, read from its JSON. Requests and their answers are matched
 * by key, or by type and message id.
 */
public class ConnectionMessage {

    /**
     * MessageType and Kind both have PROGRESS and FIRMWARE_UPDATE_STARTED, but as separate enums
     * their constants never compare equal; check getType() against MessageType and getKind()
     * against Kind.
     */
    public enum MessageType {
        DEVICE_EVENT,
        CONNECTION_STATUS_CHANGE,
        ASYNC_REQUEST,
        DEVICE_DATA_CHANGE,
        INFERENCE_COMPLETED,
        PROGRESS,
        FIRMWARE_UPDATE_STARTED
    }

    public enum Kind {
        DEFAULT,
        DATA_COLLECTION,
        PROGRESS,
        FIRMWARE_UPDATE_STARTED,
        FIRMWARE_UPDATE
    }

    /**
     * Status a message reports: of a request, or of the device connection.
     */
    public enum ResponseCallback {
        /**
         * The first four constants describe a request, the last two the device link, yet all come
         * from the same status field.
         */
        PENDING,
        SUCCESS,
        FAILED,
        CANCELED,
        CONNECTED,
        DISCONNECTED
    }

    private MessageType type;
    private Kind kind;
    private ResponseCallback status;
    private String key;
    private String messageId;
    /**
     * Primitive, so an absent status code reads 0 and cannot be told apart from a real 0.
     */
    private int statusCode;
    private String value;
    private String result;
    /**
     * Both fields have the Failure type and either may be null, so a reader must check both.
     */
    private Failure error;
    private Failure failure;
    private boolean firmwareUpdateNeeded;
    private FirmwareInfo firmwareInfo;
    /**
     * Stays null when the JSON has no entries, so check before iterating.
     */
    private List<Entry> entries;

    public MessageType getType() {
        return type;
    }

    public Kind getKind() {
        return kind;
    }

    public ResponseCallback getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getValue() {
        return value;
    }

    public String getResult() {
        return result;
    }

    public Failure getError() {
        return error;
    }

    public Failure getFailure() {
        return failure;
    }

    public boolean isFirmwareUpdateNeeded() {
        return firmwareUpdateNeeded;
    }

    public FirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this message.
     */
    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Why a request or a firmware update failed.
     */
    public static class Failure {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class FirmwareInfo {
        private VersionInfo versionInfo;

        /**
         * getFirmwareInfo().getVersionInfo().isUpToDate() needs a null check at each step, as
         * either object may be absent.
         */
        public VersionInfo getVersionInfo() {
            return versionInfo;
        }
    }

    public static class VersionInfo {
        private boolean upToDate;

        public boolean isUpToDate() {
            return upToDate;
        }
    }

    /**
     * One device event of a message, named by its tag.
     */
    public static class Entry {
        private String tag;
        private Payload payload;

        public String getTag() {
            return tag;
        }

        public Payload getPayload() {
            return payload;
        }
    }

    /**
     * Device state an event carries, directly or as a system status.
     */
    public static class Payload {
        /**
         * The primitive flags and level read false or 0 when the event omits them.
         */
        private boolean lowBat;
        private boolean chargerDefect;
        private DeviceCharInfo.HolderState holderState;
        private boolean ready;
        private int level;
        /**
         * System status may sit here or under body, and body may be null, so a reader checks both
         * places.
         */
        private SystemStatus systemStatus;
        private Body body;

        public boolean isLowBat() {
            return lowBat;
        }

        public boolean isChargerDefect() {
            return chargerDefect;
        }

        public DeviceCharInfo.HolderState getHolderState() {
            return holderState;
        }

        public boolean isReady() {
            return ready;
        }

        public int getLevel() {
            return level;
        }

        public SystemStatus getSystemStatus() {
            return systemStatus;
        }

        public Body getBody() {
            return body;
        }
    }

    public static class Body {
        private SystemStatus systemStatus;

        public SystemStatus getSystemStatus() {
            return systemStatus;
        }
    }
}
