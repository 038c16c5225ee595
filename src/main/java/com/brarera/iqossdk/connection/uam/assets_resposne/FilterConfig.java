package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Codentify assets of a device.
 */
public class FilterConfig implements Serializable {
}
