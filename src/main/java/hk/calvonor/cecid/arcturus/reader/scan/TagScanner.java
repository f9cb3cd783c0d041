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
import java.util.Iterator;
import java.util.List;

/**
 * Base for the vendor-specific BLE scanners. One process-wide instance comes from getInstance, and
 * start and stop use the started flag to pair onStart with onStop.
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
			BluetoothVendor profile = BluetoothVendor.None;
			// The order of BluetoothVendor.values() decides precedence. Throwable is caught so
			// that missing-class errors also move on to the next vendor. If no stack class loads,
			// the None profile is used.
			for ( final BluetoothVendor v : BluetoothVendor.values() ) {

				try {
					Class.forName(v.getStackClassName());
					profile = v;
					Log.d(LOG_TAG, "GetItem for : " + v.getStackClassName());
					break;
				}
				catch ( Throwable e ) {
					Log.d(LOG_TAG, "Cannot GetItem" + e + " : " + v.getStackClassName());
				}
			}

			try {

				Log.d(LOG_TAG, "TagScanner1");
				Class scannerClass = profile.getProfileClass();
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

	public boolean start()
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

	public boolean stop()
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
