/*
 * Records the names of configuration entries that were added and removed, saving itself through
 * ConfigurationStorage after every change. The single instance is loaded lazily from storage, or
 * created empty if none is saved; reset erases the saved copy and drops the instance so the next
 * getInstance starts over. Adding names is package-private, while clearing removed names is
 * public.
 */
package com.brarera.iqos.helpers.configuration;

import java.util.ArrayList;
import java.util.List;

import storage.ConfigurationStorage;

public class ConfigurationState {
    private List<String> added;
    private List<String> removed;
    private static ConfigurationState instance;

    private ConfigurationState() {
    }

    public synchronized static void reset() {
        ConfigurationStorage.getInstance().saveConfigurationState(null);
        instance = null;
    }

    public static synchronized ConfigurationState getInstance() {
        if (instance == null) {
            instance = ConfigurationStorage.getInstance().loadConfigurationState();
            if (instance == null) {
                instance = new ConfigurationState();
            }
        }
        return instance;
    }

    private void save(){
        ConfigurationStorage.getInstance().saveConfigurationState(this);
    }

    synchronized void addAdded(String name) {
        // Lists stay null until the first add, so hasAdded and hasRemoved report false until then;
        // duplicate names are kept.
        if (added == null) {
            added = new ArrayList<>();
        }
        added.add(name);
        save();
    }

    synchronized void addRemoved(String name) {
        if (removed == null) {
            removed = new ArrayList<>();
        }
        removed.add(name);
        save();
    }

    public synchronized void clearRemoved() {
        // Saves only when a list existed; afterwards getRemoved returns null.
        if (hasRemoved()) {
            removed = null;
            save();
        }

    }

    public List<String> getAdded() {
        return added;
    }

    public List<String> getRemoved() {
        return removed;
    }

    public boolean hasAdded(){
        return added != null;
    }

    public boolean hasRemoved(){
        return removed != null;
    }
}
