package app.events.dispatch;

import W4.l_2;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface MessageHandler {
    void handleMessage(@l_2 MessageKind messageKind, @l_2 DispatchPayload payload);
}
