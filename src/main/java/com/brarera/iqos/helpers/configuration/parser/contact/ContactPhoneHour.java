package com.brarera.iqos.helpers.configuration.parser.contact;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the phone hours: the text keys of the weekday and of its hours.
 */
public class ContactPhoneHour {
    @SerializedName("WEEKDAY_KEY")
    private String weekdayKey;
    @SerializedName("HOURS_KEY")
    private String hoursKey;

    public String getWeekdayKey() {
        return weekdayKey;
    }

    public String getHoursKey() {
        return hoursKey;
    }
}
