/*
 * Runs IotMqttClient against a local MqttBroker: it connects, subscribes with a "+" wildcard,
 * publishes on a matching topic and then disconnects. Statuses, topics and payloads are collected
 * in blocking queues and read with five-second timeouts. A new broker is started before each test
 * and closed after it.
 */
package com.brarera.mqtt.iot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.aws.credentials.AwsSessionCredentials;
import app.aws.credentials.BasicAwsCredentials;
import app.aws.credentials.ExtendedCredentialsProvider;

import mqttbroker.MqttBroker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Telemetry over MQTT: the cloud client connects to the broker, subscribes with a wildcard
 * and receives what is published on a matching topic.
 */
public class IotMqttClientTest {
    private MqttBroker broker;

    /**
     * A provider that has no credentials at all; the local broker still has to report CONNECTED
     * with it.
     */
    private final ExtendedCredentialsProvider noCredentials = new ExtendedCredentialsProvider() {
        @Override
        public AwsSessionCredentials getSessionCredentials() {
            return null;
        }

        @Override
        public BasicAwsCredentials getCredentials() {
            return null;
        }

        @Override
        public void refresh() {
        }
    };

    @Before
    public void startBroker() throws Exception {
        broker = new MqttBroker(0);
    }

    @After
    public void stopBroker() throws Exception {
        broker.close();
    }

    @Test
    public void publishedMessageReachesMatchingSubscription() throws Exception {
        IotMqttClient client = new IotMqttClient("test-client", broker.getUri());
        BlockingQueue<ConnectionStatusCallback.Status> statuses = new LinkedBlockingQueue<>();
        // Statuses queue up in the order they arrive, so the first poll must see CONNECTED and,
        // after disconnect, the next must see DISCONNECTED.
        client.connect(noCredentials, (status, error) -> statuses.add(status));
        assertEquals(ConnectionStatusCallback.Status.CONNECTED, statuses.poll(5, TimeUnit.SECONDS));

        CountDownLatch subscribed = new CountDownLatch(1);
        BlockingQueue<String> topics = new LinkedBlockingQueue<>();
        BlockingQueue<byte[]> payloads = new LinkedBlockingQueue<>();
        // The subscription is confirmed through the latch before publishing, so the message cannot
        // be sent before the broker knows the subscriber.
        client.subscribe("devices/+/telemetry", QosLevel.QOS1, new Latched(subscribed), (topic, data) -> {
            topics.add(topic);
            payloads.add(data);
        });
        assertTrue(subscribed.await(5, TimeUnit.SECONDS));

        byte[] payload = "{\"puffs\":12}".getBytes(StandardCharsets.UTF_8);
        CountDownLatch published = new CountDownLatch(1);
        // The message is published at QoS 0 on a subscription made at QoS 1; under MQTT it is
        // delivered at the lower of the two levels.
        client.publish(payload, "devices/abc/telemetry", QosLevel.QOS0, new Latched(published));
        assertTrue(published.await(5, TimeUnit.SECONDS));

        assertEquals("devices/abc/telemetry", topics.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(payload, payloads.poll(5, TimeUnit.SECONDS));

        client.disconnect();
        assertEquals(ConnectionStatusCallback.Status.DISCONNECTED, statuses.poll(5, TimeUnit.SECONDS));
    }

    /**
     * onFailure does nothing, so a failed operation shows up as await timing out and the
     * assertTrue that follows failing after five seconds.
     */
    private static class Latched implements OperationCallback {
        private final CountDownLatch latch;

        Latched(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onSuccess() {
            latch.countDown();
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }
}
