package org.slf4j.spi;

/**
 * A logger that also takes a marker, the caller's fully qualified class name
 * and a numeric level.
 *
 */
public interface LocationAwareLogger extends org.slf4j.Logger {

    /**
     * Numeric levels for the level argument of log.
     */
    public static final int TRACE_INT = 00, DEBUG_INT = 10;
    public static final int INFO_INT  = 20, WARN_INT  = 30;
    public static final int ERROR_INT = 40;

    /**
     * level takes one of the constants above, spaced by ten from 0 for TRACE to 40 for ERROR.
     */
    public void log(org.slf4j.Marker marker, String fqcn, int level,
                    String message, Object[] argumentArray, Throwable t);
}
