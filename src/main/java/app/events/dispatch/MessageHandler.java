/*
 * Callback that takes a non-null MessageKind and its BaseEvent payload.
 */
package app.events.dispatch;

import com.amplitude.core.events.BaseEvent;

import org.jetbrains.annotations.NotNull;

public interface MessageHandler {
    void handleMessage(@NotNull MessageKind messageKind, @NotNull BaseEvent payload);
}
