/*
 * Routes two kinds of broadcast to the BLE service through ConnectionManager, and ignores every
 * broadcast until ConnectionManager is initialized. A reconnect alarm carrying a device address
 * asks the service to reconnect to that device. A Bluetooth adapter state change runs the
 * service's enabled or turning-off hook.
 */
package com.brarera.iqossdk.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

public class ConnectEventBroadcastReceiver extends BroadcastReceiver {
    private final String tag = ConnectEventBroadcastReceiver.class.getSimpleName();

    private static void reconnect(String address, BLEService service) {
        service.reconnectDevice(address);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && ConnectionManager.isInitialized()) {
            // Other actions are checked for the reconnect alarm, and alarms without an address are
            // dropped; for adapter changes, states matching neither value are ignored.
            if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (action.equals("com.brarera.iqossdk.connection.ble.service.ACTION_RECONNECT_ALARM")) {
                    String stringExtra = intent.getStringExtra("EXTRA_ALARM_DEVICE_ADDRESS");
                    if (stringExtra != null) {
                        ConnectionManager.getInstance().withBleService(service -> reconnect(stringExtra, service));
                    }
                }
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == 12) {
                ConnectionManager.getInstance().withBleService(BLEService::onBluetoothEnabled);
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == 13) {
                ConnectionManager.getInstance().withBleService(BLEService::onBluetoothTurningOff);
            }
        }
    }
}
