package app.transport.bus;

/**
 * Implementations are installed through BusRouter.setTransport, and the router forwards every call
 * to them unchanged.
 */
public interface BusTransport {
    /**
     * Only sendWithBus, sendBroadcast and sendAcknowledged take a BusType.
     */
    public enum BusType {
        BLE, USB,
    }

    public enum ChannelType {
        INTERNAL, EXTERNAL, UAM, ICC, IOT,
    }

    public void sendWithBus(String s, String s2, ChannelType channelType, BusType busType);

    public void sendCommand(String s, String s2, ChannelType channelType);

    public void requestStatus(String s, ChannelType channelType);

    public void clearStatus(String s, ChannelType channelType);

    public void sendNotification(String s, String s2, ChannelType channelType);

    public void sendBroadcast(String s, String s2, ChannelType channelType, BusType busType);

    public void resetChannel(String s, ChannelType channelType);

    public void reportError(String s, String s2, ChannelType channelType);

    public void sendAcknowledged(String s, String s2, ChannelType channelType, BusType busType);
}
