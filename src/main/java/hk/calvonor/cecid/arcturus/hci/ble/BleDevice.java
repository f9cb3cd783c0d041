package hk.calvonor.cecid.arcturus.hci.ble;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ble.EirData;
import hk.calvonor.cecid.arcturus.ble.HciParseException;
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
		this.address = report.getAddress();
		this.addressString = ByteUtils.bytesToHex(address, ':');
		this.addressType = report.getAddressType();
		Log.d(TAG, addressString + " GAP Data: " + ByteUtils.bytesToSpacedHex(report.getData()));
		try {
			gapData = EirData.parse(report.getData());
			Log.d(TAG, "GAP data (parsed): " + gapData);
		} catch (HciParseException e) {
			// GAP data stays null when it cannot be parsed
		}
		addSample(report.getRssi());
	}

	public void addSample(float rssiSample) {
		rssiSum += rssiSample;
		sampleCount++;
	}

	public void setAddress(byte[] address) {
		this.address = address;
	}

	public byte[] getAddress() {
		return address;
	}

	public String getAddressString() {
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

	public EirData getGapData() {
		return gapData;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "", addressString, getRssi(), sampleCount, gapData);
	}

}
