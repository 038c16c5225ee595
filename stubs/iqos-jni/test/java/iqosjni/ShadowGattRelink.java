package iqosjni;

// Stand-in for the phone's Bluetooth radio where Robolectric's differs from a phone: a GATT client
// the app links again (BluetoothGatt.connect) hears of the link once the device answers, later on
// the main thread and only from a device in range (StandInDevice), not from within the call. The
// rest is Robolectric's ShadowBluetoothGatt.

import android.bluetooth.BluetoothGatt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowGattRelink extends ShadowBluetoothGatt {
    @RealObject
    BluetoothGatt gatt;

    @Implementation
    @Override
    protected boolean connect() {
        StandInDevice device = StandInDevice.AROUND.get(gatt.getDevice().getAddress());
        if (device != null) {
            device.answerLink(gatt);
        }
        return getGattCallback() != null;
    }
}
