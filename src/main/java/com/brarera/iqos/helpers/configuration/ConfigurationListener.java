/*
 * Callback interface with a single no-argument onChanged notification.
 */
package com.brarera.iqos.helpers.configuration;

public interface ConfigurationListener {
    void onChanged();
}
