/*
 * Builds the localization key pairs, title then description, shown for one device type at one
 * pairing step. getSteps prefixes every key with PAIR_DEVICE_ and the type, then picks the key
 * shape by step. The turn-off step asks getTurnOffPart for the spelling and getTurnOffCount for
 * how many pairs, and addNumbered expands them. A step with nothing to show yields an empty list,
 * never null.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import java.util.ArrayList;
import java.util.List;

/**
 * The instruction texts shown during each pairing step of one device type, as localization keys
 * of the form PAIR_DEVICE_{TYPE}_{PART}_TITLE_n / _DESCRIPTION_n.
 */
class PairingSequence {
    private final String type;

    PairingSequence(String type) {
        this.type = type;
    }

    /**
     * A new list is built on each call. Example: type P1V40 at PAIRING_TURN_OFF_STEP gives the
     * part TURN_OFF and count 1, so one step, PAIR_DEVICE_P1V40_TURN_OFF_TITLE_1 with
     * PAIR_DEVICE_P1V40_TURN_OFF_DESCRIPTION_1.
     */
    List<Step> getSteps(DevicePairingPresenter.PairingStep step) {
        List<Step> steps = new ArrayList<>();
        String prefix = "PAIR_DEVICE_" + type + "_";
        switch (step) {
            case PAIRING_REMOVE_SEAL:
                // Only P4 gets a seal instruction; every other type returns an empty list at this
                // step.
                if ("P4".equals(type)) {
                    steps.add(new Step(prefix + "INSTRUCTION_TITLE_TEXT", prefix + "INSTRUCTION_DESCRIPTION_TEXT"));
                }
                break;
            case PAIRING_TURN_OFF_STEP:
                addNumbered(steps, prefix + getTurnOffPart(), getTurnOffCount());
                break;
            case PAIRING_TURN_ON_STEP:
                // ORDINARY gets two numbered turn-on pairs; every other type gets a single
                // enable-pairing pair.
                if ("ORDINARY".equals(type)) {
                    addNumbered(steps, prefix + "TURN_ON", 2);
                } else {
                    steps.add(new Step(prefix + "ENABLE_PAIRING_TITLE", prefix + "ENABLE_PAIRING_DESCRIPTION"));
                }
                break;
            case PAIRING_FOUNDED_STEP:
                // The description key has no type in it, so every type shares the same
                // description.
                steps.add(new Step(prefix + "PAIRING_IN_PROCESS_TITLE", "PAIR_DEVICE_PAIRING_DESCRIPTION"));
                break;
            case PAIRING_PAIRED_STEP:
                steps.add(new Step(prefix + "SUCCESSFULLY_PAIRED_TITLE", ""));
                break;
            default:
                break;
        }
        return steps;
    }

    /**
     * Three types spell this part TURNOFF, without the underscore; all others use TURN_OFF.
     */
    private String getTurnOffPart() {
        switch (type) {
            case "P1V31":
            case "SOYUZ":
            case "VESPUCCI":
                return "TURNOFF";
            default:
                return "TURN_OFF";
        }
    }

    /**
     * An unlisted type returns 0, so addNumbered adds nothing and the turn-off step comes back
     * empty.
     */
    private int getTurnOffCount() {
        switch (type) {
            case "CORTEZ":
            case "P4":
            case "P1V31":
            case "SOYUZ":
            case "VESPUCCI":
                return 2;
            case "P1V40":
            case "P1V40D":
            case "P1V40M":
            case "P1V41J":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Indices run from 1 to count inclusive, so count 2 adds _TITLE_1 and _DESCRIPTION_1, then
     * _TITLE_2 and _DESCRIPTION_2. A count of 0 or less adds nothing.
     */
    private static void addNumbered(List<Step> steps, String keyPrefix, int count) {
        for (int i = 1; i <= count; i++) {
            steps.add(new Step(keyPrefix + "_TITLE_" + i, keyPrefix + "_DESCRIPTION_" + i));
        }
    }

    static class Step {
        private final String titleKey;
        private final String descriptionKey;

        Step(String titleKey, String descriptionKey) {
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
        }

        String getTitleKey() {
            return titleKey;
        }

        String getDescriptionKey() {
            return descriptionKey;
        }

        /**
         * Every step reports a delay of 0.
         */
        int getDelayMs() {
            return 0;
        }
    }
}
