/*
 * Declares the calls the tips fragment makes on its presenter, and the bundle keys its arguments
 * use.
 */
package com.brarera.iqos.main.fragments.tips.web_module;

import lifecycle.PresenterLifecycle;

import tipsbridge.TipsJsBridge;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface TipsPresenterContract extends BundleConsumer, PresenterLifecycle {

    String tipsSettingsKey = "KEY_TIPS_SETTINGS";
    String tipsPositionKey = "KEY_TIPS_POSITION";

    String quickStartGuideKey = "IS_QUICK_START_GUIDE";
    String cleaningGuideKey = "IS_CLEANING_GUIDE";
    String skipFirstStepKey = "IS_SKIP_FIRST_STEP";
    /**
     * TipsPresenter reads this in finishFlow. When true, leaving by back opens the device list.
     */
    String openDeviceListOnExitKey = "OPEN_DEVICE_LIST_ON_EXIT";

    void onTryUsingDevice();
    TipsJsBridge createTipsModel();
    void subscribeToEvents();
    String getTipsUrl();

    void onDestroy();
    void onPause();
    void onResume();
}
