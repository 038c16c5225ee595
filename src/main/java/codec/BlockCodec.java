package codec;

public interface BlockCodec {
    int readChunk(byte[] buffer, int target);

    int writeChunk(byte[] buffer, int target);

    /**
     * Mostly int arguments; swapped ones still compile, so keep this order.
     */
    int processBlock(int mode, int target, int cursor, int decodedSoFar, byte[] buffer, int headerBytesDecoded, int client);
}
