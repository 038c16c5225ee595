/*
 * Immutable snapshot of a charger pairing flow: the current step, a serial string, the charger
 * device, whether it is registered and an optional IoT error. Both shorter constructors default
 * registered to false, and the three-argument one also leaves the error null, so only the full
 * constructor can mark a pairing as registered. PairingStep lists the stages the flow can report,
 * from pending connection through registration, IoT connection and holder linking to success,
 * cancel or failure.
 */
package app.ui.flow;

import androidx.annotation.NonNull;

import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public
class ChargerPairing {

    public enum PairingStep{
        PENDING_TO_CONNECT,
        REGISTRATION_POPUP_SHOWN,
        START_REGISTRATION,
        START_OUTSIDE_REGISTRATION,
        PROCEED_WITHOUT_REGISTRATION,
        START_CONNECT_TO_IOT,
        SUCCESS,
        ASSETS_RECEIVED,
        CANCEL,
        FAILED,
        READ_HOLDER_CODENTIFY_SUCCESS,
        HOLDER_REGISTERED_AND_ASSETS_RECEIVED,
        HOLDER_LINKED,
        START_CHARGER_CONNECT_TO_IOT,
        HOLDER_UNLINKED
    }

    private final PairingStep state;
    /**
     * Stored separately from the charger; toString does not use it.
     */
    private final String serial;
    private final ChargerDevice charger;
    private final boolean registered;
    private final IotConnectionEvent.IotError event;

    public ChargerPairing(PairingStep state, String serial, ChargerDevice charger, IotConnectionEvent.IotError event) {
        this(state, serial, charger, false, event);
    }

    public ChargerPairing(PairingStep state, String serial, ChargerDevice charger) {
        this(state, serial, charger, false, null);
    }

    public ChargerPairing(PairingStep state, String serial, ChargerDevice charger, boolean registered,
                          IotConnectionEvent.IotError event) {
        this.state = state;
        this.serial = serial;
        this.charger = charger;
        this.registered = registered;
        this.event = event;
    }

    public ChargerDevice getCharger() {
        return charger;
    }

    public PairingStep getState() {
        return state;
    }

    public IotConnectionEvent.IotError getEvent() {
        return event;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isRegistered() {
        return registered;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the serial from the charger rather than from the serial field, so the charger must
        // be non-null when this is printed.
        return state.toString() + "  chargerSerial = " + charger.getSerialNumber();
    }
}
