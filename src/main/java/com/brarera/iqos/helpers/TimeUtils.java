/*
 * Minute arithmetic on epoch milliseconds, plus a current time taken from an SNTP query when that
 * succeeds and from the device clock otherwise.
 */
package com.brarera.iqos.helpers;

import com.brarera.iqos.reader.helpers.SntpClient;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static final long SECONDS_PER_MINUTE = 60;
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND;

    /**
     * Adds in the default time zone's calendar; a negative count subtracts minutes.
     */
    public static long addMinutes(long utcTime, int minutes) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utcTime);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis();
    }

    /**
     * Integer division truncates, so 125000 ms gives 2 minutes.
     */
    public static int toMinutes(long utcTime) {

        return (int) (utcTime / MILLIS_PER_SECOND / SECONDS_PER_MINUTE);
    }

    /**
     * Each call builds a new client and queries the network. A result of -1 counts as failure and
     * falls back to the device clock; getCurrentTimeMillis does the same.
     */
    public static Date getCurrentDate() {
        SntpClient client = new SntpClient();
        long time = client.getNtpTime(1000);
        Date now;

        if (time == -1)
            now = new Date(Calendar.getInstance().getTimeInMillis());
        else
            now = new Date(time);

        return now;
    }

    public static long getCurrentTimeMillis() {
        SntpClient client = new SntpClient();
        long time = client.getNtpTime(1000);

        if (time == -1)
            return Calendar.getInstance().getTimeInMillis();

        return time;
    }

    /**
     * Never returns zero or less. A target 5000 ms ahead gives 5000, while one at or before now
     * gives 1.
     */
    public static long getMillisUntil(long date) {
        long currentTime = getCurrentTimeMillis();
        return date > currentTime ? date - currentTime : 1;
    }
}
