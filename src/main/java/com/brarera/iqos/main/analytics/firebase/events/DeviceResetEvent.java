/*
 * Analytics event named deviceReseted, spelled as sent, that carries only the base device
 * parameters built from the charger.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceResetEvent extends BaseDeviceEvent {
    public DeviceResetEvent(ChargerDevice charger) {
        super(charger);
    }

    @Override
    public String getName() {
        return "deviceReseted";
    }
}
