/*
 * Declares the actions the smart gestures screen forwards: start, apply, the two switch changes,
 * and pause and resume.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.smart_gestures;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface SmartGesturesPresenter extends BundleConsumer {

    void start();

    void applyChanges();

    void onLiftUpChanged(boolean checked);

    void onPause();

    void onResume();

    void onDoubleTapChanged(boolean checked);
}
