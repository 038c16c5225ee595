package app.events.dispatch;

import W4.l_2;

/**
 * One method passes on a handler and the other a payload, both keyed by MessageKind.
 */
public interface EventListener {
    void dispatchToListener(@l_2 MessageKind messageKind, @l_2 MessageHandler messageHandler);
    void dispatchToHandler(@l_2 MessageKind messageKind, @l_2 DispatchPayload payload);
}
