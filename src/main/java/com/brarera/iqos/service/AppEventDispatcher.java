/*
 * Process-wide singleton that holds a set of callbacks. notifyOnMainThread does not call them
 * directly: it passes a run over all of them to the application's runWhenResumed.
 */
package com.brarera.iqos.service;

import com.brarera.iqos.main.application.IQOSApplication;

import java.util.HashSet;
import java.util.Set;

public class AppEventDispatcher {

    /**
     * This is a HashSet, so a callback added twice is held once and a single removeListener drops
     * it. Callbacks run in no defined order.
     */
    private final Set<EventCallback> listeners = new HashSet<>();

    private AppEventDispatcher() {

    }

    public static AppEventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private void notifyListeners() {
        for (EventCallback callback : listeners) {
            callback.onEvent();
        }
    }

    public void addListener(EventCallback callback) {
        listeners.add(callback);
    }

    public void removeListener(EventCallback callback) {
        listeners.remove(callback);
    }

    public void notifyOnMainThread() {
        IQOSApplication.getInstance().runWhenResumed(this::notifyListeners);
    }

    private static class InstanceHolder {
        static final AppEventDispatcher instance = new AppEventDispatcher();
    }

    public interface EventCallback {
        void onEvent();
    }

}
