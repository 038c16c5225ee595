/*
 * Callback through which a component is told the current connection state.
 */
package com.brarera.util.network;

public interface ConnectivityListener {
    void setConnected(final boolean isConnected);
}
