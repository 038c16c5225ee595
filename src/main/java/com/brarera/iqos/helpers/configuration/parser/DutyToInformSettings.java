package com.brarera.iqos.helpers.configuration.parser;

/**
 * Duty to inform settings (DUTY_TO_INFORM_SETTINGS).
 */
public class DutyToInformSettings {
}
