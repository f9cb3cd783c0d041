/*
 * Plain holder for a UUID, two int identifiers and a code byte, set and read through accessors;
 * PackedServiceInfo copies all four and decodes bit fields from them.
 */
package hk.calvonor.cecid.arcturus.ble;

import java.util.UUID;

public class ServiceRecord extends PacketParser {

    protected UUID uuid;

    protected int majorId;

    protected int minorId;

    /**
     * Single byte, matching what PackedServiceInfo.encodeCode and decodeCode take.
     */
    protected byte code;

    public void setUuid(UUID uuid)
    {
        this.uuid = uuid;
    }

    public void setMajorId(int majorId)
    {
        this.majorId = majorId;
    }

    public void setMinorId(int minorId)
    {
        this.minorId = minorId;
    }

    public UUID getUuid()
    {
        return this.uuid;
    }

    public int getMajorId()
    {
        return this.majorId;
    }

    public void setCode(byte code)
    {
        this.code = code;
    }

    public int getMinorId()
    {
        return this.minorId;
    }

    public byte getCode()
    {
        return this.code;
    }
}
