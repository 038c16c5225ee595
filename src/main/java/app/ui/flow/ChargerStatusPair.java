/*
 * Immutable pairing of a charger Device with a device status. The charger is declared non-null,
 * while the status carries no such annotation.
 */
package app.ui.flow;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.Device;

public
class ChargerStatusPair {

    private final Device charger;
    private final Device.DeviceStatus chargerState;

    public ChargerStatusPair(@NonNull Device charger, Device.DeviceStatus state){
        this.charger = charger;
        this.chargerState = state;
    }

    @NonNull
    public Device getCharger() {
        return charger;
    }

    public Device.DeviceStatus getChargerState() {
        return chargerState;
    }
}
