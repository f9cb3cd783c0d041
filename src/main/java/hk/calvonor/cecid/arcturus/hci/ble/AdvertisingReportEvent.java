/*
 * Turns the parameter bytes of an advertising report sub-event into an AdvertisingReport by
 * reading the fixed fields in order, reversing the address and copying Data out of the buffer.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import hk.calvonor.cecid.arcturus.ble.HciParseException;

/**
 * LE Advertising Report sub-event (0x02) of the LE Meta event. Its parameters are
 * Num_Reports, then per report: Event_Type, Address_Type, Address (6 bytes, least significant
 * first), Length_Data, Data, RSSI (int8). A scan reads one report per event, so the first report
 * is the one kept.
 */
public class AdvertisingReportEvent extends LeMetaEvent {

	/** Event_Type, Address_Type, Address, Length_Data and RSSI: the bytes around Data. */
	private static final int REPORT_FIXED_LENGTH = 1 + 1 + 6 + 1 + 1;

	private AdvertisingReport report;

	protected AdvertisingReportEvent(AdvertisingReport report) {
		this.report = report;
	}

	/**
	 * Parses the sub-event parameters: data[offset] is Num_Reports, and length counts the bytes
	 * from there.
	 */
	public static AdvertisingReportEvent parseAdvertisingReport(byte[] data,
			int offset, int length) throws HciParseException {
		// Num_Reports plus the ten fixed bytes must be present; Num_Reports is read as a signed
		// byte, so 0 and any count above 127 are both refused.
		if (length < 1 + REPORT_FIXED_LENGTH || data[offset] < 1)
			throw new HciParseException("No advertising report");
		int end = offset + length;
		offset++; // Num_Reports
		byte eventType = data[offset++];
		byte addressType = data[offset++];
		// The address comes least significant byte first; it is kept in display order
		// (00:1B:C5:07:13:91), the order of the tag ids.
		byte[] address = new byte[6];
		for (int i = address.length - 1; i >= 0; i--)
			address[i] = data[offset++];
		// Masking reads Length_Data as 0 to 255 instead of as a negative byte.
		int dataLength = data[offset++] & 0xFF;
		// Data and the RSSI byte after it must fit before end. With length 11 the fixed fields end
		// at offset+10, so Length_Data 1 needs offset+12 and is refused, while length 12 passes.
		if (offset + dataLength + 1 > end)
			throw new HciParseException("Advertising data too short");
		byte[] reportData = new byte[dataLength];
		System.arraycopy(data, offset, reportData, 0, dataLength);
		offset += dataLength;
		byte rssi = data[offset];
		return new AdvertisingReportEvent(new AdvertisingReport(eventType,
				addressType, address, reportData, rssi));
	}

	public AdvertisingReport getReport() {
		return report;
	}

}
