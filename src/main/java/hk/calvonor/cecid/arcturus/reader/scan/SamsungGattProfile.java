/*
 * Feeds PeriodicScanProfile from discovery broadcasts. startPlatformScan registers a receiver for
 * found devices and for the end of discovery, then starts LE discovery by reflection. Each found
 * device becomes a sighting, and each discovery end starts another discovery while scanning.
 * stopPlatformScan unregisters the receiver and cancels discovery.
 */
package hk.calvonor.cecid.arcturus.reader.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import hk.calvonor.cecid.arcturus.v.ByteUtils;

import java.nio.ByteOrder;

/**
 * Scans on Samsung phones older than Android 4.3 that carry Samsung's BLE stack
 * (com.samsung.bluetoothle): its hidden BluetoothAdapter.startLeDiscovery, called by reflection,
 * reports LE devices as ACTION_FOUND broadcasts with their RSSI. Those broadcasts carry no
 * advertising data, so these readings have an empty EirData.
 */
public class SamsungGattProfile extends PeriodicScanProfile
{
	private static final String LOG_TAG = "SamsungGattProfile";

	private final Context context;

	private final BluetoothAdapter adapter;

	/**
	 * Guards unregisterReceiver, which throws for a receiver that is not registered.
	 */
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context c, Intent intent )
		{
			if ( BluetoothDevice.ACTION_FOUND.equals( intent.getAction() ) ) {
				BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );
				// A broadcast without an RSSI extra gives Short.MIN_VALUE, -32768, and that number
				// is passed on as the reading's RSSI.
				short rssi = intent.getShortExtra( BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE );
				// The broadcast gives no address type, so public is assumed.
				addSighting( new BleDevice( ByteUtils.parseMacAddress( device.getAddress(), ByteOrder.BIG_ENDIAN ),
				    BleDevice.PUBLIC_ADDRESS_TYPE, new byte[0], rssi ) );
			}
			else if ( started ) {
				// A discovery ends by itself after a while: start the next one while scanning
				startLeDiscovery();
			}
		}
	};

	public SamsungGattProfile( Context context )
	{
		this.context = context;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public boolean isAvailable()
	{
		// getDefaultAdapter is null on a device without Bluetooth.
		return enabled && ( adapter != null ) && adapter.isEnabled();
	}

	protected void startPlatformScan()
	{
		IntentFilter filter = new IntentFilter( BluetoothDevice.ACTION_FOUND );
		filter.addAction( BluetoothAdapter.ACTION_DISCOVERY_FINISHED );
		context.registerReceiver( receiver, filter );
		registered = true;
		startLeDiscovery();
	}

	protected void stopPlatformScan()
	{
		if ( registered ) {
			context.unregisterReceiver( receiver );
			registered = false;
		}
		// Cancelled even when the receiver was not registered.
		adapter.cancelDiscovery();
	}

	private void startLeDiscovery()
	{
		try {
			// Any failure, such as the method being absent on a stack without it, is only logged,
			// and the scan then yields no sightings.
			adapter.getClass().getMethod( "startLeDiscovery" ).invoke( adapter );
		}
		catch ( Exception e ) {
			Log.e( LOG_TAG, "Cannot start LE discovery", e );
		}
	}
}
