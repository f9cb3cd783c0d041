/*
 * Connects TagScanner to the process-wide AsyncBleAdapter, registering this object as its listener
 * in the constructor. onStart copies the scan window, pause and aggregation mode into the adapter
 * before starting it. Every batch the adapter reports through onDevicesFound goes straight to
 * publishReadings, since the adapter does its own batching.
 */
package hk.calvonor.cecid.arcturus.reader.scan;

import android.content.Context;

import com.stericson.RootTools.exceptions.RootDeniedException;

import hk.calvonor.cecid.arcturus.hci.ble.AsyncBleAdapter;
import hk.calvonor.cecid.arcturus.hci.ble.ScanListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Scans through MediaTek's engineer-mode HCI access (AsyncBleAdapter over BtTest), which needs
 * root to open /dev/stpbt. The adapter's thread scans for the scan window, aggregates by mode and
 * pauses; each batch it reports (BleDevice readings) is filtered and handed on.
 */
public class MtkTestProfile extends TagScanner implements ScanListener
{
	private final AsyncBleAdapter adapter;

	/**
	 * Fails when root is denied or the HCI device cannot be opened; TagScanner.getInstance then
	 * has no scanner.
	 */
	public MtkTestProfile( Context context )
	    throws RootDeniedException, IOException, InterruptedException, TimeoutException
	{
		adapter = AsyncBleAdapter.getAsyncInstance();
		adapter.addListener( this );
	}

	public boolean isAvailable()
	{
		return enabled && adapter.isInitialized();
	}

	public void onStart()
	{
		// The settings are applied before startScan so that the first window already uses them.
		adapter.setScanWindow( getScanDuration() );
		adapter.setScanPause( getIdleDuration() );
		adapter.setScanMode( mode );
		adapter.startScan();
	}

	public void onStop()
	{
		adapter.stopScan();
	}

	/**
	 * The adapter is shared by the process and stays open for the next scanner.
	 */
	protected void release()
	{
		stopScan();
		// Removing the listener keeps the shared adapter from calling this released scanner again.
		adapter.removeListener( this );
	}

	public void onDevicesFound( List newDevices )
	{
		publishReadings( newDevices );
	}
}
