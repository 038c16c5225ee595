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

    public void sendWithBus(String message, String dusn, ChannelType channelType, BusType busType);

    public void sendCommand(String message, String dusn, ChannelType channelType);

    public void requestStatus(String message, ChannelType channelType);

    public void clearStatus(String message, ChannelType channelType);

    public void sendNotification(String message, String dusn, ChannelType channelType);

    public void sendBroadcast(String message, String dusn, ChannelType channelType, BusType busType);

    public void resetChannel(String message, ChannelType channelType);

    public void reportError(String message, String dusn, ChannelType channelType);

    public void sendAcknowledged(String message, String dusn, ChannelType channelType, BusType busType);
}
