/*
 * Fills the paused-order screen with the paused title, items and campaign items from the
 * auto-delivery settings that ConfigManager returns at construction. loadContent reads the lists
 * on the calling thread and posts the view update to the app thread. openTerms opens the
 * reactivate params from the payment info and records a reactivate click event.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.paused;

import annotations.Nullable;

import delivery.AutoDeliveryItem;
import delivery.AutoDeliverySettings;
import delivery.CampaignItem;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;
import java.util.Map;

import app.analytics.events2.OrderButtonClickedEvent;
import app.analytics.events2.OrderStatusAction;

public final class PausedOrderPresenterImpl extends BasePresenter<PausedOrderView> implements PausedOrderPresenter {
    @Nullable
    private final AutoDeliverySettings deliveryContent;

    public PausedOrderPresenterImpl(@Nullable PausedOrderView pausedOrderView) {
        super(pausedOrderView);
        // Read once and final, so later config changes are not seen.
        this.deliveryContent = ConfigManager.getInstance().getAnalyticsConfig();
    }

    /**
     * Uses the paused title, set only when non-null; both lists go to the view even when null.
     */
    private static final void populateView(AutoDeliverySettings ixnoTorSettings, PausedOrderPresenterImpl pausedOrderPresenterImpl, List<AutoDeliveryItem> items, List<CampaignItem> campaignItems) {
        String title = ixnoTorSettings.getPausedTitle();
        if (title != null) {
            pausedOrderPresenterImpl.getPresenter().setTitle(title);
        }
        pausedOrderPresenterImpl.getPresenter().showItems(items, campaignItems);
    }

    @Override
    public void loadContent() {
        AutoDeliverySettings ixnoTorSettings = this.deliveryContent;
        if (ixnoTorSettings != null) {
            final List<AutoDeliveryItem> items = ixnoTorSettings.getPausedItems();
            final List<CampaignItem> campaignItems = ixnoTorSettings.getPausedCampaignItems();
            runOnAppThread(() -> populateView(ixnoTorSettings, this, items, campaignItems));
        }
    }

    @Override
    public void openTerms() {
        Map<Object, Object> params;
        AutoDeliverySettings ixnoTorSettings = this.deliveryContent;
        if (ixnoTorSettings != null) {
            AutoDeliverySettings.OrderPaymentInfo orderPaymentInfo = ixnoTorSettings.getOrderPaymentInfo();
            // The click is handled only when the payment info and its reactivate params both
            // exist.
            if (orderPaymentInfo != null && (params = orderPaymentInfo.getReactivateParams()) != null) {
                ConfigManager.getInstance().handleClick(getHostActivity(), params, null);
            }
        }
        // Outside the null checks, so the reactivate event for INACTIVE status is tracked on every
        // call, even when no link was opened.
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new OrderButtonClickedEvent(IxnoTorDetails.IxnoTor.IxnoTorStatus.INACTIVE, OrderStatusAction.Reactivate));
    }

    @Override
    public void onStop() {
    }
}
