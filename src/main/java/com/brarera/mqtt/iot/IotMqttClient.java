/*
 * Wraps one asynchronous MQTT client and runs its own reconnect loop instead of the library's
 * automatic reconnect. connect stores the credentials provider and status callback, builds the
 * client once, and calls doConnect to send the connect options. A failed connect and a lost
 * connection both report DISCONNECTED and go through scheduleReconnect, which queues another
 * doConnect on a single scheduler thread. The setters take effect on the next doConnect, and
 * subscribe, publish and unsubscribe need the client that connect builds. disconnect sets a flag
 * that stops every queued or later retry.
 */
package com.brarera.mqtt.iot;

import app.aws.credentials.AwsSessionCredentials;
import app.aws.credentials.ExtendedCredentialsProvider;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import app.mqtt.persistence.MemoryPersistence;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * MQTT client of the device cloud. The endpoint is a host name (TLS on port 8883) or a full
 * server URI. Lost connections are retried with a doubling delay between the retry limits, up to
 * the maximum number of attempts; each attempt reads the credentials again.
 */
public class IotMqttClient {

    /**
     * Receives the messages of one subscription.
     */
    public interface MessageListener {
        void onMessage(String topic, byte[] data);
    }

    private final String clientId;
    private final String serverUri;
    /**
     * One scheduler thread runs every delayed reconnect, so two retries never run at the same
     * time.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private MqttAsyncClient client;
    private ExtendedCredentialsProvider credentialsProvider;
    private ConnectionStatusCallback statusCallback;
    private String authToken;
    private boolean keepAlive = true;
    /**
     * Defaults to 0, and scheduleReconnect stops once reconnectAttempts reaches this count, so
     * without a setter call no retry happens.
     */
    private int maxReconnectAttempts;
    private int minRetryDelaySeconds = 2;
    private int maxRetryDelaySeconds = 30;
    /**
     * Counts retries since the last successful connect or call to connect, and is also the
     * exponent of the backoff delay.
     */
    private int reconnectAttempts;
    /**
     * Volatile because disconnect sets it on the caller's thread while the scheduler thread reads
     * it.
     */
    private volatile boolean userDisconnect;

    public IotMqttClient(String clientId, String endpoint) {
        this.clientId = clientId;
        this.serverUri = endpoint.contains("://") ? endpoint : "ssl://" + endpoint + ":8883";
    }

    public void setMaxReconnectAttempts(int maxReconnectAttempts) {
        this.maxReconnectAttempts = maxReconnectAttempts;
    }

    public void setReconnectRetryLimits(int minSeconds, int maxSeconds) {
        this.minRetryDelaySeconds = minSeconds;
        this.maxRetryDelaySeconds = maxSeconds;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Clears the disconnect flag and the retry count, so calling connect again after disconnect
     * starts a fresh retry budget.
     */
    public synchronized void connect(ExtendedCredentialsProvider credentialsProvider, ConnectionStatusCallback callback) throws MqttException {
        this.credentialsProvider = credentialsProvider;
        this.statusCallback = callback;
        this.userDisconnect = false;
        this.reconnectAttempts = 0;
        // The client is built only on the first call, so the server URI and client id stay fixed
        // for its life.
        if (client == null) {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    report(ConnectionStatusCallback.Status.DISCONNECTED, cause);
                    scheduleReconnect();
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        }
        doConnect();
    }

    private void doConnect() throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        // Automatic reconnect stays off because scheduleReconnect does the retries with its own
        // limits.
        options.setAutomaticReconnect(false);
        // A keep-alive of 0 turns the MQTT keep-alive off.
        options.setKeepAliveInterval(keepAlive ? 60 : 0);
        // A set auth token wins over the provider, and either secret goes with the client id as
        // user name. The provider is asked again on every doConnect, so each retry uses fresh
        // credentials. If neither source gives a token, the connect is sent without a user name or
        // password.
        if (authToken != null) {
            options.setUserName(clientId);
            options.setPassword(authToken.toCharArray());
        } else if (credentialsProvider != null) {
            AwsSessionCredentials credentials = credentialsProvider.getSessionCredentials();
            if (credentials != null && credentials.getAccessToken() != null) {
                options.setUserName(clientId);
                options.setPassword(credentials.getAccessToken().toCharArray());
            }
        }
        client.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                // A success clears the count, so the next loss starts again from the shortest
                // delay.
                reconnectAttempts = 0;
                report(ConnectionStatusCallback.Status.CONNECTED, null);
            }

            @Override
            public void onFailure(IMqttToken token, Throwable error) {
                report(ConnectionStatusCallback.Status.DISCONNECTED, error);
                scheduleReconnect();
            }
        });
    }

    private void report(ConnectionStatusCallback.Status status, Throwable error) {
        // The field is copied to a local before the null check because callbacks arrive on other
        // threads.
        ConnectionStatusCallback callback = statusCallback;
        if (callback != null) {
            callback.onStatusChanged(status, error);
        }
    }

    /**
     * Synchronized so the check, the delay and the increment act as one step when a connect
     * failure and a lost connection arrive together.
     */
    private synchronized void scheduleReconnect() {
        if (userDisconnect || reconnectAttempts >= maxReconnectAttempts) {
            return;
        }
        // The delay is min shifted left by the attempt count and capped at max. With 2 and 30,
        // attempts 0 to 4 wait 2, 4, 8, 16 and then 30 instead of 32. The shift is limited to 16
        // and done on a long, so large counts cannot overflow.
        long delay = Math.min((long) minRetryDelaySeconds << Math.min(reconnectAttempts, 16), maxRetryDelaySeconds);
        reconnectAttempts++;
        scheduler.schedule(() -> {
            try {
                // Checked again when the task runs, since disconnect or a reconnect may have
                // happened during the wait.
                if (!userDisconnect && !client.isConnected()) {
                    doConnect();
                }
            } catch (MqttException e) {
                report(ConnectionStatusCallback.Status.DISCONNECTED, e);
                scheduleReconnect();
            }
        }, delay, TimeUnit.SECONDS);
    }

    /**
     * Each message on this topic goes to the given listener as topic and raw payload bytes.
     */
    public void subscribe(String topic, QosLevel qos, OperationCallback callback, MessageListener listener) throws MqttException {
        client.subscribe(topic, qos.getValue(), null, new ActionListener(callback),
                (t, message) -> listener.onMessage(t, message.getPayload()));
    }

    public void publish(byte[] data, String topic, QosLevel qos, OperationCallback callback) throws MqttException {
        // The message is published with retained set to false.
        client.publish(topic, data, qos.getValue(), false, null, new ActionListener(callback));
    }

    public void unsubscribe(String topic) throws MqttException {
        client.unsubscribe(topic);
    }

    /**
     * The flag is set first, so no retry runs after this call; if the client isn't connected, no
     * status is reported.
     */
    public void disconnect() {
        userDisconnect = true;
        try {
            if (client != null && client.isConnected()) {
                client.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        report(ConnectionStatusCallback.Status.DISCONNECTED, null);
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable error) {
                        report(ConnectionStatusCallback.Status.DISCONNECTED, error);
                    }
                });
            }
        } catch (MqttException e) {
            report(ConnectionStatusCallback.Status.DISCONNECTED, e);
        }
    }

    private static class ActionListener implements IMqttActionListener {
        private final OperationCallback callback;

        ActionListener(OperationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(IMqttToken token) {
            callback.onSuccess();
        }

        @Override
        public void onFailure(IMqttToken token, Throwable error) {
            callback.onFailure(error);
        }
    }
}
