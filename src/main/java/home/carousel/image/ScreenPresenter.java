package home.carousel.image;

import androidx.annotation.NonNull;

import campaign.CampaignItem;

/**
 * Presenter contract that follows the screen's destroy, resume and pause lifecycle and handles a
 * campaign item action.
 */
public interface ScreenPresenter {

    abstract void onDestroy();

    abstract void onResume();

    abstract void onPause();

    void onAction(@NonNull final CampaignItem campaignItem);
}
