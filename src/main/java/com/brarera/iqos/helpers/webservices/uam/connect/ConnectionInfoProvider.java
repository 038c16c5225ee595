/*
 * Supplies session credentials for a device serial number by calling the connect web service and
 * waiting for the answer. It finds the stored device, sends a ConnectRequest, and blocks the
 * calling thread on a BlockingResult until one of the callbacks fills it. A parsed ConnectionData
 * reply is copied into a ConnectionInfo, which exposes the token, endpoint, topics and serial
 * through credential getters. An unknown device, an HTTP error, an exception or an unusable reply
 * each yields a ConnectionInfo whose fields are empty strings.
 */
package com.brarera.iqos.helpers.webservices.uam.connect;

import app.aws.credentials.AbstractAwsCredentials;
import app.aws.credentials.BasicAwsCredentials;

import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.DefaultResponseCallback;
import com.brarera.iqossdk.mqtt.SessionCredentialsProvider;

import concurrency.BlockingResult;
import util.json.JsonUtils;

public class ConnectionInfoProvider implements SessionCredentialsProvider {
    /**
     * Returns session credentials: authentication_token, endpoint, topicSubscribe, topicPublish
     * */
    @Override
    public BasicAwsCredentials getCredentials(String serialNumber) {
        return getSessionCredentials(serialNumber);
    }

    /**
     * Returns session credentials: authentication_token, endpoint, topicSubscribe, topicPublish
     * */
    @Override
    public AbstractAwsCredentials getSessionCredentials(String serialNumber) {
        Device holderDevice;
        // The serial number picks the store. Chargers come from the charger storage as a copy; any
        // other type comes from the holder store.
        if (Device.DevicePlatform.getDeviceType(serialNumber).isCharger()) {
            holderDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber);
        } else {
            holderDevice = HolderDeviceStore.getInstance().getBySerialNumber(serialNumber);
        }

        // With no stored device, no request is made and the empty credentials at the end are
        // returned.
        if (holderDevice != null) {
            // Shared between the callbacks and this thread, which waits on it below. The isDone
            // checks keep a result that is already set from being replaced.
            final BlockingResult<ConnectionInfo> result = new BlockingResult<>();
            ConnectRequest connectRequest = new ConnectRequest(holderDevice, new DefaultResponseCallback() {
                @Override
                public void onHttpError(String response, int statusCode) {
                    super.onHttpError(response, statusCode);
                    if (!result.isDone())
                        result.set(new ConnectionInfo());
                }

                @Override
                public void onResponse(String response, int statusCode) {
                    super.onResponse(response, statusCode);
                    // A null parse result or a missing authToken leads to the empty ConnectionInfo
                    // instead of credentials.
                    ConnectionData data = JsonUtils.fromJson(response, ConnectionData.class);
                    if (data != null && data.getAuthToken() != null) {
                        if (!result.isDone())
                            result.set(new ConnectionInfo(data.getAuthToken().getToken(), data.getEndpoint(), data.getTopicSubscribe(), data.getTopicPublish(), data.getSerialNumber()));
                    } else {
                        result.set(new ConnectionInfo());
                    }
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    if (!result.isDone())
                        result.set(new ConnectionInfo());
                }
            });
            // execute starts the call, and get then blocks this thread until one of the three
            // callbacks sets the result.
            connectRequest.execute();
            try {
                return result.get();
            } catch (Exception e) {
                // If waiting fails, the caller still receives an empty credentials object rather
                // than an exception.
                return new ConnectionInfo();
            }
        }

        return new ConnectionInfo();
    }

    /**
     * Maps the connect data onto the AbstractAwsCredentials getters. getAccessToken returns the
     * serial number, getRegion the publish topic, getProfile the subscribe topic, resolveSession
     * the auth token and getEndpoint the endpoint, so consumers must read each value through the
     * matching getter.
     */
    private static class ConnectionInfo extends AbstractAwsCredentials {
        final String authToken;
        final String endpoint;
        final String subscribeTopic;
        final String publishTopic;
        final String serialNumber;

        /**
         * Empty form used on every failure path, so callers get empty strings rather than null
         * fields.
         */
        public ConnectionInfo() {
            this.authToken = "";
            this.endpoint = "";
            this.subscribeTopic = "";
            this.publishTopic = "";
            this.serialNumber = "";
        }

        @Override
        public String getAccessToken() {
            return serialNumber;
        }

        @Override
        public String getRegion() {
            return publishTopic;
        }

        @Override
        public String getProfile() {
            return subscribeTopic;
        }

        @Override
        public String resolveSession() {
            return authToken;
        }

        @Override
        public String getEndpoint() {
            return endpoint;
        }

        /**
         * Values come straight from ConnectionData and can be null when the JSON lacked them. Only
         * the auth token object is checked before this is built.
         */
        public ConnectionInfo(String authToken, String endpoint, String subscribeTopic, String publishTopic, String serialNumber) {
            this.authToken = authToken;
            this.endpoint = endpoint;
            this.subscribeTopic = subscribeTopic;
            this.publishTopic = publishTopic;
            this.serialNumber = serialNumber;
        }
    }
}
