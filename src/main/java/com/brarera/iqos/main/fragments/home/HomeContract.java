/*
 * Declares what the home presenter offers the fragment: lifecycle hooks, the button action, and
 * the article template codes that the presenter checks when it decides whether an item is shown.
 */
package com.brarera.iqos.main.fragments.home;

/**
 * Home Page Contract
 */
public interface HomeContract {

    String keyHomeCarouselItem = "KEY_HOME_CAROUSEL_ITEM";

    /**
     * These template codes are matched in the presenter's visibility check; any other code hides
     * the item.
     */
    String homepageList = "HomepageList";
    String homepageListVideo = "HomepageListVideo";
    String homepageListButton = "HomepageListButton";
    String homepageListCampaign = "HomepageListCampaign";
    String homepageListSlide = "HomepageListSlide";
    String homepageImageButton = "HomepageImageButton";

    void init();

    void onDestroyView();

    void onPause();

    void onResume();

    void openLink();
}
