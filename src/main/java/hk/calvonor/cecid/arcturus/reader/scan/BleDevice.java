package hk.calvonor.cecid.arcturus.reader.scan;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ble.EirData;
import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.hci.ble.AdvertisingReport;
import hk.calvonor.cecid.arcturus.v.ByteUtils;

import java.util.Locale;

public class BleDevice {

	public static final byte PUBLIC_ADDRESS_TYPE = 0x00;
	public static final byte RANDOM_ADDRESS_TYPE = 0x01;

	private static final String TAG = "BleDevice";
	private byte[] address;
	private byte addressType;
	private String addressString;
	private float rssiSum;
	private int sampleCount;
	private EirData gapData;

	public BleDevice(AdvertisingReport report) {
		this(report.getAddress(), report.getAddressType(), report.getData(), report.getRssi());
	}

	/**
	 * A device seen in a scan: its address in display order (the tag id), its advertising data
	 * and the RSSI of the sighting.
	 */
	public BleDevice(byte[] address, byte addressType, byte[] data, float rssi) {
		this.address = address;
		this.addressString = ByteUtils.bytesToHex(address, ':');
		this.addressType = addressType;
		Log.d(TAG, addressString + " GAP Data: " + ByteUtils.bytesToSpacedHex(data));
		try {
			gapData = EirData.parse(data);
			Log.d(TAG, "GAP data (parsed): " + gapData);
		} catch (HciParseException e) {
			// GAP data stays null when it cannot be parsed
		}
		addSample(rssi);
	}

	public void addSample(float rssiSample) {
		rssiSum += rssiSample;
		sampleCount++;
	}

	public void setAddress(byte[] address) {
		this.address = address;
	}

	/**
	 * The 6-byte address in display order, which is the tag id.
	 */
	public byte[] getAddressBytes() {
		return address;
	}

	public String getAddress() {
		return addressString;
	}

	public void setRssi(float rssi) {
		this.rssiSum = rssi;
		this.sampleCount = 1;
	}

	public byte getAddressType() {
		return addressType;
	}

	public float getRssi() {
		return rssiSum / sampleCount;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public EirData getEirData() {
		return gapData;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "%s RSSI %.1f (%d samples) %s", addressString, getRssi(), sampleCount, gapData);
	}

}
