package com.brarera.iqos.helpers.configuration.parser;

/**
 * One configured field of a settings section.
 */
public class FieldConfig {
}
