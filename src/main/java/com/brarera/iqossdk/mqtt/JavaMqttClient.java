package com.brarera.iqossdk.mqtt;

import androidx.annotation.Nullable;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;
import com.brarera.mqtt.iot.ConnectionStatusCallback;
import com.brarera.mqtt.iot.IotMqttClient;
import com.brarera.mqtt.iot.OperationCallback;
import com.brarera.mqtt.iot.QosLevel;

import app.aws.credentials.AwsSessionCredentials;
import app.aws.credentials.ExtendedCredentialsProvider;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wrapper around the MQTT client. Instances are created and driven from native code,
 * which calls the private methods of this class.
 */
class JavaMqttClient implements ScpDto {
    private static final String CHARSET_NAME = "UTF-8";
    private static final Charset UTF8_CHARSET = Charset.forName(CHARSET_NAME);
    private static final String TAG = JavaMqttClient.class.getSimpleName();
    /**
     * Two shared threads hand incoming messages to native code for all clients, so messages may
     * reach native code out of arrival order.
     */
    private final static Executor CALLBACK_EXECUTOR = Executors.newFixedThreadPool(2);

    private final String clientId;
    private final long nativeClientHandle, nativeListenerHandle;
    private final ExtendedCredentialsProvider credentialsProvider;
    private IotMqttClient client;
    /**
     * Set before disconnecting so the DISCONNECTED status that follows is not reported to native
     * code as an unexpected drop.
     */
    private final AtomicBoolean disconnectRequested = new AtomicBoolean();
    /**
     * Changed only by CONNECTED and DISCONNECTED statuses; any other status leaves it as it was.
     */
    private volatile ConnectionStatusCallback.Status connectionState = ConnectionStatusCallback.Status.DISCONNECTED;

    /**
     * Called from native code.
     *
     * @param clientId       The client id, used to obtain credentials.
     * @param forceUnique    Whether the client id is passed on when service credentials are refreshed.
     * @param nativeHandle   Native handle of this client.
     * @param messageHandler Native handle that is notified about unexpected disconnects.
     */
    private JavaMqttClient(final String clientId, final boolean forceUnique,
                           final long nativeHandle, final long messageHandler) {
        this.clientId = clientId;
        this.nativeClientHandle = nativeHandle;
        this.nativeListenerHandle = messageHandler;
        // The provider kind set on MqttManager decides the refresh policy. Service providers are
        // queried again shortly before expiry; session providers are reloaded on a fixed interval.
        final com.brarera.iqossdk.mqtt.CredentialsProvider cp = com.brarera.iqossdk.mqtt.MqttManager.getInstance().getProvider();
        if (cp instanceof ServiceCredentialsProvider) {
            credentialsProvider = new RefreshingCredentialsProvider((ServiceCredentialsProvider) cp, this.clientId, forceUnique);
        } else {
            // Precondition: a provider that is not a ServiceCredentialsProvider must be a
            // SessionCredentialsProvider, otherwise this cast throws ClassCastException.
            credentialsProvider = new CachingCredentialsProvider((SessionCredentialsProvider) cp, this.clientId);
        }
    }

    /**
     * Connects the client and waits for the first connection state.
     *
     * @return true if the client got connected, otherwise false
     */
    private boolean connect() {
        // Completed by the first CONNECTED or DISCONNECTED status. Later statuses go to the
        // unexpected-disconnect handling instead.
        final concurrency.BlockingResult<Boolean> impromptuFuture = new concurrency.BlockingResult<>();
        try {
            final ConnectionStatusCallback cb = (status, error) -> onConnectionStateChanged(impromptuFuture, status, error);
            client.connect(credentialsProvider, cb);
            // Blocks the calling thread until onConnectionStateChanged completes the future. An
            // exception from connecting or waiting yields false.
            return impromptuFuture.get();
        } catch (final Exception ex) {
        }
        return false;
    }

    /**
     * True before the client exists, and whenever the last recorded state is anything other than
     * CONNECTED.
     */
    private boolean isNotConnected() {
        return this.client == null || this.connectionState != ConnectionStatusCallback.Status.CONNECTED;
    }

    /**
     * Used to deliver a message to the native method via JNI.
     *
     * @param nativeHandle   Native handle the message belongs to.
     * @param topic          Topic the message arrived on.
     * @param binaryEnvelope Message payload.
     */
    private static void deliverMessage(final long nativeHandle, final String topic, final byte[] binaryEnvelope) {
        // The length is passed next to the array so native code gets the payload size with the
        // buffer.
        f_2b31f2580a8ac7d865b0d97a5e65d952(nativeHandle, topic, binaryEnvelope, binaryEnvelope.length);
    }

    private static void deliverMessageAsync(final long nativeHandle, final String topic, final byte[] binaryEnvelope) {
        // A zero handle means there is no native receiver, so the message is dropped.
        if (nativeHandle != 0) {
            // Delivery runs on the shared pool, so the MQTT message callback returns without
            // waiting for native code.
            CALLBACK_EXECUTOR.execute(() -> deliverMessage(nativeHandle, topic, binaryEnvelope));
        }
    }

    /**
     * The first final status completes the waiting connect(). After that, a DISCONNECTED status
     * not caused by a requested disconnect is reported to native code. Other statuses are ignored.
     */
    private void onConnectionStateChanged(final concurrency.BlockingResult<Boolean> future, final ConnectionStatusCallback.Status status, final Throwable cause) {
        if (status == ConnectionStatusCallback.Status.CONNECTED || status == ConnectionStatusCallback.Status.DISCONNECTED) {
            this.connectionState = status;
            if (!future.isDone()) {
                future.set(status == ConnectionStatusCallback.Status.CONNECTED);
                // Reconnects stay off (0 attempts from creation) until the first result arrives,
                // whether connected or not. From then on up to 10 attempts are made with retry
                // limits 2 and 30.
                client.setMaxReconnectAttempts(10);
                client.setReconnectRetryLimits(2, 30);
            } else if (status == ConnectionStatusCallback.Status.DISCONNECTED && !disconnectRequested.get()) {
                f_d66861b6c8e34f7f5770dec9f73df447(nativeClientHandle, nativeListenerHandle);
            }
        }
    }

