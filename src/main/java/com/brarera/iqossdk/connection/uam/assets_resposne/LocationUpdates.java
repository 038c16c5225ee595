package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Charger life data assets of a device.
 */
public class LocationUpdates implements Serializable {
}
