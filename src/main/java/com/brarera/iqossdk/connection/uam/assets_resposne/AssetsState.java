package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * State assets of a device.
 */
public class AssetsState implements Serializable {
}
