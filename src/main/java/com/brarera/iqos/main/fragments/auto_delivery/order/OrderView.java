/*
 * Order screen operations: list or summarize order states, set the action type, go back, show
 * progress.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order;

import annotations.NotNull;

import androidx.annotation.StringRes;

import com.brarera.iqos.main.fragments.auto_delivery.order.adapter.IxnoTorOrderState;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface OrderView extends AccessibleFragmentView {

    /**
     * The title is a string resource id, not text.
     */
    void showOrders(@NotNull List<? extends IxnoTorOrderState> list, @StringRes int title);

    void showSummary(@NotNull List<? extends IxnoTorOrderState> list);

    void setScreenType(@NotNull OrderAction action);

    void onBack();

    void showProgress();
}
