/*
 * Packs small counters into bit fields of words and bytes, and reads them back from the major and
 * minor identifiers copied from a ServiceRecord. packWord puts three values at bits 10-15, 7-9 and
 * 0-6, and getCombinedIndex, getLevel and getNegatedLow read those same ranges of minorId.
 * packByte and the extract methods split a byte into 6-bit and 2-bit parts, and encodeCode and
 * decodeCode map three codes to 1 to 3 and back.
 */
package hk.calvonor.cecid.arcturus.ble;

import hk.calvonor.cecid.arcturus.v.Base64Util;

import java.util.regex.Pattern;

public class PackedServiceInfo extends ServiceRecord {
    public static final int MASK_22_BITS = 0x003FFFFF;

    public static final int MASK_HIGH_BITS = 0xFE00; //1111 1110 0000 0000

    public static final int MASK_MID_BITS = 0x380; //0000 0011 1000 0000

    public static final int MASK_LOW_BITS = 0x7F; //0000 0000 0111 1111

    public static final int MASK_LOW2_OF_BYTE = 3;

    public static final int MASK_TOP6_OF_BYTE = 252;

    public static final int NO_MASK = 0;

    private static final Pattern EG_TAG_PATTERN = Pattern
            .compile("EG Tag[A-K][a-zA-Z0-9\\+/]");

    /**
     * Copies the four values of the given record; a null record throws.
     */
    public PackedServiceInfo(ServiceRecord serviceRecord)
    {
        this.uuid = serviceRecord.getUuid();
        this.majorId = serviceRecord.getMajorId();
        this.minorId = serviceRecord.getMinorId();
        this.code = serviceRecord.getCode();
    }

    public static byte extractLow2(byte n)
    {
        return (byte) (n & MASK_LOW2_OF_BYTE);
    }

    public int getCombinedIndex()
    {
        // Puts the low 16 bits of majorId above bits 10-15 of minorId. With majorId = 0x0001 and
        // minorId = 0x158A, the result is (1 << 6) | 5 = 69.
        return ( ((this.majorId & 0xFFFF)) << 6 | ((this.minorId & 0xFFFF) >> 10) );
    }

    public static int unpackHighBits(int packedWord)
    {
        // Keeps bits 6 to 21 as a 16-bit value; for example 0x3FFFFF gives 0xFFFF.
        return (packedWord & MASK_22_BITS) >> 6;
    }

    /**
     * Decodes the second-to-last character of the given tag and returns it
     * as a tens-place value.
     * 
     * @param serialTag
     *            the tag to decode
     * @return the decoded value multiplied by ten, or -1 if the tag does not
     *         match or the character cannot be decoded
     */
    public static int parseTensDigit(String serialTag)
    {
        int tensValue;
        if ((serialTag != null) && EG_TAG_PATTERN.matcher(serialTag).matches())
        {
            tensValue = Base64Util
                    .decodeChar(serialTag.charAt(serialTag.length() - 2));
            if (tensValue != -1)
            {
                tensValue *= 10;
            }
        }
        else
        {
            tensValue = -1;
        }
        return tensValue;
    }

    /**
     * The pattern fixes the length at eight, so the last character is the one from the Base64 set;
     * -1 comes back for null or a non-matching tag.
     */
    public static int parseUnitsDigit(String serialTag)
    {
        int unitsValue;
        if ((serialTag != null) && EG_TAG_PATTERN.matcher(serialTag).matches())
        {
            unitsValue = Base64Util.decodeChar(serialTag
                    .charAt(serialTag.length() - 1));
        }
        else
        {
            unitsValue = -1;
        }
        return unitsValue;
    }

    public static int packByte(int chunkIndex, int readerIndex)
    {
        // Example: packByte(10, 3) gives 40 | 3 = 43, and extractHigh6 and extractLow2 of that
        // byte give 10 and 3 back.
        return ((chunkIndex << 2) & MASK_TOP6_OF_BYTE)
                | (readerIndex & MASK_LOW2_OF_BYTE);
    }

    public static short extractHigh6(byte n)
    {
        return (short) ((n & MASK_TOP6_OF_BYTE) >> 2);
    }

    public static int packWord(int index, int totalReaderCount,
            int readerLevelNo)
    {
        // index keeps only its low 6 bits, since bit 9 of the mask is always zero after the shift.
        // Example: packWord(5, 2, 3) = 0x1400 | 0x100 | 3 = 0x1503.
        return ((index << 10) & MASK_HIGH_BITS)
                | ((totalReaderCount << 7) & MASK_MID_BITS)
                | (readerLevelNo & MASK_LOW_BITS);
    }

    public byte getNegatedLow()
    {
        return (byte) -(minorId & MASK_LOW_BITS);
    }

    public byte getLevel()
    {
        // For minorId 0x1503 this is 2 + 1 = 3, and getNegatedLow gives -3.
        return (byte) (((minorId & MASK_MID_BITS) >> 7) + 1);
    }

    public static byte encodeCode(byte originalCode)
    {
        int encodedCode;
        switch (originalCode)
        {
        case 4:
            encodedCode = 1;
            break;
        case -6:
            encodedCode = 2;
            break;
        case -23:
            encodedCode = 3;
            break;
        // Any other code, 0 included, becomes 0, so decodeCode returns the original only for 0, 4,
        // -6 and -23.
        default:
            encodedCode = 0;
        }
        return (byte) encodedCode;
    }

    public static byte decodeCode(byte encodedCode)
    {
        int originalCode;
        switch (encodedCode)
        {
        case 1:
            originalCode = 4;
            break;
        case 2:
            originalCode = -6;
            break;
        case 3:
            originalCode = -23;
            break;
        default:
            originalCode = 0;
        }
        return (byte) originalCode;
    }
}
