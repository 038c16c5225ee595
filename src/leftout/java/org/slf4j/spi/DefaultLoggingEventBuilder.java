package org.slf4j.spi;

import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.DefaultLoggingEvent;
import org.slf4j.event.KeyValuePair;
import org.slf4j.event.Level;
import org.slf4j.event.LoggingEvent;

/**
 * A logging event builder which hands the built event to the logger directly when the logger is
 * {@link LoggingEventAware}, or otherwise through the plain {@link Logger} methods.
 */
public class DefaultLoggingEventBuilder implements LoggingEventBuilder, CallerBoundaryAware {

    /**
     * Set as the event's caller boundary on every dispatch, replacing any boundary passed to
     * setCallerBoundary before the log call.
     */
    static String FQCN = DefaultLoggingEventBuilder.class.getName();

    protected Logger logger;

    /**
     * The single event this builder fills. Every log call dispatches this same instance and
     * nothing here resets it, so a reused builder sends whatever earlier calls left behind.
     */
    protected DefaultLoggingEvent eventBuilder;

    public DefaultLoggingEventBuilder(Logger logger, Level level) {
        this.logger = logger;
        this.eventBuilder = new DefaultLoggingEvent(level, logger);
    }

    private void logThroughLogger(LoggingEvent loggingEvent) {
        // called when our logger is does not implement LoggingEventAware

        Object[] argArray = loggingEvent.getArgumentArray();
        // Plain Logger methods get the cause as the last array element. For example, two arguments
        // plus a cause give extendedLen 3, with the cause at index 2.
        final int len = (argArray == null) ? 0 : argArray.length;
        Throwable throwable = loggingEvent.getThrowable();
        int extendedLen = (throwable == null) ? len : len + 1;

        String message = loggingEvent.getMessage();

        // With no arguments and no cause this array has length 0 rather than being null.
        Object[] argArrayWithThrowable = new Object[extendedLen];
        if (argArray != null) {
            System.arraycopy(argArray, 0, argArrayWithThrowable, 0, len);
        }
        if (throwable != null) {
            argArrayWithThrowable[len] = throwable;
        }

        // place marker and/or key-value pairs in the message string
        String message2 = this.buildMessage(loggingEvent, message);

        switch (loggingEvent.getLevel()) {
        case TRACE:
            logger.trace(message2, argArrayWithThrowable);
            break;
        case DEBUG:
            logger.debug(message2, argArrayWithThrowable);
            break;
        case INFO:
            logger.info(message2, argArrayWithThrowable);
            break;
        case WARN:
            logger.warn(message2, argArrayWithThrowable);
            break;
        case ERROR:
            logger.error(message2, argArrayWithThrowable);
            break;
        }

    }

    /**
     * Builds the prefix as markers, then key=value pairs, each followed by a space, then the
     * message. For example, marker M, pair a=1 and message "hi" give "M a=1 hi". A non-empty
     * prefix turns a null message into the text "null".
     */
    private String buildMessage(LoggingEvent loggingEvent, String message) {
        StringBuilder sb = null;

        List<Marker> markers = loggingEvent.getMarkers();
        if (markers != null) {
            sb = new StringBuilder();
            for (Marker marker : markers) {
                sb.append(marker).append(' ');
            }
        }
        List<KeyValuePair> kvps = loggingEvent.getKeyValuePairs();
        if (kvps != null) {
            // Pairs may come without markers, so the builder is created here too.
            if (sb == null) {
                sb = new StringBuilder();
            }
            for (KeyValuePair kvp : kvps) {
                sb.append(kvp.key).append('=').append(kvp.value).append(' ');
            }
        }

        // An empty but non-null list still creates the builder. A null message then comes back as
        // "null" instead of null.
        if (sb != null) {
            sb.append(message);
            return sb.toString();
        } else {
            return message;
        }

    }

    /**
     * Add a cause to the logging event being constructed.
     * @param cause add a cause to this event
     */
    @Override
    public LoggingEventBuilder setCause(Throwable cause) {
        this.eventBuilder.setThrowable(cause);
        return this;
    }

    /**
     * Set the message of the logging event being constructed.
     *
     * @param message the message
     */
    @Override
    public LoggingEventBuilder setMessage(String message) {
        this.eventBuilder.setMessage(message);
        return this;
    }

    /**
     * @param fqcn the name of the caller logger i.e. the logger calling the log
     *             method.
     */
    @Override
    public void setCallerBoundary(String fqcn) {
        this.eventBuilder.setCallerBoundary(fqcn);
    }

