package com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure;

/**
 * Marks a screen section element as the device name when a screen declares its expected structure.
 */
public class DeviceNameElement {
}
