/*
 * Two dispatch operations keyed by MessageKind: one passes a MessageHandler, the other an
 * Amplitude BaseEvent payload.
 */
package app.events.dispatch;

import com.amplitude.core.events.BaseEvent;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void dispatchToListener(@NotNull MessageKind messageKind, @NotNull MessageHandler messageHandler);
    void dispatchToHandler(@NotNull MessageKind messageKind, @NotNull BaseEvent payload);
}
