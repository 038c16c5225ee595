/*
 * Holds a shared sentinel value, -1, meaning no list position.
 */
package com.brarera.iqos.main.fragments.device_list.adapter;

public final class AdapterConstants {
	public final static int NO_POSITION = -1;
}
