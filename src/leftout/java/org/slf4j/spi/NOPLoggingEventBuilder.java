/*
 * Discards every logging event. Each builder step hands back the one shared instance and keeps
 * nothing, and each log call does nothing, so callers can chain the fluent calls on a disabled
 * logger without producing output or holding per-event state.
 */
package org.slf4j.spi;

import java.util.function.Supplier;

import org.slf4j.Marker;

/**
 * A NOP implementation of {@link LoggingEventBuilder}.
 *
 * This is a singleton instance.
 *
 */
public class NOPLoggingEventBuilder implements LoggingEventBuilder {

    /**
     * Created once when the class loads. The private constructor allows no other instance, so
     * returning this or getInstance() yields the same object.
     */
    final static NOPLoggingEventBuilder INSTANCE = new NOPLoggingEventBuilder();

    private NOPLoggingEventBuilder() {
        // only this class instantiates this object
    }

    /**
     * Obtain the singleton instance of the NOPLoggingEventBuilder.
     *
     * @return singleton instance
     */
    public static LoggingEventBuilder getInstance() {
        return INSTANCE;
    }

    @Override
    public LoggingEventBuilder setCause(Throwable cause) {
        return getInstance();
    }

    @Override
    public LoggingEventBuilder setMessage(String message) {
        return this;
    }

    /**
     * The message supplier is never invoked, so its work is skipped entirely.
     */
    @Override
    public void log(Supplier<String> messageSupplier) {
        // NOP
    }

    @Override
    public LoggingEventBuilder addKeyValue(String key, Supplier<Object> valueSupplier) {
        // The supplier is never called, unlike the default builder, which calls get() at once.
        // Costly values are therefore not computed when this builder is in use.
        return getInstance();
    }

    @Override
    public LoggingEventBuilder addArgument(Object p) {
        return getInstance();
    }

    @Override
    public void log(String format, Object... arguments) {
        // NOP
    }

    @Override
    public LoggingEventBuilder setMessage(Supplier<String> messageCallback) {
        return this;
    }

    @Override
    public LoggingEventBuilder addArgument(Supplier<?> objectSupplier) {
        return getInstance();
    }

    @Override
    public void log(String format, Object arg1) {
        // NOP
    }

    @Override
    public LoggingEventBuilder addMarker(Marker marker) {
        return getInstance();
    }

    @Override
    public void log() {
        // NOP
    }

    @Override
    public void log(String message) {
        // NOP
    }

    @Override
    public LoggingEventBuilder addKeyValue(String key, Object value) {
        return getInstance();
    }

    @Override
    public void log(String format, Object arg1, Object arg2) {
        // NOP
    }

}
