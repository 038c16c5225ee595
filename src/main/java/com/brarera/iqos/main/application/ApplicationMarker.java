/*
 * Empty final class with no members, state or behavior.
 */
package com.brarera.iqos.main.application;

public final class ApplicationMarker {
}
