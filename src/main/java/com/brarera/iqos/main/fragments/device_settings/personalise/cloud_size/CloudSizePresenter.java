/*
 * Presenter contract for the cloud size screen; SIZE_NORMAL and SIZE_REDUCED are the values logged
 * to analytics.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size;

public interface CloudSizePresenter {
    String SIZE_NORMAL = "normal";
    String SIZE_REDUCED = "reduced";

    void start();

    void pressBack();

    void onPause();

    void onResume();

    void setNormalSize(boolean isNormal);
}
