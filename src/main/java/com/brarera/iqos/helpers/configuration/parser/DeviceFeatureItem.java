package com.brarera.iqos.helpers.configuration.parser;

/**
 * One feature listed for a device in the settings screen.
 */
public class DeviceFeatureItem {
}
