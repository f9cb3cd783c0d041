/*
 * Byte helpers: toUnsignedInt maps a byte to 0–255, and readUnsignedInt reads four bytes
 * big-endian into a long.
 */
package hk.calvonor.cecid.util;

public class ByteUtils {
    public static int toUnsignedInt(byte value){
        return value & 0xFF;
    }
    
    public static long readUnsignedInt(byte[] data, int offset){
        long value = 0;
        // The first byte is widened to long before the shift, so a leading byte of 0x80 or more
        // stays positive.
        value += (long) toUnsignedInt(data[offset++]) << 24;
        value += toUnsignedInt(data[offset++]) << 16;
        value += toUnsignedInt(data[offset++]) << 8;
        value += toUnsignedInt(data[offset ]) << 0;
        return value;
    }
}
