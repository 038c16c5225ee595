package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Vibration when the battery is charged.
 */
public class BatteryChargedVibration implements Serializable {
}
