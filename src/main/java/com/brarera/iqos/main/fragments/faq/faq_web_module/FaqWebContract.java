/*
 * Contract for the FAQ web screen's presenter. It consumes a Bundle, follows the presenter
 * lifecycle, loads content, shows a title and a device type, and reacts to resume and pause. The
 * argument keys are declared both on the interface and in Keys, with equal values.
 */
package com.brarera.iqos.main.fragments.faq.faq_web_module;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface FaqWebContract extends BundleConsumer, lifecycle.PresenterLifecycle {

    @NonNull
    String DEVICE_TYPE_KEY = "DEVICE_TYPE";
    @NonNull
    String QUESTION_KEY = "QUESTION";
    @NonNull
    FaqWebContract.Keys INSTANCE = FaqWebContract.Keys.INSTANCE;

    void showTitle(@Nullable String title);

    void loadContent();

    void onResume();

    void onPause();

    void showDeviceType(@Nullable String deviceType);

    final class Keys {

        @NonNull
        public static final String DEVICE_TYPE_KEY = "DEVICE_TYPE";
        @NonNull
        public static final String QUESTION_KEY = "QUESTION";
        static final FaqWebContract.Keys INSTANCE = new FaqWebContract.Keys();

        /**
         * Private, so the interface's INSTANCE is the only Keys object.
         */
        private Keys() {
        }
    }
}
