package hk.calvonor.cecid.arcturus.reader.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ble.Aggregation;
import hk.calvonor.cecid.arcturus.ble.BluetoothVendor;
import hk.calvonor.cecid.arcturus.reader.scan.filter.NoOpTagFilter;
import hk.calvonor.cecid.arcturus.reader.scan.filter.TagFilter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base for the vendor-specific BLE scanners. One process-wide instance comes from getInstance, and
 * startScan and stopScan use the started flag to pair onStart with onStop.
 */
public abstract class TagScanner
{
	private static final String LOG_TAG = "TagScanner";

	/**
	 * Cleared by destroy, so the next getInstance probes the vendors again and builds a new
	 * scanner.
	 */
	private static TagScanner instance = null;

	protected long scanDuration = 166L;
	protected long idleDuration = 333L;

	protected TagFilter filter;

	protected Aggregation mode;

	protected List listeners;

	protected boolean started;

	protected boolean enabled;

	/**
	 * Set by pauseScan when it stopped a running scan, so that resumeScan restarts only that one.
	 */
	protected boolean paused;

	/**
	 * The readings last handed to the listeners, to tell which addresses are gone in the next batch.
	 */
	private List lastReadings = new ArrayList();

	protected TagScanner()
	{
		filter = new NoOpTagFilter();
		mode = Aggregation.MEAN;

		listeners = new ArrayList();

		started = false;
		enabled = false;
	}

	public static TagScanner getInstance( Context context )
	{
		if ( instance == null ) {

			// Use the first vendor whose Bluetooth stack class can be loaded
			BluetoothVendor vendor = BluetoothVendor.None;
			// The order of BluetoothVendor.values() decides precedence. Throwable is caught so
			// that missing-class errors also move on to the next vendor. If no stack class loads,
			// the None vendor is used.
			for ( final BluetoothVendor v : BluetoothVendor.values() ) {

				try {
					Class.forName(v.getStackClassName());
					vendor = v;
					Log.d(LOG_TAG, "GetItem for : " + v.getStackClassName());
					break;
				}
				catch ( Throwable e ) {
					Log.d(LOG_TAG, "Cannot GetItem" + e + " : " + v.getStackClassName());
				}
			}

			try {

				Log.d(LOG_TAG, "TagScanner1");
				Class scannerClass = vendor.getProfileClass();
				Log.d(LOG_TAG, "TagScanner2");
				Constructor scannerConstructor = scannerClass.getDeclaredConstructor(Context.class);
				Log.d(LOG_TAG, "TagScanner3");

				// The profile class must declare a constructor taking exactly one Context.
				// setAccessible lets a non-public one be used.
				scannerConstructor.setAccessible(true);
				Log.d(LOG_TAG, "TagScanner4");
				instance = (TagScanner) scannerConstructor.newInstance(context);
				Log.d(LOG_TAG, "TagScanner5");
			}
			catch ( Throwable e ) {
				// Any failure leaves instance null. Callers then get null, and the next call tries
				// again.
				Log.d(LOG_TAG, "TagScannerCannot instantiate scanner", e);
			}
		}

		return instance;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean isBluetoothEnabled( Context context )
	{
		boolean result = true;

		// From API 18 the adapter comes from BluetoothManager. Below that, only the Samsung
		// profile checks the default adapter, and any other profile counts as enabled whenever a
		// scanner exists. This branch may create the singleton as a side effect.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
			result = ( ( BluetoothManager ) context.getSystemService( Context.BLUETOOTH_SERVICE ) )
			    .getAdapter().isEnabled();
		}
		else {
			TagScanner scanner = getInstance( context );
			if ( scanner instanceof SamsungGattProfile ) {
				result = BluetoothAdapter.getDefaultAdapter().isEnabled();
			}
			else {
				result = scanner != null;
			}
		}

		return result;
	}

	public abstract void onStop();

	public synchronized void setScanDuration( long duration )
	{
		this.scanDuration = duration;
	}

	public void setMode( Aggregation mode )
	{
		this.mode = mode;
	}

	public synchronized void setFilter( TagFilter filter )
	{
		this.filter = filter;
	}

	public void addListener( final ReaderListener l )
	{
		synchronized ( listeners ) {
			listeners.add( l );
		}
	}

	/**
	 * A listener must not add or remove listeners from inside onReadingsUpdated. The lock is
	 * reentrant, so the change would reach the list mid-iteration and throw
	 * ConcurrentModificationException.
	 */
	protected void notifyListeners( List readings, List removed )
	{
		synchronized ( listeners ) {
			Iterator itr = listeners.iterator();

			while ( itr.hasNext() ) {
				( (ReaderListener)itr.next() ).onReadingsUpdated(readings, removed);
			}
		}
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public synchronized void setIdleDuration( long duration )
	{
		// Zero or negative values are ignored and the previous idle duration is kept.
		if ( duration > 0 ) {
			this.idleDuration = duration;
		}
	}

	public void removeListener( ReaderListener l )
	{
		synchronized ( listeners ) {
			listeners.remove( l );
		}
	}

	public boolean isScanning()
	{
		return started;
	}

	/**
	 * Stops a running scan and remembers it, for example while the screen is off. Returns true if
	 * it stopped one.
	 */
	public boolean pauseScan()
	{
		boolean result = stopScan();
		if ( result ) {
			paused = true;
		}
		return result;
	}

	/**
	 * Restarts the scan that pauseScan stopped, if it is not running again already. Returns true
	 * if it started.
	 */
	public boolean resumeScan()
	{
		boolean result = false;
		if ( paused ) {
			paused = false;
			result = !started && startScan();
		}
		return result;
	}

	/**
	 * Filters one batch of readings (BleDevice) and hands it to the listeners with the readings of
	 * the previous batch whose address is missing now.
	 */
	protected void publishReadings( List readings )
	{
		List filtered = getFilter().filter( readings );
		Set addresses = new HashSet();
		for ( Object r : filtered ) {
			addresses.add( ( (BleDevice) r ).getAddress() );
		}
		List removed = new ArrayList();
		for ( Object r : lastReadings ) {
			if ( !addresses.contains( ( (BleDevice) r ).getAddress() ) ) {
				removed.add( r );
			}
		}
		lastReadings = filtered;
		notifyListeners( filtered, removed );
	}

	public boolean startScan()
	{
		boolean result = false;
		// When the scanner is unavailable, started stays unchanged and onStart is not called.
		if ( isAvailable() ) {
			started = true;
			onStart();
			result = true;
		}
		return result;
	}

	public abstract void onStart();

	public abstract boolean isAvailable();

	protected abstract void release();

	public synchronized long getScanDuration()
	{
		return this.scanDuration;
	}

	public synchronized long getIdleDuration()
	{
		return idleDuration;
	}

	public synchronized TagFilter getFilter()
	{
		return this.filter;
	}

	public void destroy()
	{
		release();
		listeners.clear();
		instance = null;
	}

	public boolean stopScan()
	{
		boolean result = false;
		// Returns false if not started, so onStop runs at most once per successful start.
		if ( started ) {
			this.started = false;
			onStop();
			result = true;
		}
		return result;
	}

}
