/*
 * Keeps the last connection state passed to setConnected in one process-wide singleton, so any
 * thread can read it through isConnected.
 */
package com.brarera.util.network;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitor implements ConnectivityListener{

    public static NetworkMonitor getInstance() {
        return NetworkMonitor.InstanceHolder.INSTANCE;
    }

    private final String TAG = NetworkMonitor.class.getSimpleName();
    /**
     * Starts as true, so isConnected reports connected until the first setConnected(false); the
     * AtomicBoolean makes each write visible to other threads.
     */
    private final AtomicBoolean connected = new AtomicBoolean(true);

    @Override
    public void setConnected(final boolean isConnected) {
        connected.set(isConnected);
    }

    public boolean isConnected() {
        return connected.get();
    }

    private NetworkMonitor() {
    }

    private static class InstanceHolder {
        static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }
}
