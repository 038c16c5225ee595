/*
 * Static front for logging through one shared BusTransport: setTransport installs it, and each
 * debug, error or info overload forwards its arguments unchanged to the matching transport method.
 * Messages sent before a transport is installed, or after null is set, are dropped without error.
 */
package app.transport.bus;

public class BusRouter {

    /**
     * Volatile, so a transport set on one thread is seen by logging calls on other threads; it is
     * null until setTransport runs.
     */
    private static volatile BusTransport transport;

    /**
     * Private constructor, so there are no instances, only static calls.
     */
    private BusRouter() {
    }

    /**
     * Replaces any earlier transport; passing null turns all forwarding off.
     */
    public static void setTransport(BusTransport transport) {
        BusRouter.transport = transport;
    }


    public static void debug(String message, BusTransport.ChannelType channelType) {
        // The field is read once into a local, so the null check and the call use the same
        // transport even if setTransport runs in between; every overload below does the same.
        BusTransport bt = transport;
        if (bt != null) {
            bt.debug(message, channelType);
        }
    }

    public static void error(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.error(message, dusn, channelType);
        }
    }

    public static void debug(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.debug(message, dusn, channelType);
        }
    }

    public static void debug(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.debug(message, dusn, channelType, busType);
        }
    }

    public static void error(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.error(message, dusn, channelType, busType);
        }
    }

    public static void info(String message, String dusn, BusTransport.ChannelType channelType, BusTransport.BusType busType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.info(message, dusn, channelType, busType);
        }
    }

    public static void info(String message, String dusn, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.info(message, dusn, channelType);
        }
    }

    public static void info(String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.info(message, channelType);
        }
    }

    public static void error(String message, BusTransport.ChannelType channelType) {
        BusTransport bt = transport;
        if (bt != null) {
            bt.error(message, channelType);
        }
    }

}
