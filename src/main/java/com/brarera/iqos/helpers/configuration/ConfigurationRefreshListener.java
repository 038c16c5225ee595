/*
 * Callback interface with a single no-argument onRefresh notification.
 */
package com.brarera.iqos.helpers.configuration;

public interface ConfigurationRefreshListener {
    void onRefresh();
}
