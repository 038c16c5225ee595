package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * System status assets of a device.
 */
public class DeviceSettingsScreenSettings implements Serializable {
}