    /**
     * Subscribes to a topic. Called from native code.
     *
     * @param topic               Topic we use to subscribe and listen for data
     * @param nativeMessageHandle Handle for native to associate messages back to the native fn ptr.
     * @return 0 on success, otherwise -1
     */
    private int f_4f893ee24950069dd823e083338a456d(final String topic, final long nativeMessageHandle) {
        // Stays -1 if connecting fails, if subscribing throws, or if the broker reports failure.
        final AtomicInteger ret = new AtomicInteger(-1);
        // Connects on demand when not connected; the subscription is skipped if that fails.
        if (!isNotConnected() || connect()) {
            final concurrency.BlockingResult<Integer> future = new concurrency.BlockingResult<>();
            try {
                // QoS 1 means at-least-once delivery, so native handlers can receive the same
                // message twice.
                client.subscribe(topic, QosLevel.QOS1, new OperationCallback() {
                    @Override
                    public void onFailure(final Throwable throwable) {
                        // Only the first outcome counts; a later callback is ignored.
                        if (!future.isDone()) {
                            future.set(-1);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (!future.isDone()) {
                            future.set(0);
                        }
                    }
                }, (t, data) -> deliverMessageAsync(nativeMessageHandle, t, data));
                ret.set(future.get());
            } catch (final Exception ex) {
            }
        }
        return ret.get();
    }

    /**
     * Publishes data to a topic. Called from native code.
     *
     * @param topic        Topic we use to publish data
     * @param binaryBuffer Binary bytes we want to publish.
     * @return 0 on success, otherwise -1
     */
    private int f_9b6d0bb3102b87fae57bc4a39149518e(final String topic, final byte[] binaryBuffer) {
        final AtomicInteger ret = new AtomicInteger(-1);
        if (!isNotConnected() || connect()) {
            final concurrency.BlockingResult<Integer> future = new concurrency.BlockingResult<>();
            try {
                // QoS 0 has no broker acknowledgement, so success cannot mean the broker received
                // the message.
                client.publish(binaryBuffer, topic, QosLevel.QOS0,
                        new OperationCallback() {
                            @Override
                            public void onFailure(final Throwable throwable) {
                                if (!future.isDone()) {
                                    future.set(-1);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (!future.isDone()) {
                                    future.set(0);
                                }
                            }
                        });
                ret.set(future.get());
            } catch (final Exception ex) {
            }
        }
        return ret.get();
    }

    /**
     * Disconnects the client on request. Called from native code.
     */
    private void f_9d634e1a156dc0c1611eb4c3cff57276() {
        // Set first so the DISCONNECTED status caused by this call is not reported as unexpected.
        // It is never reset, so no later drop is reported either.
        disconnectRequested.set(true);
        client.disconnect();
    }

    /**
     * Unsubscribes from a topic. Called from native code.
     *
     * @param topic Topic to unsubscribe from.
     * @return 0 on success, otherwise -1
     */
    private int f_a013658e30387f7a60cdaf0acf26850d(final String topic) {
        // 0 means unsubscribe returned without throwing. With no client yet, the exception path
        // returns -1.
        int ret = -1;
        try {
            client.unsubscribe(topic);
            ret = 0;
        } catch (final Exception e) {
        }
        return ret;
    }

    /**
     * Creates the client and connects it to the endpoint. Called from native code.
     *
     * @return The access token if the connection succeeded, otherwise null.
     */
    @Nullable
    private String f_b640a0ce465fa2a4150c36b305c1c11b() {
        // Creates a new client on every call, replacing any previous one.
        try {
            AwsSessionCredentials creds = credentialsProvider.getSessionCredentials();
            // The random suffix makes the MQTT client id unique, e.g. prefix "app" gives "app_"
            // plus a UUID. This id is separate from clientId, which only selects credentials.
            client = new IotMqttClient(MqttManager.getInstance().getClientIdPrefix() + "_" + UUID.randomUUID(), creds.getEndpoint());
            // No automatic reconnect during the first connect; onConnectionStateChanged enables it
            // after the first result.
            client.setMaxReconnectAttempts(0);
            client.setKeepAlive(MqttManager.getInstance().isKeepAlive());

            if (MqttManager.getInstance().isSessionTokenEnabled()) {
                client.setAuthToken(creds.getAccessToken());
            }
            // Native code receives profile and region only when both are present.
            if (creds.getProfile() != null && creds.getRegion() != null) {
                f_d617a2480c873821358a02df096363da(this.nativeClientHandle, creds.getProfile(), creds.getRegion());
            }
            if (connect()) {
                // Read again because the provider may have refreshed the credentials while
                // connecting. This returns the current token rather than the one used to connect.
                creds = credentialsProvider.getSessionCredentials();
                return creds.getAccessToken();
            }
        } catch (final Exception e) {
        }
        return null;
    }

    private static native void f_2b31f2580a8ac7d865b0d97a5e65d952(final long nativeHandle, final String topic, final byte[] binaryEnvelope, final int envelopeLength);

    private static native void f_d617a2480c873821358a02df096363da(final long nativeClientHandle, final String profile, final String region);

    private static native void f_d66861b6c8e34f7f5770dec9f73df447(final long nativeClientHandle, final long nativeListenerHandle);
}
