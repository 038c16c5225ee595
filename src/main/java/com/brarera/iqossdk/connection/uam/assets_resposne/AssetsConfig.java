package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Configuration assets of a device.
 */
public class AssetsConfig implements Serializable {
}
