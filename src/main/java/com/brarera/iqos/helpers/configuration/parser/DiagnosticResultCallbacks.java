package com.brarera.iqos.helpers.configuration.parser;

/**
 * Location screen settings (LOCATION_SCREEN_SETTING).
 */
public class DiagnosticResultCallbacks {
}
