/*
 * Dispatches an LE Meta event on its sub-event code. It hands the rest of the parameters to the
 * advertising report parser and throws HciParseException for an empty event or any other
 * sub-event.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.ble.Packet;

/**
 * HCI LE Meta event (event code 0x3E). Its first parameter byte is the sub-event code; only the
 * LE Advertising Report (0x02) is read here, the one sub-event a scan produces.
 */
public class LeMetaEvent extends HciEvent {

	public static final byte ADVERTISING_REPORT_SUBEVENT = 0x02;

	/**
	 * Left protected: instances come only from subclasses such as AdvertisingReportEvent.
	 */
	protected LeMetaEvent() {

	}

	/**
	 * Parses the parameters of an LE Meta event: data[offset] is the sub-event code, and length
	 * counts the parameter bytes from there.
	 */
	public static Packet parseMetaEvent(byte[] data, int offset, int length)
			throws HciParseException {
		if (length < 1)
			throw new HciParseException("Empty LE meta event");
		byte subevent = data[offset];
		switch (subevent) {
		case ADVERTISING_REPORT_SUBEVENT:
			// Skips the code byte, so the report parser starts at Num_Reports with one byte less
			// of length.
			return AdvertisingReportEvent.parseAdvertisingReport(data, offset + 1, length - 1);
		default:
			throw new HciParseException("Unknown LE meta event: " + subevent);
		}
	}

}
