package com.brarera.iqos.main.analytics.firebase.events;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

/**
 * The "deviceChanged" event; all parameters come from BaseDeviceEvent for the charger.
 */
public class DeviceChangedEvent extends BaseDeviceEvent {
    public DeviceChangedEvent(ChargerDevice charger) {
        super(charger);
    }

    @Override
    public String getName() {
        return "deviceChanged";
    }
}
