/*
 * Base class of the parsed HCI events and their dispatcher. parse reads the event code and
 * parameter length at offset and checks that enough bytes follow. It then hands the parameters to
 * CommandCompleteEvent or LeMetaEvent, and any other code throws HciParseException.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.ble.Packet;

public class HciEvent implements Packet {

	public static final byte COMMAND_COMPLETE_EVENT = 0x0E;
	public static final byte LE_META_EVENT = 0x3E;

	protected HciEvent() {

	}

	public static Packet parse(byte[] data) throws HciParseException {
		return parse(data, 0);
	}
	
	public static Packet parse(byte[] data, int offset)
			throws HciParseException {
		return (data == null) ? null : parse(data, offset, data.length - offset);
	}

	public static Packet parse(byte[] data, int offset, int length)
			throws HciParseException {
		Packet packet;
		byte id = data[offset];
		byte eventLength = data[offset + 1];
		// For example, with offset 1 and a length byte of 4, data must hold at least 7 bytes.
		if (data.length - (offset + 2) < eventLength)
			throw new HciParseException("Data too short");
		switch (id) {
		case COMMAND_COMPLETE_EVENT:
			// offset + 2 skips the code and length bytes.
			packet = CommandCompleteEvent.parseCommandComplete(data, offset + 2, length - 2);
			break;
		case LE_META_EVENT:
			packet = LeMetaEvent.parseMetaEvent(data, offset + 2, length - 2);
			break;
		default:
			throw new HciParseException("Unknown event: " + id);
		}
		return packet;
	}

}
