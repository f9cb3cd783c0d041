/*
 * Decodes one advertising payload from a byte range into an AdvertisingHeader or a ServiceRecord,
 * chosen by a leading little-endian 16-bit type. The second branch switches the buffer to
 * big-endian before reading its fields. Any read past the end of the range is rethrown as an
 * HciParseException, so malformed input reaches callers as one checked exception type.
 */
package hk.calvonor.cecid.arcturus.ble;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class PacketParser implements Packet {

	protected PacketParser() {

	}

	public static PacketParser parse(byte[] data) throws HciParseException {
		return parse(data, 0);
	}

	public static PacketParser parse(byte[] data, int offset)
			throws HciParseException {
		return (data == null) ? null : parse(data, offset, data.length
				- offset);
	}

	public static PacketParser parse(byte[] data, int offset, int length)
			throws HciParseException {
		PacketParser packet;
		try {
			ByteBuffer buffer = ByteBuffer.wrap(data, offset, length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// getShort is signed, so a type of 0xFFFF arrives as -1 and falls to the default
			// branch.
			int type = buffer.getShort();
			switch (type) {
			case 0x000d:
				AdvertisingHeader aHeader = new AdvertisingHeader();
				aHeader.majorId = buffer.get();
				aHeader.minorId = buffer.get();
				aHeader.bitFlags = buffer.get();
				packet = aHeader;
				break;
			case 0x4c:
				buffer.order(ByteOrder.BIG_ENDIAN);
				int subType = buffer.get();
				if (subType != 0x02)
					throw new HciParseException("Unknown type: " + buffer.get(buffer.position() - 1));
				int subLength = buffer.get();
				// 0x15 is 21, which is exactly the number of bytes read below: 16 for the UUID, 2
				// + 2 for the ids and 1 for the code.
				if (subLength < 0x15)
					throw new HciParseException("Invalid length: " + buffer.get(buffer.position() - 1));
				ServiceRecord record = new ServiceRecord();
				record.uuid = new UUID(buffer.getLong(), buffer.getLong());
				// Masking keeps the ids unsigned, so bytes 0xFF 0xFE give 65534 instead of -2.
				record.majorId = buffer.getShort() & 0xFFFF;
				record.minorId = buffer.getShort() & 0xFFFF;
				record.code = buffer.get();
				packet = record;
				break;
			default:
				throw new HciParseException("Unknown company ID");

			}
		} catch (BufferUnderflowException e) {
			throw new HciParseException(e);
		}
		return packet;
	}

}
