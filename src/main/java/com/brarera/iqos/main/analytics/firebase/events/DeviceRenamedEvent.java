/*
 * Analytics event named deviceRenamed that carries only the base device parameters built from the
 * charger.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceRenamedEvent extends BaseDeviceEvent {
    public DeviceRenamedEvent(ChargerDevice charger) {
        super(charger);
    }

    @Override
    public String getName() {
        return "deviceRenamed";
    }
}
