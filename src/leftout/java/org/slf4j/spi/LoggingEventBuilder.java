package org.slf4j.spi;

import java.util.function.Supplier;

import org.slf4j.Marker;
import org.slf4j.helpers.CheckReturnValue;

/**
 * Provides a fluent API for constructing and publishing event data.
 *
 *
 */
public interface LoggingEventBuilder {

    /**
     * Add a cause to the logging event being constructed.
     * @param cause add a cause to this event
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder setCause(Throwable cause);

    /**
     * Set the message of the logging event being constructed.
     *
     * @param message the message to be logged
     */
    @CheckReturnValue
    public LoggingEventBuilder setMessage(String message);

    /**
     * Log the message provided by the supplier.
     *
     * @param messageSupplier supplies the message to log
     */
    public void log(Supplier<String> messageSupplier);

    /**
     * Add a key/value pair to the logging event being constructed.
     *
     * @param key  the key to add to the result
     * @param valueSupplier supplies the value to log
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder addKeyValue (String key, Supplier<Object> valueSupplier);

    /**
     * Add a single argument to the logging event being constructed.
     *
     * @param p the argument
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder addArgument(Object p);

    /**
     * Log a message according to the specified format and arguments.
     *
     * @param format the format string
     * @param arguments the arguments
     */
    public void log(String format, Object... arguments);

    /**
     * Set the message from the given supplier.
     *
     * @param messageCallback supplies the message
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder setMessage(Supplier<String> messageCallback);

    /**
     * Add an argument to the logging event being constructed.
     *
     * @param objectSupplier the supplier callback to use to get the argument
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder addArgument(Supplier<?> objectSupplier);

    /**
     * Log a message according to the specified format and argument.
     *
     * @param format the format string
     * @param arg1 the only argument
     */
    public void log(String format, Object arg1);

    /**
     * Add a single Marker object to be added to the logging event being constructed.
     *
     * @param marker the marker data specific to this log statement
     * @return this
     */
    @CheckReturnValue
    public LoggingEventBuilder addMarker(Marker marker);

    /**
     * Output the current event.
     */
    public void log();

    /**
     * Log the given message.
     *
     * @param message  the message to log
     */
    public void log(String message);

    /**
     * Add a key/value pair to the logging event being constructed.
     *
     * @param key  Key to add to this event
     * @param value the value to log
     * @return the current builder
     */
    @CheckReturnValue
    public LoggingEventBuilder addKeyValue (String key, Object value);

    /**
     * Log a message according to the specified format and two arguments.
     *
     * @param format the format string
     * @param arg1 the first argument
     * @param arg2 the second argument
     */
    public void log(String format, Object arg1, Object arg2);

}
