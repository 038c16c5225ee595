package com.brarera.iqos.helpers.configuration.parser;

/**
 * Registration features (REGISTRATION_FEATURES); a new instance stands for none configured.
 */
public class RegistrationFeatures {
}
