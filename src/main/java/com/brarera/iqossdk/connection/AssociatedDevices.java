package com.brarera.iqossdk.connection;

import java.io.Serializable;

/**
 * Devices associated with a device, as the device cloud reports them.
 */
public class AssociatedDevices implements Serializable {
}
