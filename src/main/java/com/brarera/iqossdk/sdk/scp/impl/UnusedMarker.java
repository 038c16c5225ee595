/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.brarera.iqossdk.sdk.scp.impl;

public class UnusedMarker {
}
