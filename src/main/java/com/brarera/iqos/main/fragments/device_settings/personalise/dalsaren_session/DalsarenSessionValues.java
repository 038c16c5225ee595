/*
 * Serializable copy of a SessionProfiling's puff number and puffing time, passed in the fragment
 * arguments and read back by the presenter.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session;

import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;

import java.io.Serializable;

public class DalsarenSessionValues implements Serializable {

    private final int puffNumber;
    private final int puffingTime;

    public DalsarenSessionValues(SessionProfiling assets) {
        puffNumber = assets.getPuffNumber();
        puffingTime = assets.getPuffingTime();
    }

    public int getPuffNumber() {
        return puffNumber;
    }

    public int getPuffingTime() {
        return puffingTime;
    }
}
