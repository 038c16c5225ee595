package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Command assets of a device.
 */
public class CommandAssets implements Serializable {
}
