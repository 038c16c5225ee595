/*
 * Receiving side of BusRouter, with three levels, debug, error and info, each offered with a
 * channel alone, with a dusn string, or with dusn and a BusType.
 */
package app.transport.bus;

public interface BusTransport {
    /**
     * Only the four-argument debug, error and info take a BusType.
     */
    public enum BusType {
        BLE, USB,
    }

    /**
     * Every method takes one of these five channels.
     */
    public enum ChannelType {
        INTERNAL, EXTERNAL, UAM, ICC, IOT,
    }

    public void debug(String message, String dusn, ChannelType channelType, BusType busType);

    public void error(String message, String dusn, ChannelType channelType);

    public void debug(String message, ChannelType channelType);

    public void error(String message, ChannelType channelType);

    public void debug(String message, String dusn, ChannelType channelType);

    public void error(String message, String dusn, ChannelType channelType, BusType busType);

    public void info(String message, ChannelType channelType);

    public void info(String message, String dusn, ChannelType channelType);

    public void info(String message, String dusn, ChannelType channelType, BusType busType);
}
