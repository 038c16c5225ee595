/*
 * Immutable holder that passes a single charger Device around as one typed object.
 */
package app.ui.flow;

import com.brarera.iqos.reader.storage.wrapper.Device;

public
class ChargerHolder {

    private final Device charger;

    public ChargerHolder(Device charger){
        this.charger = charger;
    }

    public Device getCharger() {
        return charger;
    }
}
