/*
 * Holds a pair of 16-bit identifiers and a byte of flags. Bits 0 and 1 are read and written one at
 * a time through the flag accessors, while setBitFlags and getBitFlags handle the whole byte.
 */
package hk.calvonor.cecid.arcturus.ble;

public class AdvertisingHeader extends PacketParser {

    private static final int FLAG_ONE = 1;

    private static final int FLAG_TWO = 2;

    protected short majorId;

    protected short minorId;

    protected byte bitFlags;

    public short getMajorId()
    {
        return this.majorId;
    }

    public void setBitFlags(byte bitFlags)
    {
        this.bitFlags = bitFlags;
    }

    public void setMajorId(short majorId)
    {
        this.majorId = majorId;
    }

    public void setFlagOne(boolean value)
    {
        // Setting ORs the bit in and clearing ANDs with its complement, so the other bits of
        // bitFlags are kept.
        if (value)
        {
            bitFlags |= FLAG_ONE;
        }
        else
        {
            bitFlags &= ~FLAG_ONE;
        }
    }

    public short getMinorId()
    {
        return this.minorId;
    }

    public void setMinorId(short minorId)
    {
        this.minorId = minorId;
    }

    public void setFlagTwo(boolean value)
    {
        if (value)
        {
            bitFlags |= FLAG_TWO;
        }
        else
        {
            bitFlags &= ~FLAG_TWO;
        }
    }

    public byte getBitFlags()
    {
        return bitFlags;
    }

    public boolean isFlagOne()
    {
        return (bitFlags & FLAG_ONE) > 0;
    }

    public boolean isFlagTwo()
    {
        return (bitFlags & FLAG_TWO) > 0;
    }
}
