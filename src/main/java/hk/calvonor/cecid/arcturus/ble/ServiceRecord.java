package hk.calvonor.cecid.arcturus.ble;

import java.util.UUID;

public class ServiceRecord extends PacketParser {

    protected UUID uuid;

    /**
     * Only the low 16 bits are used by PackedServiceInfo.getCombinedIndex.
     */
    protected int infoWordA;

    /**
     * Laid out as packWord builds it: bits 10-15, then bits 7-9, then bits 0-6.
     */
    protected int infoWordB;

    protected byte code;

    public void setUuid(UUID uuid)
    {
        this.uuid = uuid;
    }

    public void setInfoWordA(int infoWordA)
    {
        this.infoWordA = infoWordA;
    }

    public void setInfoWordB(int infoWordB)
    {
        this.infoWordB = infoWordB;
    }

    public UUID getUuid()
    {
        return this.uuid;
    }

    public int getInfoWordA()
    {
        return this.infoWordA;
    }

    public void setCode(byte code)
    {
        this.code = code;
    }

    public int getInfoWordB()
    {
        return this.infoWordB;
    }

    public byte getCode()
    {
        return this.code;
    }
}
