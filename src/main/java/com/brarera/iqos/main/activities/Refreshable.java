/*
 * Declares a single no-argument, no-result callback, onRefresh, for implementing classes.
 */
package com.brarera.iqos.main.activities;

public interface Refreshable {
    void onRefresh();
}
