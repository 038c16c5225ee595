/*
 * Single-method callback interface: onComplete takes no arguments and returns nothing.
 */
package com.brarera.iqos.helpers.device_connection;

public interface UpdateCallback {
    void onComplete();
}
