package odata;

import androidx.annotation.Nullable;

import com.obdefen.support.webservices.odata.exceptions.ODataErrorParsingException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Instrumented
public class ODataUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String TEXT_PREFIX = "a";
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern(DATE_PATTERN);
    private static DateTimeFormatter OFFSET_FORMATTER = DateTimeFormat.forPattern(DATE_PATTERN + "Z");
    private static final String MILLIS_SUFFIX = ".000";

    /**
     * Read an OData response
     *
     * @param data The OData response
     * @return The response values
     * @throws ODataErrorParsingException Thrown if the is a parsing error
     */
    public static ArrayList<Map<String, Object>> parseValues(final String data) throws ODataErrorParsingException {
        // Expects a top-level object whose "value" holds a list of objects. A missing "value"
        // returns null; any failure, including a wrong shape, is rethrown as
        // ODataErrorParsingException.
        try {
            final Gson processor =
                    new GsonBuilder().setDateFormat(DateFormat.FULL).create();
            final String text = data;
            final Map<String, Object> json = GsonInstrumentation.fromJson(processor, text, Map.class);
            return (ArrayList<Map<String, Object>>) json.get("value");
        } catch (final Exception e) {
            throw new ODataErrorParsingException(e);
        }
    }

    public static DateTime parseUtcDateTime(final String text) throws ODataErrorParsingException {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Normalizes to 24 characters ending in Z before parsing.
        final String formattedTimestamp = padMillis(text);
        final DateTimeFormatter utcFormatter = OFFSET_FORMATTER.withZoneUTC();
        DateTime time = null;
        try {
            // The trailing Z is rewritten as a numeric offset so the offset pattern can parse it.
            // Unparseable text yields null.
            time = utcFormatter.parseDateTime(formattedTimestamp.replace("Z", "-0000"));
        } catch (final IllegalArgumentException ignored) {
        }
        return time;
    }

    public static String stripQuotes(final String text) {
        // Drops the first and last characters without checking them; text must have at least two
        // characters.
        return text.substring(1, text.length() - 1);
    }

    /**
     * Parse a date time value
     *
     * @param text The text version value
     * @return The date time value
     */
    @Nullable
    public static DateTime parseDateTime(final String text) {
        // Empty or unparseable text yields null rather than an exception.
        if (text == null || text.isEmpty()) {
            return null;
        }
        final String formattedTimestamp = padMillis(text);
        DateTime time = null;
        try {
            time = OFFSET_FORMATTER.parseDateTime(formattedTimestamp);
        } catch (final IllegalArgumentException ignored) {
        }
        return time;
    }

    /**
     * Pads or trims the fraction to three digits, giving 24 characters. "2020-01-01T10:00:00Z"
     * (20) becomes "2020-01-01T10:00:00.000Z". "2020-01-01T10:00:00.5Z" (22) becomes ".500Z".
     * "2020-01-01T10:00:00" (19) gets ".000Z" appended.
     */
    public static String padMillis(final String textTime) {
        String formattedTimestamp = textTime;
        final int remainder = 24 - formattedTimestamp.length();
        if (remainder > 0) {
            if (formattedTimestamp.endsWith("Z")) {
                formattedTimestamp = formattedTimestamp.replace("Z", MILLIS_SUFFIX.substring(4 - remainder) + "Z");
            } else {
                formattedTimestamp += MILLIS_SUFFIX.substring(5 - remainder) + "Z";
            }
        } else if (remainder < 0) {
            // Too long: "2020-01-01T10:00:00.123456Z" (27) is cut to "2020-01-01T10:00:00.123Z".
            formattedTimestamp = formattedTimestamp.substring(0, formattedTimestamp.length() + remainder - 1) + "Z";
        }
        return formattedTimestamp;
    }

    /**
     * Format the date and time as a UTC string.
     *
     * @param date The date and time.
     * @return The formatted date and time string or null if not defined.
     */
    public static String formatUtc(final DateTime date) {
        if (date != null) {
            // Shifted to offset zero and written without an offset suffix, always with three
            // millisecond digits.
            return date.withZone(DateTimeZone.forOffsetHours(0)).toString(DATE_FORMATTER);
        } else {
            return null;
        }
    }

    /**
     * Add quotes to a string for create a proper OData text expression
     *
     * @param text The string to quote
     * @return The quoted string
     */
    public static String quote(final String text) {
        // Wraps in single quotes as an OData string literal; single quotes inside the text are doubled.
        return "'" + text.replace("'", "''") + "'";
    }

}
