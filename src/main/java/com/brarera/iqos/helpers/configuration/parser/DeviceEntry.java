package com.brarera.iqos.helpers.configuration.parser;

/**
 * One device listed in the downloaded settings (DEVICES).
 */
public class DeviceEntry {
}
