package protocol;

/**
 * SCP handler over BLE: also takes the GATT results the link reports.
 */
public interface ProtocolHandler extends CommandListener {
    boolean isConnected();

    void linkHolder();

    void onReadResult(boolean success, byte[] data, String uuid);

    void onCharacteristicChanged(byte[] data, String uuid);

    void onDescriptorResult(boolean success, String uuid);

    void onWriteResult(boolean success, String uuid);

    void configure(int mtu, int status);
}
