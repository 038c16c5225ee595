package iqosjni;

// Stand-in for a device of the family within Bluetooth range of the phone (Robolectric's Bluetooth
// shadows are its radio): it advertises the SCP service, is bonded when the user confirms the
// pairing, and answers a GATT link with the SCP service, whose device information characteristic
// holds its serial number (10 bytes) and then the codentify printed on it (which the device cloud
// knows it by), for the native engine's stand-in to read.

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInDevice {
    public static final UUID SCP_SERVICE = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb");
    public static final String DEVICE_INFORMATION = "f8a54120-b041-11e4-9be7-0002a5d5c51b";
    static final int SERIAL_LENGTH = 10;
    /** The serial number and the longest codentify text. */
    static final int INFORMATION_LENGTH = SERIAL_LENGTH + 32;
    /** The devices around the phone, by address (the latest made for an address). */
    static final Map<String, StandInDevice> AROUND = new ConcurrentHashMap<>();

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final String serialNumber;
    private final String codentify;
    private volatile boolean inRange = true;

    /** A device in range, switched on, with Bluetooth on in the phone. */
    public StandInDevice(String address, String name, String serialNumber, String codentify) {
        this.adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        this.device = adapter.getRemoteDevice(address);
        this.serialNumber = serialNumber;
        this.codentify = codentify;
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
        AROUND.put(address, this);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCodentify() {
        return codentify;
    }

    /** Advertises the SCP service: every scan running on the phone hears it. */
    public void advertise() {
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
    }

    /** Bonded with the phone, as when the user confirms the pairing: the system tells the apps. */
    public void bond() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    /**
     * Paired with the phone and linked by the app in an earlier run: the phone keeps the bond, the
     * native library the device's session.
     */
    public void pairedEarlier() {
        ShadowBleSCPHandlerImpl.LINKED.add(device.getAddress());
        bond();
    }

    /**
     * Leaves the phone's range: its open link drops as a link does when the device stops answering
     * (the link's supervision timeout, GATT status 8), and it answers no new link.
     */
    public void leaveRange() {
        inRange = false;
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(device).simulateGattConnectionChange(8,
                BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Comes back within the phone's range: it answers the next link the phone opens. */
    public void backInRange() {
        inRange = true;
    }

    /** A GATT link the phone opens: the device offers its SCP service and answers once the link is up. */
    private void answer(BluetoothGatt gatt) {
        if (!inRange) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SCP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic information = new BluetoothGattCharacteristic(UUID.fromString(DEVICE_INFORMATION),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        byte[] serial = serialBytes(serialNumber);
        byte[] text = codentify == null ? new byte[0] : codentify.getBytes(StandardCharsets.UTF_8);
        byte[] value = Arrays.copyOf(serial, serial.length + text.length);
        System.arraycopy(text, 0, value, serial.length, text.length);
        information.setValue(value);
        service.addCharacteristic(information);
        shadowOf(gatt).addDiscoverableService(service);
        answerLink(gatt);
    }

    /** A link the phone opens, or opens again (BluetoothGatt.connect): the device in range answers it. */
    void answerLink(BluetoothGatt gatt) {
        if (inRange) {
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
        }
    }

    static byte[] serialBytes(String serial) {
        String hex = serial.startsWith("0x") ? serial.substring(2) : serial;
        byte[] bytes = new byte[SERIAL_LENGTH];
        for (int i = 0; i < SERIAL_LENGTH; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String serialText(byte[] bytes) {
        StringBuilder text = new StringBuilder("0x");
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }
}
