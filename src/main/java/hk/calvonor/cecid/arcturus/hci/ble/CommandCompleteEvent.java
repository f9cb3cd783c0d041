/*
 * Holds the opcode and status of a command-complete HCI event. HciEvent.parse calls
 * parseCommandComplete with the offset just past the event code and length bytes.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import hk.calvonor.cecid.arcturus.ble.Packet;
import hk.calvonor.cecid.arcturus.v.ByteUtils;

public class CommandCompleteEvent extends HciEvent {

	private byte[] opcode = new byte[2];
	private byte status;

	protected CommandCompleteEvent() {

	}

	public static CommandCompleteEvent parseCommandComplete(byte[] data,
			int offset, int length) {
		CommandCompleteEvent event = new CommandCompleteEvent();
		// skip the first parameter byte
		offset++;
		// The opcode bytes are stored reversed, high byte first, so wire bytes 0x0C, 0x20 become
		// {0x20, 0x0C}.
		event.opcode[1] = data[offset++];
		event.opcode[0] = data[offset++];
		event.status = data[offset++];
		return event;
	}

	public static Packet parseEvent(byte[] data, int offset, int length) {
		return parseCommandComplete(data, offset, length);
	}

	/**
	 * Returns the event's own array, so changes the caller makes show in the event.
	 */
	public byte[] getOpcode() {
		return opcode;
	}
	
	public byte getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "Command [" + ByteUtils.bytesToHex(opcode, (char) 0) + "] complete, status=" + status;
	}
	
}
