/*
 * Parses an advertising payload of length-prefixed fields into a map from type byte to value
 * bytes, keeping only types EirTypes.isKnownType accepts. When no field parses, the raw bytes are
 * kept instead; appendRaw grows them and toString prints them as hex. Typed getters wrap a value
 * in a ByteBuffer, in BYTE_ORDER unless given one, and turn any runtime failure, a missing field
 * included, into HciParseException. merge and addFields combine payloads, with later values
 * replacing earlier ones of the same type.
 */
package hk.calvonor.cecid.arcturus.ble;

import hk.calvonor.cecid.arcturus.v.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EirData implements Packet {

    public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Values are the stored arrays themselves, so getBytes, getFields and trySetByte all reach the
     * same bytes.
     */
    private final Map<Byte, byte[]> fields;

    /**
     * Stays null unless parse found bytes but no known field, or merge took another object's raw
     * data.
     */
    private byte[] rawData;

    private EirData()
    {
        this.fields = new HashMap<Byte, byte[]>();
        this.rawData = null;
    }

    public static EirData parse(byte[] raw) throws HciParseException
    {
        return parse(raw, 0);
    }

    public static EirData parse(byte[] raw, int offset) throws HciParseException
    {
        if(raw == null)
        {
            return new EirData();
        }
        else
        {
            return parse(raw, offset, raw.length - offset);
        }
    }

    public static EirData parse(byte[] raw, int offset, int length)
            throws HciParseException
    {
        EirData eir = new EirData();
        // Null or empty input skips every check below and yields an empty object, whatever offset
        // and length say.
        if (raw != null && raw.length > 0)
        {
            if (length < 0)
            {
                throw new HciParseException("Invalid length: " + length);
            }
            if (offset >= raw.length)
            {
                throw new HciParseException("Invalid offset: " + offset);
            }

            if (offset + length > raw.length)
            {
                throw new HciParseException("Invalid offset " + offset
                        + " with length " + length);
            }

            eir.parseFields(raw, offset, length);
            // Only a payload with no known field keeps its raw bytes; once any field parses,
            // rawData stays null.
            if (eir.fields.size() == 0)
            {
                eir.rawData = Arrays.copyOfRange(raw, offset, offset + length);
            }
        }
        return eir;
    }

    private void parseFields(byte[] raw, int offset, int length)
    {
        int locator = offset;
        int endPointer = offset + length;
        while (locator < endPointer)
        {
            // Each field starts with one length byte that counts the type byte plus the value;
            // masking with 0xff reads it as 0 to 255.
            int currentFieldLength = raw[locator++] & 0xff;
            // A zero length or a field running past the end stops parsing and keeps the fields
            // read so far. Example: 02 01 06 gives length 2, type 1 and value {06}, then locator
            // moves to index 3.
            if (currentFieldLength == 0 || locator + currentFieldLength > endPointer)
            {
                break;
            }
            // Unknown types are skipped: locator still points at the type byte, so adding the full
            // length moves past type and value. A repeated known type overwrites the earlier
            // value.
            if (EirTypes.isKnownType(raw[locator]))
            {
                Byte type = raw[locator++];
                // the type byte is part of the field length
                currentFieldLength--;
                byte[] value = Arrays.copyOfRange(raw, locator, locator
                    + currentFieldLength);
                fields.put(type, value);
            }

            locator += currentFieldLength;
        }
    }

    public byte getByte(Byte fieldType, ByteOrder byteOrder)
        throws HciParseException
    {
        try
        {
            // A missing field makes wrap get null and throw, and an empty value underflows; both
            // reach the catch below. The order does not change a single byte.
            return ByteBuffer.wrap(fields.get(fieldType)).order(byteOrder)
                .get();
        }
        catch (RuntimeException e)
        {
            throw new HciParseException(e);
        }
    }

    public Map<Byte, byte[]> getFields()
    {
        return fields;
    }

    public void addFields(Map<Byte, byte[]> fields)
    {
        // Entries of the same type are replaced by the incoming values.
        this.fields.putAll(fields);
    }

    public boolean trySetByte(Byte fieldType, byte value)
    {
        return trySetByte(fieldType, value, BYTE_ORDER);
    }

    public boolean trySetByte(Byte fieldType, byte value, ByteOrder byteOrder)
    {
        boolean success = false;
        try
        {
            // wrap shares the stored array, so the put writes the field's first byte in place; a
            // missing or empty field makes this return false.
            ByteBuffer bb = ByteBuffer.wrap(fields.get(fieldType)).order(
                    byteOrder);
            bb.put(value);
            success = true;
        }
        catch (RuntimeException e)
        {
        }
        return success;
    }

    public byte[] getBytes(Byte fieldType)
    {
        return fields.get(fieldType);
    }

    public byte[] putField(Byte fieldType, byte[] data)
    {
        return fields.put(fieldType, data);
    }

    public byte getByte(Byte fieldType) throws HciParseException
    {
        return getByte(fieldType, BYTE_ORDER);
    }

    public short getShort(Byte fieldType, ByteOrder byteOrder)
        throws HciParseException
    {
        try
        {
            return ByteBuffer.wrap(fields.get(fieldType)).order(byteOrder)
                .getShort();
        }
        catch (RuntimeException e)
        {
            throw new HciParseException(e);
        }
    }

    public void appendRaw(byte[] data, int offset, int length)
    {
        // Needs rawData to be non-null, as set by parse or merge; the new array is the old bytes
        // followed by length bytes of data from offset.
        byte[] newRawData = new byte[rawData.length + length];
        System.arraycopy(rawData, 0, newRawData, 0,
                rawData.length);
        System.arraycopy(data, offset, newRawData, rawData.length, length);
        rawData = newRawData;
    }

    public byte[] getRawData()
    {
        return rawData;
    }

    public UUID getUuid(Byte fieldType, ByteOrder byteOrder)
        throws HciParseException
    {
        try
        {
            ByteBuffer bb = ByteBuffer.wrap(fields.get(fieldType)).order(
                byteOrder);
            // the least significant half comes first
            long leastSignificant = bb.getLong();
            // Needs at least 16 bytes; in little-endian order, bytes 0 to 7 give the low half and
            // bytes 8 to 15 the high half.
            return new UUID(bb.getLong(), leastSignificant);
        }
        catch (RuntimeException e)
        {
            throw new HciParseException(e);
        }
    }

    public short getShort(Byte fieldType) throws HciParseException
    {
        return getShort(fieldType, BYTE_ORDER);
    }

    public String getString(Byte fieldType, ByteOrder byteOrder)
        throws HciParseException
    {
        try
        {
            return new String(fields.get(fieldType));
        }
        catch (RuntimeException e)
        {
            throw new HciParseException(e);
        }
    }

    public UUID getUuid(Byte fieldType) throws HciParseException
    {
        return getUuid(fieldType, BYTE_ORDER);
    }

    public String getString(Byte fieldType) throws HciParseException
    {
        return getString(fieldType, BYTE_ORDER);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (fields != null && fields.size() > 0)
        {
            Iterator<Byte> keyIterator = fields.keySet().iterator();
            while (keyIterator.hasNext())
            {
                Byte fieldType = keyIterator.next();
                String typeName = EirTypes.getTypeName(fieldType.byteValue());
                if (typeName != null)
                {
                    builder.append(typeName).append(": ");
                    if ((fieldType.byteValue() == EirTypes.TYPE_LOCAL_NAME_SHORT)
                            || (fieldType.byteValue() == EirTypes.TYPE_LOCAL_NAME_COMPLETE))
                    {
                        builder.append(new String(fields.get(fieldType)));
                    }
                    else
                    {
                        builder.append(ByteUtils
                                .bytesToSpacedHex(fields.get(fieldType)));
                    }
                    if (keyIterator.hasNext())
                    {
                        builder.append('|');
                    }
                }
            }
        }
        else if (rawData != null)
        {
            builder.append("EIRData: ")
                    .append(ByteUtils.bytesToSpacedHex(rawData));
        }
        return builder.toString();
    }

    public void merge(EirData other)
    {
        if(other != null)
        {
            byte[] byteData = other.getRawData();
            // This object's own raw data wins when both have some; fields from other replace those
            // of the same type.
            if(rawData == null && byteData != null)
            {
                rawData = byteData;
            }
            addFields(other.getFields());
        }

    }
}
