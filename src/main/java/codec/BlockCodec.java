/*
 * Contract for timed chunk reads and writes, plus a parameterized block request over a slice of a
 * buffer.
 */
package codec;

public interface BlockCodec {
    int readChunk(byte[] bytes, int timeout);

    int writeChunk(byte[] bytes, int timeout);

    int processBlock(int requestType, int request, int value, int index, byte[] buffer, int offset, int length);
}
