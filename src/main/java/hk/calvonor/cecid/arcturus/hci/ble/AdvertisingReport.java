/*
 * Carries one parsed advertising report as fields set once in the constructor; the array getters
 * hand back the stored arrays, not copies, so a caller that changes them changes the report.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

/**
 * One report of an LE Advertising Report event. The event type is 0x00-0x03 for advertising
 * PDUs and 0x04 for a scan response; the address is in display order.
 */
public class AdvertisingReport {

	private final byte eventType;
	private final byte addressType;
	private final byte[] address;
	private final byte[] data;
	/**
	 * Kept as a signed byte, so -60 dBm reads back as -60.
	 */
	private final byte rssi;

	public AdvertisingReport(byte eventType, byte addressType, byte[] address,
			byte[] data, byte rssi) {
		this.eventType = eventType;
		this.addressType = addressType;
		this.address = address;
		this.data = data;
		this.rssi = rssi;
	}

	public byte getEventType() {
		return eventType;
	}

	public byte getAddressType() {
		return addressType;
	}

	public byte[] getAddress() {
		return address;
	}

	public byte[] getData() {
		return data;
	}

	/** The signal strength in dBm (-127 to 20). */
	public byte getRssi() {
		return rssi;
	}

}
