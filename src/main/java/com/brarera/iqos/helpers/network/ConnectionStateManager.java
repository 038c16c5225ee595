/*
 * Holds one process-wide online flag and passes each reported change to a single sink and to every
 * registered listener. setOnline debounces the flag. A change to online is reported at once. A
 * change to offline is posted to the main looper and reported 3000 ms later, unless another change
 * comes first and clears the pending post. setNetworkStateSink has to be called before the first
 * change is reported, because notifyState calls the sink directly.
 */
package com.brarera.iqos.helpers.network;

import android.os.Handler;
import android.os.Looper;

import com.brarera.util.network.ConnectivityListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConnectionStateManager {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final String TAG = "c";

    private boolean online;
    private ConnectivityListener networkStateSink;
    /**
     * Listeners are held in a set, so adding the same listener twice registers it only once.
     */
    private final Set<ConnectionListener> listeners = Collections.synchronizedSet(new HashSet<>());

    /**
     * The holder class creates the instance the first time getInstance reads INSTANCE.
     */
    private static class InstanceHolder {
        static final ConnectionStateManager INSTANCE = new ConnectionStateManager();
    }

    public static ConnectionStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void onDelayedDisconnect() {
        notifyState(false);
    }

    public synchronized boolean isOnline() {
        return online;
    }

    synchronized void notifyState(boolean isOnline) {
        networkStateSink.setConnected(isOnline);
        // A synchronized set must be locked by hand while it is iterated, so that add or remove
        // calls from other threads cannot change it during the loop.
        synchronized (listeners) {
            for (ConnectionListener listener : listeners) {
                listener.setConnected(isOnline);
            }
        }
    }

    // Going offline is reported only after a delay; coming back online cancels it.
    public synchronized void setOnline(boolean newOnline) {
        if (online != newOnline) {
            online = newOnline;
            // Clears every callback posted through MAIN_HANDLER, including a pending offline
            // report. Example: offline at 0 s, back online at 1 s; the offline post is removed,
            // true is reported, and listeners never see false.
            MAIN_HANDLER.removeCallbacksAndMessages(null);
            if (online) {
                notifyState(true);
            } else {
                MAIN_HANDLER.postDelayed(this::onDelayedDisconnect, 3000L);
            }
        }
    }

    public void setNetworkStateSink(ConnectivityListener connectivityListener) {
        networkStateSink = connectivityListener;
    }

    public void addListener(ConnectionListener connectionListener) {
        listeners.add(connectionListener);
    }

    public void removeListener(ConnectionListener connectionListener) {
        listeners.remove(connectionListener);
    }

    private ConnectionStateManager() {
    }


    public interface ConnectionListener {
        void setConnected(boolean online);
    }
}
