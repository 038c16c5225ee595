/*
 * Process-wide singleton set of listeners. notifyListeners calls onStateChanged on each listener
 * synchronously, on the caller's thread.
 */
package com.brarera.iqos.service;

import java.util.HashSet;
import java.util.Set;

public class ListenerHub {

    private final Set<Listener> listeners = new HashSet<>();

    private ListenerHub() {
    }

    public static ListenerHub getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without disturbing the current pass.
        for (Listener listener : new HashSet<>(listeners)) {
            listener.onStateChanged();
        }
    }

    public interface Listener {
        void onStateChanged();
    }

    private static class InstanceHolder {
        static final ListenerHub instance = new ListenerHub();
    }

}
