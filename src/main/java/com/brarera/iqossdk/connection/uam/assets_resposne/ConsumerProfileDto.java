package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Consumer profile assets of a device.
 */
public class ConsumerProfileDto implements Serializable {
}
