package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Time assets of a device.
 */
public class StoreLocatorContract implements Serializable {
}
