package app.presenter;

import campaign.CampaignItem;

import W4.l_2;

/**
 * Resume, pause and release hooks for a screen, plus campaign item updates.
 */
public interface ScreenLifecycle {

    void onResume();

    void onPause();

    void release();

    void update(@l_2 CampaignItem campaignItem);
}
