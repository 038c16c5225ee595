/*
 * Formats when usage statistics were last collected, and checks usage values for recalculation.
 * The timestamp is parsed with the app-language locale. It is then put into a localized template,
 * either with a today or yesterday label plus the time, or with no label plus day, month and time.
 */
package com.brarera.iqos.main.fragments.usage;

import android.text.format.DateUtils;

import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.usage_chart.DataUsageValue;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class UsageTimeUtils {

    private static final String TAG = UserStatistic.class.getSimpleName();

    /**
     * Example: a reading from yesterday at 21:05 gives the YESTERDAY label and "21:05", while an
     * older one gives an empty label and "dd MMM HH:mm". The yesterday check adds one day and asks
     * whether that falls today. A missing or unparsable timestamp yields "".
     */
    public static String getLastCollectedText(UserStatistic userStatistic){
        final Date lastCollected = parseLastCollected(userStatistic);
        String lastCollectedLabel = "";
        if (lastCollected != null) {
            final String resultKey = "USAGE_CHART_DATA_LAST_COLLECTED";
            final Locale locale = UsageTimeUtils.getLocale();
            final SimpleDateFormat sdf;
            if (DateUtils.isToday(lastCollected.getTime())) {
                lastCollectedLabel = ConfigManager.getInstance().getLocalizedString("USAGE_CHART_DATA_LAST_COLLECTED_TODAY");
                sdf = new SimpleDateFormat("HH:mm", locale);
            } else if (DateUtils.isToday(new DateTime(lastCollected.getTime()).plusDays(1).getMillis())) {
                lastCollectedLabel = ConfigManager.getInstance().getLocalizedString("USAGE_CHART_DATA_LAST_COLLECTED_YESTERDAY");
                sdf = new SimpleDateFormat("HH:mm", locale);
            } else {
                sdf = new SimpleDateFormat("dd MMM HH:mm", locale);
            }
            return String.format(ConfigManager.getInstance().getLocalizedString(resultKey), lastCollectedLabel, sdf.format(lastCollected));
        }
        return "";
    }

    /**
     * Uses the stored language with the US country code, or Locale.US when no language is stored.
     */
    public static Locale getLocale(){
        return AppPreferences.getInstance().getLanguage() == null ? Locale.US : new Locale(AppPreferences.getInstance().getLanguage(), Locale.US.getCountry());
    }

    /**
     * Returns null for a null or empty timestamp or on ParseException, which is caught and not
     * rethrown. The pattern has no zone, so the time is read in the default time zone.
     */
    private static Date parseLastCollected(UserStatistic statistic){
        Date lastCollected = null;
        try {
            final Locale locale = getLocale();
            if(statistic.getTimestamp() != null && !statistic.getTimestamp().isEmpty()) {
                lastCollected = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).parse(statistic.getTimestamp());
            }
        } catch (final ParseException e) {
            e.getMessage();
        }
        return lastCollected;
    }

    /**
     * True when no value is recalculated, which includes an empty list.
     */
    public static boolean isNoneMatching(List<DataUsageValue> userUsageList){
        return !Stream.of(userUsageList).anyMatch(usageValue -> usageValue.isRecalculated());
    }
}
