/*
 * Fills the get-started screen from the auto-delivery settings ConfigManager returns at
 * construction, and opens the payment link from the same settings. loadContent reads the items and
 * campaign items on the calling thread, then posts the view update to the app thread. Null
 * settings leave the screen unfilled and make the link a no-op.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started;

import annotations.Nullable;

import delivery.AutoDeliveryItem;
import delivery.AutoDeliverySettings;
import delivery.CampaignItem;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;
import java.util.Map;

public final class GetStartedPresenterImpl extends BasePresenter<GetStartedView> implements GetStartedPresenter {
    /**
     * Fetched once and final, so config changes after construction are not seen by this presenter.
     */
    @Nullable
    private final AutoDeliverySettings deliveryContent;

    public GetStartedPresenterImpl(@Nullable GetStartedView getStartedView) {
        super(getStartedView);
        this.deliveryContent = ConfigManager.getInstance().getAnalyticsConfig();
    }

    /**
     * Static with the presenter passed in; the title is set only when non-null, but both lists are
     * passed even when null.
     */
    private static final void populateView(AutoDeliverySettings ixnoTorSettings, GetStartedPresenterImpl getStartedPresenterImpl, List<AutoDeliveryItem> items, List<CampaignItem> campaignItems) {
        String title = ixnoTorSettings.getTitle();
        if (title != null) {
            getStartedPresenterImpl.getPresenter().setTitle(title);
        }
        getStartedPresenterImpl.getPresenter().showItems(items, campaignItems);
    }

    @Override
    public void loadContent() {
        AutoDeliverySettings ixnoTorSettings = this.deliveryContent;
        if (ixnoTorSettings != null) {
            final List<AutoDeliveryItem> items = ixnoTorSettings.getItems();
            final List<CampaignItem> campaignItems = ixnoTorSettings.getCampaignItems();
            // The lists are captured before posting, so the app thread uses the values read at
            // call time.
            runOnAppThread(() -> populateView(ixnoTorSettings, this, items, campaignItems));
        }
    }

    @Override
    public void openLink() {
        Map<Object, Object> params;
        AutoDeliverySettings ixnoTorSettings = this.deliveryContent;
        if (ixnoTorSettings == null) {
            return;
        }
        AutoDeliverySettings.OrderPaymentInfo orderPaymentInfo = ixnoTorSettings.getOrderPaymentInfo();
        // The click is handled only when the payment info and its params are both present;
        // otherwise nothing happens.
        if (orderPaymentInfo != null && (params = orderPaymentInfo.getParams()) != null) {
            ConfigManager.getInstance().handleClick(getHostActivity(), params, null);
        }
    }

    @Override
    public void onStop() {
    }
}
