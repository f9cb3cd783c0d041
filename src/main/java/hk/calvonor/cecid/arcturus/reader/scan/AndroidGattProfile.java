/*
 * Feeds PeriodicScanProfile from the platform LE scanner. startPlatformScan starts one unfiltered,
 * low-latency scan, and every result delivered to the callback becomes a BleDevice passed to
 * addSighting. stopPlatformScan stops that scan with the same callback object. The scanner field
 * is non-null only while a scan has started successfully, so stop can be called any number of
 * times. Batching and aggregation are left to the base class.
 */
package hk.calvonor.cecid.arcturus.reader.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import hk.calvonor.cecid.arcturus.v.ByteUtils;

import java.nio.ByteOrder;
import java.util.List;

/**
 * Scans with the platform's BluetoothLeScanner (API 21 and up). Each scan result becomes a
 * BleDevice whose address, in display order, is the tag id.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AndroidGattProfile extends PeriodicScanProfile
{
	private static final String LOG_TAG = "AndroidGattProfile";

	/**
	 * Null when the system has no Bluetooth service; isAvailable then reports false, and
	 * startPlatformScan must not be reached.
	 */
	private final BluetoothAdapter adapter;

	/**
	 * Set only between a successful start and the next stop.
	 */
	private BluetoothLeScanner scanner;

	/**
	 * One callback instance for the object's life, because stopScan finds the scan to stop by this
	 * same callback.
	 */
	private final ScanCallback callback = new ScanCallback()
	{
		@Override
		public void onScanResult( int callbackType, ScanResult result )
		{
			addSighting( toDevice( result ) );
		}

		@Override
		public void onBatchScanResults( List<ScanResult> results )
		{
			for ( ScanResult result : results ) {
				addSighting( toDevice( result ) );
			}
		}

		@Override
		public void onScanFailed( int errorCode )
		{
			Log.w( LOG_TAG, "Scan failed, error " + errorCode );
		}
	};

	public AndroidGattProfile( Context context )
	{
		BluetoothManager manager = (BluetoothManager) context.getSystemService( Context.BLUETOOTH_SERVICE );
		adapter = ( manager == null ) ? null : manager.getAdapter();
	}

	public boolean isAvailable()
	{
		return enabled && ( adapter != null ) && adapter.isEnabled();
	}

	protected void startPlatformScan()
	{
		// The platform returns no scanner while Bluetooth is off, in which case no scan runs and
		// no sightings arrive.
		scanner = adapter.getBluetoothLeScanner();
		if ( scanner != null ) {
			// Low latency, since a batch lasts only scanDuration plus idleDuration
			ScanSettings settings = new ScanSettings.Builder()
			    .setScanMode( ScanSettings.SCAN_MODE_LOW_LATENCY ).build();
			try {
				// Null filters report every advertising device; filtering happens later, in the
				// scanner's own filter.
				scanner.startScan( null, settings, callback );
			}
			catch ( SecurityException e ) {
				Log.e( LOG_TAG, "No permission to scan", e );
				// Cleared so that stopPlatformScan does not try to stop a scan that never started.
				scanner = null;
			}
		}
	}

	protected void stopPlatformScan()
	{
		if ( scanner != null ) {
			try {
				scanner.stopScan( callback );
			}
			catch ( RuntimeException e ) {
				// Bluetooth turned off or the permission was withdrawn: the scan has ended anyway
				Log.w( LOG_TAG, "Cannot stop the scan", e );
			}
			// Cleared even when stopScan threw, so a later stop does nothing.
			scanner = null;
		}
	}

	private static BleDevice toDevice( ScanResult result )
	{
		BluetoothDevice device = result.getDevice();
		ScanRecord record = result.getScanRecord();
		// The platform tells the address type from API 35 on; before that it is taken as public
		byte addressType = ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM )
		    ? (byte) device.getAddressType() : BleDevice.PUBLIC_ADDRESS_TYPE;
		// The "AA:BB:..." text address is parsed in big-endian order. A result with no scan record
		// gets empty advertising bytes rather than null.
		return new BleDevice( ByteUtils.parseMacAddress( device.getAddress(), ByteOrder.BIG_ENDIAN ),
		    addressType, ( record == null ) ? new byte[0] : record.getBytes(), result.getRssi() );
	}
}
