package com.brarera.iqossdk.sdk.scp.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.DeviceStatus;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import iqosjni.StandInDevice;
import standin.backend.BackendServer;

import app.device.callback.ResultCallback;

/** The device API's answers over the device cloud session: what the device reports, and how a request ends without one. */
@RunWith(RobolectricTestRunner.class)
public class GenericScpHandlerTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    /** Records how a request ended: its value, "error" or "cancelled". */
    private static <T> ResultCallback<T> outcome(AtomicReference<Object> ended) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                ended.set(result);
            }

            @Override
            public void onError(IqosCommandFailException error) {
                ended.set("error");
            }

            @Override
            public void onCancelled() {
                ended.set("cancelled");
            }
        };
    }

    /**
     * The linked device's serial number, codentify and status are read through the session; a setting
     * the device never reported ends as cancelled (the device answers FAILED), not as an error.
     */
    @Test
    public void readsAnswerWhatTheDeviceReports() throws Exception {
        DeviceScreens.signIn();
        Connection connection = DeviceScreens.connect(DeviceScreens.storeDevice("My device"));

        AtomicReference<Object> serial = new AtomicReference<>();
        connection.getUamApi().requestDeviceSerial(outcome(serial));
        assertTrue(DeviceScreens.await(() -> serial.get() != null));
        assertEquals(DeviceScreens.SERIAL, serial.get() instanceof SerialNumber ? serial.get().toString() : serial.get());

        AtomicReference<Object> codentify = new AtomicReference<>();
        connection.getUamApi().requestCodentify(GenericScpHandlerTest.<Codentify>outcome(codentify));
        assertTrue(DeviceScreens.await(() -> codentify.get() != null));
        assertEquals("CODENTIFY1", codentify.get() instanceof Codentify ? ((Codentify) codentify.get()).getText() : codentify.get());

        // Its status: the firmware version it reports.
        BackendServer.start().put("/uam/asset/" + UUID.nameUUIDFromBytes(DeviceScreens.SERIAL.getBytes(StandardCharsets.UTF_8))
                + "/device", "{\"firmwareVersion\":\"2.1\"}");
        AtomicReference<Object> status = new AtomicReference<>();
        connection.getUamApi().requestDeviceStatus(GenericScpHandlerTest.<DeviceStatus>outcome(status));
        assertTrue(DeviceScreens.await(() -> status.get() != null));
        assertEquals(DeviceScreens.SERIAL + " 2.1", status.get() instanceof DeviceStatus
                ? ((DeviceStatus) status.get()).getSerialNumber() + " " + ((DeviceStatus) status.get()).getSoftwareRevision() : status.get());

        AtomicReference<Object> cloud = new AtomicReference<>();
        connection.getUamApi().requestVapeCloudSize(GenericScpHandlerTest.<VapeCloudSize>outcome(cloud));
        assertTrue(DeviceScreens.await(() -> cloud.get() != null));
        assertEquals("cancelled", cloud.get());
    }

    /**
     * The device verification's flag (true: activated) is the device cloud's activation
     * record of the codentify; a codentify the cloud does not know ends in onError.
     */
    @Test
    public void activationFlagFollowsTheCloudsRecord() throws Exception {
        DeviceScreens.signIn();
        Connection connection = DeviceScreens.connect(DeviceScreens.storeDevice("My device"));

        AtomicReference<Object> fresh = new AtomicReference<>();
        connection.getUamApi().checkFlag("CODENTIFY1", outcome(fresh));
        assertTrue(DeviceScreens.await(() -> fresh.get() != null));
        assertEquals(Boolean.FALSE, fresh.get());

        BackendServer.start().put("/uam/activation/CODENTIFY1", "{\"yapActivationStatus\":\"ACTIVATED\"}");
        AtomicReference<Object> activated = new AtomicReference<>();
        connection.getUamApi().checkFlag("CODENTIFY1", outcome(activated));
        assertTrue(DeviceScreens.await(() -> activated.get() != null));
        assertEquals(Boolean.TRUE, activated.get());

        AtomicReference<Object> unknown = new AtomicReference<>();
        connection.getUamApi().checkFlag("OTHER", outcome(unknown));
        assertTrue(DeviceScreens.await(() -> unknown.get() != null));
        assertEquals("error", unknown.get());
    }

    /**
     * The linked device gone out of reach answers no serial number read: the request ends cancelled,
     * and the engine's thread goes on (an exception there would end the app on a phone).
     */
    @Test
    public void aFailedSerialReadEndsCancelled() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        DeviceScreens.signIn();
        ChargerDevice device = DeviceScreens.storeDevice("My device");
        Connection connection = DeviceScreens.connect(device);
        new StandInDevice(device.getAddress(), "My device", device.getSerialNumber(), device.getCodeIdentify()).leaveRange();
        DeviceScreens.idle();

        AtomicReference<Object> serial = new AtomicReference<>();
        connection.getUamApi().requestSerialNumber(outcome(serial));
        assertTrue(DeviceScreens.await(() -> serial.get() != null));
        assertEquals("cancelled", serial.get());
        assertEquals(List.of(), uncaught);
    }

    /** Bluetooth going off ends the linked device's session, and the thread of its session's work with it. */
    @Test
    public void bluetoothOffEndsTheSessionsThread() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.connect(DeviceScreens.storeDevice("My device"));
        Set<Thread> linked = workThreads();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        DeviceScreens.idle();
        assertTrue(DeviceScreens.await(() -> linked.stream().filter(Thread::isAlive).count() == linked.size() - 1));
    }

    /** The threads of the app's scheduled executors (their default names), waiting for work. */
    private static Set<Thread> workThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().getName().startsWith("pool-")
                && Arrays.stream(e.getValue()).anyMatch(frame -> frame.getClassName().contains("ScheduledThreadPoolExecutor")))
                .map(e -> e.getKey()).collect(Collectors.toSet());
    }

    /** Without a device cloud session nothing is sent: the request ends in onError at once. */
    @Test
    public void withoutSessionRequestsEndInError() throws Exception {
        GenericScpHandler api = new GenericScpHandler((protocol.CommandListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {protocol.CommandListener.class}, (proxy, method, args) -> null), null);
        AtomicReference<Object> ended = new AtomicReference<>();
        api.requestLedIntensity(outcome(ended));
        assertEquals("error", ended.get());
    }
}
