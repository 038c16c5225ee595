package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Information assets of a device.
 */
public class AssetsInfo implements Serializable {
}
