/*
 * Maps months to localized short and full names. Each constant pairs a zero-based month number,
 * January being 0, with a text key that getText resolves through ConfigManager on every call
 * rather than storing the text. getByOrder indexes by declaration order, which matches the month
 * number.
 */
package com.brarera.iqos.helpers.configuration;

public class MonthNames {

    public enum ShortMonth {
        JAN(0, "SHORT_JANUARY_TEXT"),
        FEB(1, "SHORT_FEBRUARY_TEXT"),
        MAR(2, "SHORT_MARCH_TEXT"),
        APR(3, "SHORT_APRIL_TEXT"),
        MAY(4, "SHORT_MAY_TEXT"),
        JUN(5, "SHORT_JUNE_TEXT"),
        JUL(6, "SHORT_JULY_TEXT"),
        AUG(7, "SHORT_AUGUST_TEXT"),
        SEP(8, "SHORT_SEPTEMBER_TEXT"),
        OCT(9, "SHORT_OCTOBER_TEXT"),
        NOV(10, "SHORT_NOVEMBER_TEXT"),
        DEC(11, "SHORT_DECEMBER_TEXT");

        /**
         * Equals the constant's ordinal, the same zero-based numbering as java.util.Calendar
         * months.
         */
        private final int numberOfMonth;
        private final String textKey;

        ShortMonth(int numberOfMonth, String textKey) {
            this.numberOfMonth = numberOfMonth;
            this.textKey = textKey;
        }

        public int getNumberOfMonth() {
            return numberOfMonth;
        }

        public String getText() {
            return ConfigManager.getInstance().getLocalizedString(textKey);
        }

        /**
         * Order must be 0 to 11, e.g. 3 gives APR; any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static ShortMonth getByOrder(int order) {
            return values()[order];
        }
    }

    public enum FullMonth {
        JANUARY(0, "FULL_JANUARY_TEXT"),
        FEBRUARY(1, "FULL_FEBRUARY_TEXT"),
        MARCH(2, "FULL_MARCH_TEXT"),
        APRIL(3, "FULL_APRIL_TEXT"),
        MAY(4, "FULL_MAY_TEXT"),
        JUNE(5, "FULL_JUNE_TEXT"),
        JULY(6, "FULL_JULY_TEXT"),
        AUGUST(7, "FULL_AUGUST_TEXT"),
        SEPTEMBER(8, "FULL_SEPTEMBER_TEXT"),
        OCTOBER(9, "FULL_OCTOBER_TEXT"),
        NOVEMBER(10, "FULL_NOVEMBER_TEXT"),
        DECEMBER(11, "FULL_DECEMBER_TEXT");

        final int numberOfMonth;
        final String textKey;

        FullMonth(int numberOfMonth, String textKey) {
            this.numberOfMonth = numberOfMonth;
            this.textKey = textKey;
        }

        public int getNumberOfMonth() {
            return numberOfMonth;
        }

        public String getText() {
            return ConfigManager.getInstance().getLocalizedString(textKey);
        }

        /**
         * Same zero-based lookup as ShortMonth: 11 gives DECEMBER, 12 throws.
         */
        public static FullMonth getByOrder(int order) {
            return values()[order];
        }
    }
}
