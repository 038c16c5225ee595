/*
 * Callbacks for when the insight scope changes or is cleared.
 */
package com.brarera.iqos.main.fragments.experience_insight.scope;

public interface ScopeHandler {
    void onScopeChanged();

    void onScopeCleared();
}
