/*
 * Declares an empty final class: no fields, no methods, and no subclasses possible.
 */
package com.brarera.iqos.helpers;

public final class ReservedHolder {
	
}
