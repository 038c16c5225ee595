/*
 * Contract between the FAQ answer screen and its presenter: setup, app-bar scroll tint and
 * lifecycle hooks, plus the argument key that holds a device serial.
 */
package com.brarera.iqos.main.fragments.faq.faq_answer;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface FaqAnswerPresenter extends BundleConsumer {

    String RECONNECT_DEVICE_SERIAL_KEY = "KEY_RECONNECT_DEVICE_SERIAL";

    void setup();

    void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

    void onPause();

    void onResume();

}
