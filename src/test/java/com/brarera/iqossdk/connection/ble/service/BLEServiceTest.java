/*
 * Drives the app's BLE service through Robolectric's Bluetooth shadows. setUp rebuilds the
 * ConnectionManager singleton, registers the app's Bluetooth receiver, grants the connect and scan
 * permissions, enables the adapter and names one remote device. Each test then calls startService
 * to write and load a downloaded settings file, which must start BLEService. The test plays the
 * device's side by hand: deviceAnswers reports a GATT connection, broadcasts switch Bluetooth off
 * and on, and scan callbacks receive a result. Listeners on DeviceConnectionHelper or a pairing
 * callback record what reaches the app. tearDown deletes the settings file and resets the
 * configuration.
 */
package com.brarera.iqossdk.connection.ble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.pairing.PairingCallback;
import com.brarera.iqos.helpers.device_connection.pairing.ble.BlePairingHandler;
import com.brarera.iqos.main.application.TestIQOSApplication;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connection service and the BLE transport of pairing: the downloaded settings turn
 * BLE on and the app starts its BLE service, which connects a bonded device or reports one found
 * by a scan to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {
    /**
     * The same address names the remote device, is passed to notifyConnection and is compared with
     * the ready connection's address.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    /**
     * The service object comes from the test application, so isRunning and isScanning can be
     * checked on the instance the app uses.
     */
    private BLEService service;
    /**
     * Set by startService and deleted in tearDown. Every test calls startService, so the field is
     * set by the time tearDown runs.
     */
    private File settings;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The singleton outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(ConnectionManager.class, "instance", null);
        ConnectionManager.init(app, ConfigManager.getInstance().getConnectionConfig());
        // Registering the receiver lets the adapter state broadcasts sent in the tests reach the
        // connection helper.
        DeviceConnectionHelper.getInstance().registerBluetoothReceiver();
        // Without these granted permissions, the Bluetooth calls under test would run without the
        // runtime permissions they need.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The adapter starts enabled, so the service can connect or scan as soon as it starts.
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Holder 1");
        service = ((TestIQOSApplication) app).getBleService();
    }

    @After
    public void tearDown() {
        settings.delete();
        ConfigManager.getInstance().reset();
    }

    /** Loads downloaded settings as the splash does: the app starts its BLE service. */
    private void startService() throws Exception {
        // The file is placed under the data directory's configuration/downloaded/ folder, with the
        // utility-package prefix before settings.json.
        settings = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
                ContentDownloader.getUtilityPackagePrefix() + "settings.json");
        settings.getParentFile().mkdirs();
        // The file holds only an empty JSON object, so the test depends on the load itself, not on
        // any setting value.
        Files.write(settings.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        ConfigManager.getInstance().loadAllConfigurations();

        // The load must have asked the system to start BLEService; the shadow hands back the next
        // start request it recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BLEService.class.getName(), started.getComponent().getClassName());
        // Idling runs the service's posted start-up work before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device answers the latest link the app opened. */
    private void deviceAnswers() {
        // The shadow keeps every GATT opened to the device. The last one is the newest, so after a
        // reconnect the answer goes to the new link and not to a closed one.
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        shadowOf(gatts.get(gatts.size() - 1)).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bondedDeviceReachesTheAppOnceSettingsLoad() throws Exception {
        // Marking the device bonded and listing it on the adapter gives the service a device to
        // connect without scanning.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        List<Connection> ready = new ArrayList<>();
        DeviceConnectionHelper.getInstance().addListener(new Listener() {
            @Override
            public void onConnectionReady(Connection connection) {
                ready.add(connection);
            }
        });

        startService();
        deviceAnswers();

        // Exactly one ready event, for the named address, with STATE_CONNECTED as its callback
        // state.
        assertEquals(1, ready.size());
        assertEquals(ADDRESS, ready.get(0).getAddress());
        assertEquals(ConnectionState.STATE_CONNECTED, ready.get(0).getCallback());
        assertTrue(service.isRunning());
    }

    @Test
    public void linkDropsWhenBluetoothGoesOffAndReturnsWhenItIsOn() throws Exception {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        List<String> events = new ArrayList<>();
        DeviceConnectionHelper.getInstance().addListener(new Listener() {
            @Override
            public void onConnectionReady(Connection connection) {
                events.add("ready");
            }

            @Override
            public void removeConnection(Connection connection) {
                events.add("gone");
            }
        });
        startService();
        deviceAnswers();

        // The turning-off state alone is enough to drop the link: "gone" is recorded without
        // waiting for a fully off adapter.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready", "gone"), events);

        // When Bluetooth is back on, a new link is opened, and the device must answer it again
        // before "ready" is recorded a second time.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        deviceAnswers();
        assertEquals(List.of("ready", "gone", "ready"), events);
    }

    @Test
    public void scannedDeviceIsOfferedForPairing() throws Exception {
        // No bonded device is set here, so the device can only reach the app through a scan.
        startService();
        List<String> events = new ArrayList<>();
        BlePairingHandler pairing = new BlePairingHandler(new PairingCallback() {
            public void onDeviceSaved(ChargerDevice charger) { }
            public void onNoDeviceFound() { events.add("none"); }
            public void onDeviceConnected() { }
            public void onPairingAllowed(boolean allowed) { events.add("found"); }
            public void onPairingError() { }
            public void onScanStarted() { events.add("scan"); }
            public void onMultipleDevicesFound() { }
        });
        // Pairing is started with an empty string argument, and the service must then be scanning.
        pairing.startPairing("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isScanning());

        // The result is sent to every registered scan callback, with signal strength -50,
        // timestamp 0 and no scan record.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
        // Advancing the main looper by 4 seconds lets delayed scan handling run. The events must
        // be a scan start followed by one found device, with no "none".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of("scan", "found"), events);
    }

    /**
     * Gives empty bodies to three listener methods, so each test's anonymous subclass overrides
     * only the callbacks it records.
     */
    private abstract static class Listener extends DeviceConnectionAdapter {
        @Override
        public void requestConnect(String address, GenericScpHandler.ScpCallback callback) {
        }

        @Override
        public void onStateChanged(Connection connection, Connection.ConnectionState state) {
        }

        @Override
        public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
        }
    }
}
