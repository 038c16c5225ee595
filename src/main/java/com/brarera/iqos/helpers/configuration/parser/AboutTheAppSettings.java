package com.brarera.iqos.helpers.configuration.parser;

/**
 * About the app screen settings (ABOUT_THE_APP_SETTINGS).
 */
public class AboutTheAppSettings {
}
