/*
 * Immutable holder that passes a single Device around as one typed object.
 */
package app.ui.flow;

import com.brarera.iqos.reader.storage.wrapper.Device;

public
class DeviceHolder {

    private final Device device;

    public DeviceHolder(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
