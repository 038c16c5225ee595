package app.transport.bus;

/**
 * Static facade over a single BusTransport. Every call is dropped silently until a transport is
 * set.
 */
public class BusRouter {

    /**
     * Volatile, so a transport set on one thread is seen by callers on other threads.
     */
    private static volatile BusTransport transport;

    private BusRouter() {
    }

    /**
     * Passing null turns every later routing call into a no-op.
     */
    public static void setTransport(BusTransport transport) {
        BusRouter.transport = transport;
    }


    public static void requestStatusOnRouter(String path, BusTransport.ChannelType channelType) {
        // The field is read once into a local, so a concurrent setTransport(null) cannot cause a
        // null dereference between the check and the call.
        BusTransport bt = transport;
        if (bt != null) {
            bt.requestStatus(path, channelType);
        }
    }

    public static void sendCommandOnRouter(String path, String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendCommand(path, message, channelType);
        }
    }

    public static void sendNotificationOnRouter(String path, String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendNotification(path, message, channelType);
        }
    }

    public static void sendWithBusOnRouter(String path, String message, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendWithBus(path, message, channelType, busType);
        }
    }

    public static void sendBroadcastOnRouter(String path, String message, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendBroadcast(path, message, channelType, busType);
        }
    }

    public static void sendAcknowledgedOnRouter(String path, String message, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendAcknowledged(path, message, channelType, busType);
        }
    }

    public static void reportErrorOnRouter(String path, String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.reportError(path, message, channelType);
        }
    }

    public static void resetChannelOnRouter(String path, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.resetChannel(path, channelType);
        }
    }

    /**
     * Forwards to clearStatus on the transport.
     */
    public static void notifyStatus(String path, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.clearStatus(path, channelType);
        }
    }

}
