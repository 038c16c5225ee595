/*
 * Contract for UUID-keyed characteristic reads, writes and notification toggling, plus readiness,
 * write-type and connection-priority controls.
 */
package codec;

public interface BufferCodec {
    void writeCharacteristic(byte[] data, String uuid);

    void setNotificationEnabled(String uuid, boolean enable);

    void readCharacteristic(String uuid);

    boolean isReady();

    int setWriteType(String uuid, int writeType);

    int requestConnectionPriority(int priority);
}
