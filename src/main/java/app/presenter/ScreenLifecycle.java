/*
 * Lifecycle callbacks a screen forwards, plus update, which requires a non-null CampaignItem.
 */
package app.presenter;

import campaign.CampaignItem;

import org.jetbrains.annotations.NotNull;

public interface ScreenLifecycle {

    void onResume();

    void onPause();

    void release();

    void update(@NotNull CampaignItem campaignItem);
}
