/*
 * Entry point for raw HCI traffic: it reads the packet-type byte at offset and passes the rest to
 * HciEvent.parse only for EVENT_PACKET. The command, ACL and SCO types throw HciParseException
 * like any unknown value. A null array makes the one- and two-argument forms return null.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.ble.Packet;

public class HciPacketParser implements Packet {

	public static final byte COMMAND_PACKET = 0x01;
	public static final byte ACL_PACKET = 0x02;
	public static final byte SCO_PACKET = 0x03;
	public static final byte EVENT_PACKET = 0x04;

	public static Packet parse(byte[] data) throws HciParseException {
		return parse(data, 0);
	}

	public static Packet parse(byte[] data, int offset) throws HciParseException {
		return (data == null) ? null : parse(data, offset, data.length - offset);
	}
	
	public static Packet parse(byte[] data, int offset, int length) throws HciParseException {
		Packet packet;
		byte id = data[offset];
		switch (id) {
		case EVENT_PACKET:
			// offset + 1 and length - 1 step past the type byte.
			packet = HciEvent.parse(data, offset + 1, length - 1);
			break;
		default:
			throw new HciParseException("Unknown event: " + id);
		}
		return packet;
	}
}
