package com.brarera.iqos.helpers.configuration.analyzers_per_screen.structure;

/**
 * Marks a screen section element as a keyboard when a screen declares its expected structure.
 */
public class KeyboardElement {
}
