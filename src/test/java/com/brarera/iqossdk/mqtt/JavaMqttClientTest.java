/*
 * Runs the telemetry path end to end on this machine. The test starts an MqttBroker and
 * BackendServer, signs a user in with a password grant, registers the device and points the
 * "mqtt.endpoint" property at the broker. It then stores a ChargerDevice whose asset id is derived
 * from its serial. A second IotMqttClient subscribes as the cloud, and a JavaMqttClient, built by
 * reflection, must first return the serial from one private method and then publish through
 * another. The payload has to reach that subscriber. tearDown puts the shared singletons and the
 * property back, because they outlive the test.
 */
package com.brarera.iqossdk.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.mqtt.iot.ConnectionStatusCallback;
import com.brarera.mqtt.iot.IotMqttClient;
import com.brarera.mqtt.iot.OperationCallback;
import com.brarera.mqtt.iot.QosLevel;

import com.google.gson.Gson;

import mqttbroker.MqttBroker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * Telemetry: the MQTT engine opens a client for a stored device; the app's provider fetches
 * its connect data from the device cloud, the client connects to the broker it names and what it
 * publishes reaches the cloud's subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaMqttClientTest {
    /**
     * BASE uses configuredPort, the same port BackendServer.start() binds, so the posts reach the
     * server whether this run started it or found it already running.
     */
    private static final String BASE = "http://127.0.0.1:" + BackendServer.configuredPort() + "/";
    /**
     * The serial is both the device's serial number and, through a name-based UUID, the seed of
     * its asset id.
     */
    private static final String SERIAL = "0100280047000010";
    private MqttBroker broker;
    /**
     * Holds the online state found before the test, so tearDown can restore it.
     */
    private boolean wasOnline;

    @After
    public void tearDown() throws Exception {
        broker.close();
        // BackendServer answers connect data with 404 while this property is unset, so clearing it
        // keeps a later test from reaching this test's closed broker.
        System.clearProperty("mqtt.endpoint");
        ChargerDeviceStorage.getInstance().clearAll();
        // Singletons outlive the test's application: sign out and go back offline.
        UserSettings.getInstance().setCurrentToken(null);
        ConnectionStateManager.getInstance().setOnline(wasOnline);
    }

    @Test
    public void publishedTelemetryReachesTheCloud() throws Exception {
        // The broker is given port 0, and every later use takes its address from getUri rather
        // than from a fixed port.
        broker = new MqttBroker(0);
        try {
            BackendServer.start();
        } catch (BindException alreadyRunning) {
            // another run's stand-in answers on the same address
        }
        // Telemetry needs a signed-in user: the device cloud's token is asked for with the user's.
        wasOnline = ConnectionStateManager.getInstance().isOnline();
        ConnectionStateManager.getInstance().setOnline(true);
        // BackendServer creates the account on the first password grant for a user name, so this
        // sign-in works on a fresh server; the user name is form-encoded.
        String grant = post(BASE + "authentication/token", "grant_type=password&username=a%40b.c&password=secret");
        AuthToken user = new Gson().fromJson(grant, AuthToken.class);
        // The grant's answer carries only expires_in, so the time of issue is stamped here.
        user.setIssuedAtMillis(System.currentTimeMillis());
        UserSettings.getInstance().setCurrentToken(user);
        ChargerDevice charger = new ChargerDevice();
        charger.setDeviceSerialNumber(SERIAL);
        charger.setCodeIdentifyIfValid("CODE1");
        // The device is registered, so the device cloud lists its asset and answers its connect data
        // with the broker its setting names.
        post(BASE + "consumer/v2/ConsumerProductsAsync", "{\"SerialNumber\":\"" + SERIAL + "\",\"CodentifyID\":\"CODE1\"}");
        // This must be set before the client asks for its connect data, which names this broker as
        // its endpoint.
        System.setProperty("mqtt.endpoint", broker.getUri());
        // The asset id is the name-based UUID of the serial's UTF-8 bytes, the same derivation the
        // server uses to list assets and resolve connect requests, so the request for this id
        // finds SERIAL.
        charger.setUamAssetId(UUID.nameUUIDFromBytes(SERIAL.getBytes(StandardCharsets.UTF_8)).toString());
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));

        IotMqttClient cloud = new IotMqttClient("cloud", broker.getUri());
        BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        CompletableFuture<Void> subscribed = new CompletableFuture<>();
        BlockingQueue<ConnectionStatusCallback.Status> statuses = new LinkedBlockingQueue<>();
        cloud.connect(null, (status, error) -> statuses.add(status));
        assertEquals(ConnectionStatusCallback.Status.CONNECTED, statuses.poll(5, TimeUnit.SECONDS));
        // "+" matches one topic level, so "devices/<SERIAL>/data" is delivered here; the test
        // waits for the subscription to be confirmed before anything is published.
        cloud.subscribe("devices/+/data", QosLevel.QOS1, new Done(subscribed), (topic, data) -> received.add(data));
        subscribed.get(5, TimeUnit.SECONDS);

        // The native engine creates the client and calls its private methods; done here the same way.
        Object client = ReflectionHelpers.callConstructor(JavaMqttClient.class,
                ClassParameter.from(String.class, SERIAL), ClassParameter.from(boolean.class, false),
                ClassParameter.from(long.class, 1L), ClassParameter.from(long.class, 2L));
        // The call runs on another thread while this thread drives Robolectric's main looper: up
        // to 100 rounds, each idling 100 ms of looper time and sleeping 20 ms, which is about 2 s
        // of real time.
        CompletableFuture<String> token = CompletableFuture.supplyAsync(
                () -> ReflectionHelpers.callInstanceMethod(client, "f_b640a0ce465fa2a4150c36b305c1c11b"));
        for (int i = 0; i < 100 && !token.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(SERIAL, token.get(1, TimeUnit.SECONDS));

        byte[] payload = "{\"puffs\":3}".getBytes(StandardCharsets.UTF_8);
        // The second private method takes the topic and the payload; a result of 0 is what the
        // test accepts as a successful publish.
        int result = ReflectionHelpers.callInstanceMethod(client, "f_9b6d0bb3102b87fae57bc4a39149518e",
                ClassParameter.from(String.class, "devices/" + SERIAL + "/data"), ClassParameter.from(byte[].class, payload));
        assertEquals(0, result);
        // Receiving the same bytes on the cloud client proves the message went through the broker.
        assertArrayEquals(payload, received.poll(5, TimeUnit.SECONDS));
        cloud.disconnect();
    }

    /**
     * A status of 300 or more fails the test before the body is read; HttpURLConnection's
     * getInputStream would throw for error codes anyway.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() < 300);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Turns the client's callback into a future, so the test can wait with a timeout, and a
     * failure surfaces from get with its cause.
     */
    private static class Done implements OperationCallback {
        private final CompletableFuture<Void> future;

        Done(CompletableFuture<Void> future) {
            this.future = future;
        }

        @Override
        public void onSuccess() {
            future.complete(null);
        }

        @Override
        public void onFailure(Throwable throwable) {
            future.completeExceptionally(throwable);
        }
    }
}
