/*
 * Gson model of a device event, marked as a UamEvent so EventFilter can select it by class. It
 * holds the serial number, asset id, event type, request id, the request's action and value, a
 * status and optional error details. Every field except status is set only by parsing.
 */
package com.brarera.iqos.helpers.webservices.uam.rx.event;

import com.google.gson.annotations.SerializedName;

public class DeviceEvent implements UamEvent {

    @SerializedName("serialNumber")
    private String serialNumber;

    @SerializedName("assetId")
    private String assetId;

    /**
     * Gson leaves this null when the JSON string matches neither EventType constant.
     */
    @SerializedName("eventType")
    private EventType eventType;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("request")
    private RequestInfo request;

    @SerializedName("status")
    private Status status;

    @SerializedName("error")
    private ErrorDetail error;

    public String getAssetId() {
        return assetId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public RequestInfo getRequest() {
        return request;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Status is the only field that can be changed after Gson fills the object.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public ErrorDetail getError() {
        return error;
    }

    /**
     * Private, so code outside DeviceEvent cannot name this type.
     */
    private static class RequestInfo {
        @SerializedName("action")
        public String action;
        @SerializedName("value")
        public String value;

        public String getAction() {
            return action;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Present only when the JSON carries an error object; otherwise getError returns null.
     */
    public static class ErrorDetail {
        @SerializedName("errorCode")
        private ErrorCode errorCode;
        @SerializedName("errorMessage")
        private String errorMessage;

        public ErrorCode getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Each SerializedName value equals its constant name, so renaming a constant keeps the JSON
     * mapping unchanged.
     */
    public enum EventType {
        @SerializedName("CONNECTION_STATUS_CHANGE")
        CONNECTION_STATUS_CHANGE,
        @SerializedName("ASYNC_REQUEST")
        ASYNC_REQUEST;
    }

    /**
     * Status values are matched by these exact strings; any other string parses to null.
     */
    public enum Status {
        @SerializedName("CONNECTED")
        CONNECTED,
        @SerializedName("DISCONNECTED")
        DISCONNECTED,
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("FAILED")
        FAILED,
        @SerializedName("SUCCESS")
        SUCCESS
    }

    /**
     * Only two codes are mapped. For any other code string, Gson leaves errorCode null while
     * errorMessage still carries the text.
     */
    public enum ErrorCode {
        @SerializedName("DEVICE_ALREADY_DEACTIVATED")
        DEVICE_ALREADY_DEACTIVATED,
        @SerializedName("DEVICE_ALREADY_ACTIVATED")
        DEVICE_ALREADY_ACTIVATED;
    }
}
