/*
 * Divides the day into four parts, each with a nominal start hour, and checks whether a start/end
 * hour pair describes that part. Each constant accepts its six-hour window and the same window
 * shifted one hour earlier or later. For example, MORNING accepts 6–12, 5–11 and 7–13.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

enum class PartOfDay(val startHourOfDay: Int) {

    /**
     * This window can cross midnight, so 23–5 is accepted here.
     */
    NIGHT(0) {
        override fun isPartOfDay(startHour: Int, endHour: Int): Boolean =
            (startHour == 0 && endHour == 6) || (startHour == 23 && endHour == 5) || (startHour == 1 && endHour == 7)
    },
    MORNING(6) {
        override fun isPartOfDay(startHour: Int, endHour: Int): Boolean =
            (startHour == 6 && endHour == 12) || (startHour == 5 && endHour == 11) || (startHour == 7 && endHour == 13)
    },
    AFTERNOON(12) {
        override fun isPartOfDay(startHour: Int, endHour: Int): Boolean =
            (startHour == 12 && endHour == 18) || (startHour == 11 && endHour == 17) || (startHour == 13 && endHour == 19)
    },
    /**
     * End hours 0 and 1 stand for the window running past midnight.
     */
    EVENING(18) {
        override fun isPartOfDay(startHour: Int, endHour: Int): Boolean =
            (startHour == 18 && endHour == 0) || (startHour == 17 && endHour == 23) || (startHour == 19 && endHour == 1)
    };

    /**
     * A pair outside the listed windows, such as 6–11, matches no constant.
     */
    abstract fun isPartOfDay(startHour: Int, endHour: Int): Boolean

    companion object {

        const val KODAK_PROFILE_KEY = "profile-0x42503200"
    }
}
