/*
 * Presenter callbacks for the location services screen: activity results, skip, enable, helper
 * setup and the destroy, pause and resume hooks.
 */
package com.brarera.iqos.main.fragments.location_services;

import android.content.Intent;

public interface LocationServicesActions {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSkip();

    void onEnableLocation();

    void initLocationHelper();

    void onDestroy();

    void onPause();

    void onResume();
}
