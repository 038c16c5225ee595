package codec;

/**
 * Supplies the bytes behind a location on request of the native MQTT layer.
 */
public interface MessageCodec {
    byte[] fetchBytes(String url);
}
