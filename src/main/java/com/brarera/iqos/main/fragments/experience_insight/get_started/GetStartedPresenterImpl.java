/*
 * Supplies the get-started screen with insight and result items taken from the usage config, and
 * routes its continue button to the consent screen or a no-internet popup.
 */
package com.brarera.iqos.main.fragments.experience_insight.get_started;

import annotations.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import experience.ExperienceData;
import insights.GetStartedItem;

import java.util.List;

public final class GetStartedPresenterImpl extends BasePresenter<GetStartedView> implements GetStartedPresenter {

    @Nullable
    private final ExperienceData dataSource = ConfigManager.getInstance().getUsageConfig();

    public GetStartedPresenterImpl(@Nullable GetStartedView view) {
        super(view);
    }

    @Override
    public void loadExperiences() {
        // Each list is null when the config or its section is missing. For example, a config with
        // insights but no results yields (insight items, null).
        final List<GetStartedItem> insightsItems = dataSource != null && dataSource.getInsights() != null ?
                dataSource.getInsights().getItems() : null;
        final List<GetStartedItem> resultItems = dataSource != null && dataSource.getResults() != null ?
                dataSource.getResults().getItems() : null;

        // The view is updated on the app thread; getPresenter() here returns the object that
        // receives the lists.
        runOnAppThread(() -> getPresenter().showExperiences(insightsItems, resultItems));
    }

    @Override
    public void onContinueClicked() {
        // When online, this screen is closed first, then the consent screen opens with the same
        // arguments. When offline, the popup is shown and the screen stays.
        if (ConnectionStateManager.getInstance().isOnline()) {
            pressBack();
            navigateToWithBundle("EXPERIENCE_INSIGHT_CONSENT", getPresenter().getArguments());
        } else {
            PopupManager.showNoInternetPopupSimple(this.getHostActivity(), false);
        }
    }
}
