/*
 * Starts the BLE service, binds to it and holds the BLEService instance the binder hands back.
 * Binding is asynchronous, so getService stays null until onServiceConnected runs. The reference
 * is cleared again on disconnect or stop. The bound flag makes sure stop unbinds only after a bind
 * was issued.
 */
package com.brarera.iqossdk.connection.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.brarera.iqossdk.connection.ble.service.BLEService;

class BleServiceController {
    private static final String TAG = "a";
    private final Context context;
    /**
     * Null until the binder arrives and after a stop or disconnect, so callers must null-check
     * before use.
     */
    private BLEService service;
    private final BleServiceConnection connection;
    private boolean bound;

    BleServiceController(Context context) {
        this.context = context;
        this.connection = new BleServiceConnection();
    }

    BLEService getService() {
        return this.service;
    }

    /**
     * Binding with flags 0 does not create the service, so the start call is what brings it up; on
     * O and later it has to be a foreground start.
     */
    void startBleService() {
        Intent intent = new Intent(this.context, BLEService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
        this.context.bindService(intent, this.connection, 0);
        this.bound = true;
    }

    /**
     * Unbinds only if a bind was issued, then asks the service to stop whether or not it was
     * bound.
     */
    public void stopBleService() {
        if (this.bound) {
            this.context.unbindService(this.connection);
            this.bound = false;
            this.service = null;
        }
        this.context.stopService(new Intent(this.context, BLEService.class));
    }

    private class BleServiceConnection implements ServiceConnection {
        private BleServiceConnection() {
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The cast requires the service's onBind to return its own BleServiceBinder.
            BLEService.BleServiceBinder serviceBinder = (BLEService.BleServiceBinder) binder;
            BleServiceController.this.service = serviceBinder.getService();
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            BleServiceController.this.service = null;
        }
    }
}
