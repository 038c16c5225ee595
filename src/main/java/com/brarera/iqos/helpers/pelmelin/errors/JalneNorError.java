package com.brarera.iqos.helpers.pelmelin.errors;

import errorinfo.ConnectedCareErrorInfo;

/**
 * A device error as connected care sees it: the configured scenario that resolves it, its codes,
 * the part to reset and its priority. Subclasses give the error's mask, name and reportability.
 */
public abstract class JalneNorError {

    /**
     * Order matters: errors are sorted by priority, the most urgent first. NONE means no error.
     */
    public enum ErrorPriority {
        HIGH, MEDIUM, LOW, NONE
    }

    public enum ErrorCode {
        A001, A101
    }

    /**
     * The part of the system to reset for the error.
     */
    public enum ErrorOrigin {
        NONE, CHARGER, DEVICE, HOLDER
    }

    /**
     * The connected care scenarios. An entry scenario (SC_1 ... SC_6) moves on to its follow-up
     * once it has occurred maxOccurrence times; a scenario with no follow-up is final.
     */
    public enum Scenario {
        NONE, SC_1, SC_1_1, SC_1_2, SC_1_3, SC_1_4, SC_1_5, SC_2, SC_2_1, SC_2_2, SC_3, SC_3_1, SC_3_2, SC_3_3,
        SC_4, SC_4_1, SC_4_2, SC_5, SC_6, SC_6_1;

        public Scenario getNextScenario() {
            switch (this) {
                case SC_1: return SC_1_1;
                case SC_1_1: return SC_1_2;
                case SC_1_2: return SC_1_3;
                case SC_1_3: return SC_1_4;
                case SC_1_4: return SC_1_5;
                case SC_2: return SC_2_1;
                case SC_3: return SC_3_1;
                case SC_3_1: return SC_3_2;
                case SC_3_2: return SC_3_3;
                case SC_4: return SC_4_1;
                case SC_4_1: return SC_4_2;
                case SC_6: return SC_6_1;
                default: return NONE;
            }
        }

        public int getMaxOccurrence() {
            return 1;
        }

        public boolean isFinalScenario() {
            return this != NONE && getNextScenario() == NONE;
        }

        /**
         * Entry scenarios start a flow; the configuration names them for each error.
         */
        public boolean isDefault() {
            return this != NONE && name().indexOf('_') == name().lastIndexOf('_');
        }

        /**
         * Final scenarios come back after the configured repeat interval rather than after a day.
         */
        public boolean isRepeatable() {
            return isFinalScenario();
        }

        /**
         * Scenarios that need no dialog: only NONE.
         */
        public boolean isInAppNotification() {
            return this == NONE;
        }
    }

    private final ConnectedCareErrorInfo info;

    protected JalneNorError(ConnectedCareErrorInfo info) {
        this.info = info;
    }

    public static String[] defaultScenarioNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Scenario scenario : Scenario.values()) {
            if (scenario.isDefault()) {
                names.add(scenario.name());
            }
        }
        return names.toArray(new String[0]);
    }

    public Scenario getScenario() {
        return info.getScenario();
    }

    public ErrorCode getCode() {
        return info.getCode();
    }

    public ErrorCode getFallbackCode() {
        return info.getFallbackCode();
    }

    public ErrorOrigin getOrigin() {
        return info.getOrigin();
    }

    public ErrorPriority getPriority() {
        return info.getPriority();
    }

    public abstract long getCodeValue();

    public abstract boolean isReportable();

    public abstract String getDescription();
}
