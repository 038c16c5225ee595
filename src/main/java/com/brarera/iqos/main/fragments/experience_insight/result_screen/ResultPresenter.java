/*
 * Result screen presenter actions: loading state, teardown, retry, close and result selection.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen;

import androidx.annotation.NonNull;

import insightconfig.InsightAction;

public interface ResultPresenter {
    void setLoading(final boolean isLoading);

    void onDestroy();

    void onRetryClicked();

    void onCloseClicked();

    void onResultSelected(@NonNull final InsightAction.ResultItem resultItem);
}
