package app.ui.flow;

/**
 * Posted on the app bus when the stored devices changed.
 */
public class DeviceEvent {
}
