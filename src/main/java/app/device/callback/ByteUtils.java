package app.device.callback;

/**
 * Byte utilities - pure Java SE implementation.
 * No Android dependencies.
 */
public class ByteUtils {


    /**
     * Converts unsigned byte (0-255) to int
     */
    public static int toUnsigned(byte b) {
        // The mask drops sign extension, so -1 gives 255.
        return b & 0xFF;
    }


    /**
     * Upper-case digits, so toHexString output never has lower-case letters.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Converts byte array to hex string
     */
    public static String toHexString(byte[] bytes) {
        // A null array gives the four-character text "null", not an exception; an empty array
        // gives "".
        if (bytes == null) return "null";
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            // Despite the names, lo holds the high nibble and is written first: 0x3C gives "3C".
            int lo = v >>> 4;
            int hi = v & 0x0F;
            chars[i * 2] = HEX_DIGITS[lo];
            chars[i * 2 + 1] = HEX_DIGITS[hi];
        }
        return new String(chars);
    }

    /**
     * Converts 4 bytes to long (unsigned)
     */
    public static long toLong32(byte b0, byte b1, byte b2, byte b3) {
        // b0 is the lowest byte and the result stays unsigned, 0 to 4294967295; bytes 01 00 00 80
        // give 2147483649.
        return ((long) (b3 & 0xFF) << 24) |
                ((long) (b2 & 0xFF) << 16) |
                ((long) (b1 & 0xFF) << 8) |
                ((long) (b0 & 0xFF));
    }

    /**
     * Converts int to 2 bytes little-endian
     */
    public static byte[] intToBytes16(int value) {
        // Only the low 16 bits are kept; 0x12345 gives {0x45, 0x23}.
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >>> 8) & 0xFF)
        };
    }

    /**
     * Converts long to 4 bytes little-endian
     */
    public static byte[] longToBytes32(long value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >>> 8) & 0xFF),
                (byte) ((value >>> 16) & 0xFF),
                (byte) ((value >>> 24) & 0xFF)
        };
    }

    /**
     * Converts 3 bytes to int (24-bit, little-endian)
     */
    public static int bytesToInt24(byte b0, byte b1, byte b2) {
        // b0 is lowest; 01 02 03 gives 0x030201. The result is never negative.
        return (b0 & 0xFF) | ((b1 & 0xFF) << 8) | ((b2 & 0xFF) << 16);
    }

    /**
     * Converts 2 bytes to int (16-bit, little-endian)
     */
    public static int bytesToInt16(byte b0, byte b1) {
        return (b0 & 0xFF) | ((b1 & 0xFF) << 8);
    }

    /**
     * Extracts bits from byte
     *
     * @param mask   value to extract the bits from
     * @param offset bit offset
     * @param bits   number of bits
     * @return extracted value
     */
    public static int extractBits(int mask, int offset, int bits) {
        // The shift binds before the AND, so the bit window is built first. For 0xB4, offset 2,
        // bits 3: window 0x1C, 0xB4 & 0x1C is 0x14.
        int positionedMask = (mask & (0xFF >>> (8 - bits)) << offset);
        // 0x14 >> 2 gives 5. bits must be 1 to 8; 0 always yields 0.
        return positionedMask >> offset;
    }

    /**
     * Reads two bytes as int16 (little-endian)
     */
    public static int readInt16At(byte[] data, int idx) {
        // -1 cannot be a real result, as valid reads are 0 to 65535; a null array or an index past
        // the end both return it.
        int result = -1;
        try {
            int b0 = data[idx] & 0xFF;
            int b1 = data[idx + 1] & 0xFF;
            result = (b1 << 8) | b0;
        } catch (Exception ex) {

            // can be ignored, we return -1
        }
        return result;
    }

    /**
     * Reads four bytes as unsigned int32 (little-endian)
     */
    public static long readInt32At(byte[] data, int idx) {
        // -1 marks a failed read; valid results are 0 to 4294967295.
        long result = -1;
        try {
            int b0 = data[idx] & 0xFF;
            int b1 = data[idx + 1] & 0xFF;
            int b2 = data[idx + 2] & 0xFF;
            int b3 = data[idx + 3] & 0xFF;
            // b3 is widened to long before shifting so a top bit of 1 does not make the result
            // negative.
            result = b0 | (b1 << 8) | (b2 << 16) | ((long) b3 << 24);
        } catch (Exception ex) {

            // can be ignored, we return -1
        }
        return result;
    }

    /**
     * Converts bytes to int
     */
    public static int readUnsignedByteAt(byte[] data, int idx) {
        // -1 marks a null array or an index out of range; valid bytes give 0 to 255.
        int p1 = -1;
        try {
            p1 = data[idx] & 0xFF;
        } catch (Exception ex) {

            // can be ignored, we return -1
        }
        return p1;
    }

    /**
     * Converts hex string to byte array
     */
    public static byte[] hexToBytes(String s) {
        // optional 0x prefix
        if (s.startsWith("0x")) {
            // Only lower-case "0x" is stripped. A null string throws NullPointerException.
            s = s.substring(2);
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Length must be even, or charAt(i + 1) throws; "0x1A2B" gives {0x1A, 0x2B}.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Checks if bit is set
     */
    public static boolean isBitSet(int value, int bit) {
        // bit should be 0 to 31; Java masks the shift distance, so 32 tests bit 0.
        int isSet = (value >> bit) & 0x01;
        return isSet != 0;
    }

    /**
     * Checks if long bit is set
     */
    public static boolean isLongBitSet(long value, int bit) {
        // bit should be 0 to 63; larger values wrap, as Java masks long shift distances to six
        // bits.
        long isSet = (value >> bit) & 0x01;
        return isSet != 0;
    }

    /**
     * Converts int to 2 bytes little-endian
     */
    public static byte[] intToBytes16Be(int value) {
        // Low byte first, the same output as intToBytes16.
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value & 0xFF00) >> 8)
        };
    }

    /**
     * Converts int to 3 bytes little-endian
     */
    public static byte[] intToBytes24(int value) {
        // Bits above 24 are dropped; 0x01020304 gives {0x04, 0x03, 0x02}.
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value & 0xFF00) >> 8),
                (byte) ((value & 0xFF0000) >> 16)

        };
    }

    /**
     * Converts int to 4 bytes little-endian
     */
    public static byte[] intToBytes32(int value) {
        // The sign-extending shift in the last byte is harmless, as the byte cast keeps only the
        // low 8 bits.
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value & 0xFF00) >> 8),
                (byte) ((value & 0xFF0000) >> 16),
                (byte) ((value & 0xFF000000) >> 24)
        };
    }

    /**
     * Converts int to byte
     */
    public static byte intToByte(int value) {
        return (byte) (value & 0xFF);
    }

}
