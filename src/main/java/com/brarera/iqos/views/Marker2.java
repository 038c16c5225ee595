/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.brarera.iqos.views;

public interface Marker2 {
}
