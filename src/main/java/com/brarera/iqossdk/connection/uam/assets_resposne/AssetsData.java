package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Data assets of a device.
 */
public class AssetsData implements Serializable {
}