    /**
     * Log the message provided by the supplier.
     *
     * @param messageSupplier The message supplier called when the event is to be logged.
     */
    @Override
    public void log(Supplier<String> messageSupplier) {
        // A null supplier logs a null message instead of throwing.
        if (messageSupplier == null) {
            log((String) null);
        } else {
            log(messageSupplier.get());
        }
    }

    /**
     * Add a key/value pair to the logging event being constructed.
     *
     * @param key  the key to add to the result
     * @param valueSupplier the supplier of the value, called right away
     * @return this
     */
    @Override
    public LoggingEventBuilder addKeyValue(String key, Supplier<Object> valueSupplier) {
        // The supplier is called right away, not at dispatch. A null supplier throws
        // NullPointerException.
        this.eventBuilder.addKeyValue(key, valueSupplier.get());
        return this;
    }

    /**
     * Add a single argument to the logging event being constructed.
     *
     * @param p the argument
     */
    @Override
    public LoggingEventBuilder addArgument(Object p) {
        this.eventBuilder.addArgument(p);
        return this;
    }

    /**
     * Log a message according to the specified format and arguments.
     *
     * @param format   the format string
     * @param arguments the arguments
     */
    @Override
    public void log(String format, Object... arguments) {
        this.eventBuilder.setMessage(format);
        this.eventBuilder.addArguments(arguments);
        dispatch(this.eventBuilder);
    }

    /**
     * Set the message from the given supplier, which is called right away.
     *
     * @param messageCallback supplies the message
     */
    @Override
    public LoggingEventBuilder setMessage(Supplier<String> messageCallback) {
        this.eventBuilder.setMessage(messageCallback.get());
        return this;
    }

    /**
     * Add a single argument to the logging event being constructed,
     * where the argument is being provided by the passed in supplier
     * function.
     *
     * @param objectSupplier the supplier callback to use to get the argument
     */
    @Override
    public LoggingEventBuilder addArgument(Supplier<?> objectSupplier) {
        // Called immediately, even if the logger later drops the event.
        this.eventBuilder.addArgument(objectSupplier.get());
        return this;
    }

    /**
     * Log a message according to the specified format and argument.
     *
     * @param format   the format string
     * @param arg1 the only argument
     */
    @Override
    public void log(String format, Object arg1) {
        this.eventBuilder.setMessage(format);
        this.eventBuilder.addArgument(arg1);
        dispatch(this.eventBuilder);
    }

    /**
     * Add a single Marker object to be added to the logging event being constructed.
     *
     * @param marker the marker data specific to this log statement
     * @return this
     */
    @Override
    public LoggingEventBuilder addMarker(Marker marker) {
        this.eventBuilder.addMarker(marker);
        return this;
    }

    /**
     * Log the message at the specified level with the specified
     * message and set of arguments.
     */
    @Override
    public void log() {
        dispatch(this.eventBuilder);
    }

    /**
     * Log the message at the specified level with the specified
     * message and set of arguments.
     *
     * @param message the message string to be logged
     */
    @Override
    public void log(String message) {
        this.eventBuilder.setMessage(message);
        dispatch(this.eventBuilder);
    }

    /**
     * Add a key value pair to the logging event being constructed.
     *
     * @param key   the key value to be added
     * @param value the value to be added
     * @return the current builder
     */
    @Override
    public LoggingEventBuilder addKeyValue(String key, Object value) {
        this.eventBuilder.addKeyValue(key, value);
        return this;
    }

    /**
     * Log a message at the specified level according to the specified
     * format and arguments.
     *
     * @param format    the format string
     * @param arg1 the first argument
     * @param arg2 the second argument
     */
    @Override
    public void log(String format, Object arg1, Object arg2) {
        this.eventBuilder.setMessage(format);
        this.eventBuilder.addArgument(arg1);
        this.eventBuilder.addArgument(arg2);
        dispatch(this.eventBuilder);
    }

    /**
     * The boundary is set before choosing a path. Only a LoggingEventAware logger receives the
     * event that carries it.
     */
    protected void dispatch(LoggingEvent localEventBuilder) {
        this.setCallerBoundary(FQCN);

        // loggers that accept whole events get the event directly
        if (logger instanceof LoggingEventAware) {
            ((LoggingEventAware) logger).log(localEventBuilder);
        } else {
            // otherwise go through the plain Logger methods
            logThroughLogger(localEventBuilder);
        }

    }

}
