package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Status assets of a device.
 */
public class AssetsStatus implements Serializable {
}
