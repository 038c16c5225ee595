package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Find-my-device state of a device.
 */
public class FindMyDeviceInfo implements Serializable {
}
