/*
 * Shares the sightings list between the platform callback threads, which append to it, and the
 * batching thread, which drains it, with every access locking the list. scanThread also serves as
 * the run flag. run loops only while that field still names the current thread, so onStop clearing
 * it and interrupting ends the loop at a sleep or at the next check.
 */
package hk.calvonor.cecid.arcturus.reader.scan;

import hk.calvonor.cecid.arcturus.ble.Aggregation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the profiles whose platform scan reports one sighting at a time (the Android and
 * Samsung stacks). The platform scan runs from onStart to onStop, and a thread cuts it into
 * batches: it waits scanDuration, aggregates the sightings per address by mode (as the HCI
 * ScanThread does), hands the batch on through publishReadings and idles for idleDuration.
 * Sightings that come while it idles go into the next batch. The platform scan is not restarted
 * for every window, because Android ignores an app's scan starts beyond five in 30 seconds.
 */
abstract class PeriodicScanProfile extends TagScanner implements Runnable
{
	private final List sightings = new ArrayList();

	private volatile Thread scanThread;

	protected abstract void startPlatformScan();

	protected abstract void stopPlatformScan();

	/**
	 * Called by the platform callbacks for each device seen; kept only while scanning.
	 */
	protected void addSighting( BleDevice device )
	{
		synchronized ( sightings ) {
			// Sightings that arrive after stopping are dropped, so late callbacks cannot seed the
			// next scan.
			if ( started ) {
				sightings.add( device );
			}
		}
	}

	public void onStart()
	{
		synchronized ( sightings ) {
			// Cleared before the platform scan starts, so leftovers from an earlier scan never
			// reach the first batch.
			sightings.clear();
		}
		startPlatformScan();
		scanThread = new Thread( this, "TagScanner" );
		scanThread.start();
	}

	public void onStop()
	{
		Thread thread = scanThread;
		// The field is cleared before the interrupt, so even a thread between sleeps sees it no
		// longer owns the loop and exits.
		scanThread = null;
		if ( thread != null ) {
			thread.interrupt();
		}
		stopPlatformScan();
	}

	protected void release()
	{
		stopScan();
	}

	public void run()
	{
		try {
			while ( scanThread == Thread.currentThread() ) {
				Thread.sleep( getScanDuration() );
				List batch;
				synchronized ( sightings ) {
					// The list is drained and cleared under one lock, so a sighting added by a
					// callback lands either in this batch or the next, never lost.
					batch = aggregate( sightings );
					sightings.clear();
				}
				// Published outside the lock, so platform callbacks are not held up while
				// listeners run.
				publishReadings( batch );
				Thread.sleep( getIdleDuration() );
			}
		}
		catch ( InterruptedException e ) {
			// onStop ends the thread
		}
	}

	/**
	 * DUPLICATE keeps every sighting; MAX keeps the strongest RSSI per address and MEAN averages
	 * them. The advertising data of later sightings is merged into the first.
	 */
	private List aggregate( List batch )
	{
		if ( mode == Aggregation.DUPLICATE ) {
			// A copy, because the source list is cleared right after.
			return new ArrayList( batch );
		}
		// LinkedHashMap keeps addresses in order of first sighting. For example, under MAX,
		// sightings at -70 then -60 for one address leave one reading at -60.
		Map byAddress = new LinkedHashMap();
		for ( Object o : batch ) {
			BleDevice device = (BleDevice) o;
			BleDevice seen = (BleDevice) byAddress.get( device.getAddress() );
			if ( seen == null ) {
				// The first sighting object itself is kept and updated in place with the later
				// ones.
				byAddress.put( device.getAddress(), device );
			}
			else {
				if ( mode == Aggregation.MAX ) {
					seen.setRssi( Math.max( seen.getRssi(), device.getRssi() ) );
				}
				else {
					seen.addSample( device.getRssi() );
				}
				// A first sighting with null EirData keeps none; later data is then not merged in.
				if ( seen.getEirData() != null ) {
					seen.getEirData().merge( device.getEirData() );
				}
			}
		}
		return new ArrayList( byAddress.values() );
	}
}
