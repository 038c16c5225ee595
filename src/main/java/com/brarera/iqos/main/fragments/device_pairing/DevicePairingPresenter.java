/*
 * Declares what the pairing fragment reports to its presenter: lifecycle calls, view and video
 * readiness, the first video frame, and taps on next, skip, retry and register. It also holds
 * bundle key names, a 5000 ms scan delay constant and the steps of the pairing flow.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import android.media.MediaPlayer;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DevicePairingPresenter extends BundleConsumer {

    String HOLDER_IDENTIFY_KEY = "HOLDER_CODENTIFY_KEY";
    String IS_OPEN_FROM_GLOBAL_KEY = "IS_OPEN_FROM_GLOBAL_ACTIVITY_KEY";
    String PROCEED_WITHOUT_REGISTRATION_KEY = "IS_HOLDER_PROCEED_WITHOUT_REGISTRATION";
    int DEVICE_SCAN_DELAY_MS = 5000;

    void onDestroy();

    void onPause();

    void onResume();

    void onViewReady();

    void onVideoReady(MediaPlayer mp);

    void onVideoRendering();

    void onDeviceStateChanged();

    void onShown();

    void onPairingLost();

    void onSkipRegistration();

    void onRetryClicked();

    void onRegisterClicked();

    /**
     * Gson reads the five annotated steps from their listed names; NONE has no annotation and maps
     * from its own constant name.
     */
    enum PairingStep {
        @SerializedName("PAIRING_REMOVE_SEAL")
        PAIRING_REMOVE_SEAL,
        @SerializedName("PAIRING_TURN_OFF_STEP")
        PAIRING_TURN_OFF_STEP,
        @SerializedName("PAIRING_TURN_ON_STEP")
        PAIRING_TURN_ON_STEP,
        @SerializedName("PAIRING_FOUNDED_STEP")
        PAIRING_FOUNDED_STEP,
        @SerializedName("PAIRING_PAIRED_STEP")
        PAIRING_PAIRED_STEP,
        NONE
    }
}
