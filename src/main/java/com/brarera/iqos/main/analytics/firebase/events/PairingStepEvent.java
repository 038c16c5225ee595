/*
 * Analytics event named devicePairing that reports one step of the pairing flow. deviceAction is
 * fixed to Pairing, and the platform is reduced to a coarse code taken from the serial argument.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class PairingStepEvent extends BaseDeviceEvent {

    private final PairingStep step;
    /**
     * Holds the serial argument, not the platform argument; toPlatformCode maps it to a code.
     */
    private final String platform2;

    public PairingStepEvent(PairingStep step, String serial, String platform) {
        super(serial, null, platform);
        this.step = step;
        this.platform2 = serial;
    }

    @NonNull
    private static String toPlatformCode(String serialNumber) {
        switch (serialNumber) {
            case "P1V40D":
            case "P1V40M":
            case "P1V41A":
            case "P1V41J":
            case "P1V41M":
            case "P1V41P":
            case "P1V40":
                return "P1_V4";
            case "P4":
                return "P4";
            default:
                return "P1";
        }
    }

    @Override
    public String getName() {
        return "devicePairing";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceAction", "Pairing");
        bundle.putString("devicePlatform", toPlatformCode(platform2));
        // The step value is turned into text and every ".0" is replaced with ".o", so step 2 gives
        // "2.o" while 1.5 stays "1.5".
        bundle.putString("devicePairingStep", String.valueOf(step.getStep()).replaceAll("\\.0", ".o"));
        return bundle;
    }

    /**
     * Step numbers as sent; PROCESS_STARTED falls between the first two steps at 1.5.
     */
    public enum PairingStep {
        PAIR_BUTTON_CLICKED(1),
        PROCESS_STARTED(1.5),
        FIRST_STEP(2),
        SECOND_STEP(3),
        PAIRING(4),
        PAIRING_CONNECTION_EXPLORE_GUIDES(5);

        final double step;

        PairingStep(double step) {
            this.step = step;
        }

        public double getStep() {
            return step;
        }
    }
}
