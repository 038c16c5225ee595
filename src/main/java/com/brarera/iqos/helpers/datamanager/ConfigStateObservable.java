/*
 * Holds one shared load state for configuration data and tells registered listeners when it
 * changes. The package-private setters only change the state. notifyIdle and notifyLoaded also
 * change it and then call each registered listener while holding the lock on the observer list.
 * isLoaded can report true without the LOADED state, whenever ContentUpdateManager has a cached
 * file.
 */
package com.brarera.iqos.helpers.datamanager;

import android.database.Observable;

import com.annimon.stream.Stream;

public class ConfigStateObservable extends Observable<ConfigStateObservable.LoadStateListener> {

    private enum LoadState {
        IDLE, CHECKING, LOADING, LOADED
    }

    private LoadState state;

    public interface LoadStateListener {
        void onLoaded();
        void onIdle();
    }

    private static final ConfigStateObservable INSTANCE = new ConfigStateObservable();

    public static ConfigStateObservable getInstance() {
        return INSTANCE;
    }

    private ConfigStateObservable() {
        state = LoadState.IDLE;
    }

    void notifyIdle() {
        state = LoadState.IDLE;
        synchronized (mObservers) {
            Stream.of(mObservers).forEach(LoadStateListener::onIdle);
        }
    }

    void setIdle() {
        state = LoadState.IDLE;
    }

    void setChecking() {
        state = LoadState.CHECKING;
    }

    public boolean isChecking() {
        return state == LoadState.CHECKING;
    }

    public boolean isIdle() {
        return state == LoadState.IDLE;
    }

    /**
     * A cached file counts as loaded, so this can be true while the state is IDLE, CHECKING or
     * LOADING.
     */
    public boolean isLoaded() {
        return (state == LoadState.LOADED) || (ContentUpdateManager.getInstance().hasCachedFile());
    }

    public boolean isLoading() {
        return state == LoadState.LOADING;
    }

    /**
     * The state is set before listeners run, so a listener that calls isLoaded sees true.
     */
    void notifyLoaded() {
        state = LoadState.LOADED;
        synchronized (mObservers) {
            Stream.of(mObservers).forEach(LoadStateListener::onLoaded);
        }
    }

    void setLoading() {
        state = LoadState.LOADING;
    }
}
