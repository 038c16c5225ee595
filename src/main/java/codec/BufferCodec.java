package codec;

/**
 * Contract only; key format and readiness rules belong to implementations.
 */
public interface BufferCodec {
    void storeData(byte[] data, String key);

    void setFlag(String key, boolean value);

    void removeKey(String key);

    boolean isReady();

    int getIntValue(String key, int value);

    int lengthOf(int value);
}
