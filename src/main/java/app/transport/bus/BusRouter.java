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


    public static void requestStatusOnRouter(String message, BusTransport.ChannelType channelType) {
        // The field is read once into a local, so a concurrent setTransport(null) cannot cause a
        // null dereference between the check and the call.
        BusTransport bt = transport;
        if (bt != null) {
            bt.requestStatus(message, channelType);
        }
    }

    public static void sendCommandOnRouter(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendCommand(message, dusn, channelType);
        }
    }

    public static void sendNotificationOnRouter(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendNotification(message, dusn, channelType);
        }
    }

    public static void sendWithBusOnRouter(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendWithBus(message, dusn, channelType, busType);
        }
    }

    public static void sendBroadcastOnRouter(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendBroadcast(message, dusn, channelType, busType);
        }
    }

    public static void sendAcknowledgedOnRouter(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.sendAcknowledged(message, dusn, channelType, busType);
        }
    }

    public static void reportErrorOnRouter(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.reportError(message, dusn, channelType);
        }
    }

    public static void resetChannelOnRouter(String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.resetChannel(message, channelType);
        }
    }

    /**
     * Forwards to clearStatus on the transport.
     */
    public static void notifyStatus(String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.clearStatus(message, channelType);
        }
    }

}
