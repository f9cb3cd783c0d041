/*
 * Scans repeatedly in the background instead of blocking the caller. The constructor starts a
 * ScanThread, which repeats a cycle: enable scanning, wait scanWindow ms, disable and drain the
 * reports, hand any non-empty batch to the registered ScanListeners, then wait scanPause ms.
 * startScan, stopScan and destroy only change flags on that thread, and scanMode chooses how
 * repeat sightings within a cycle are folded together. The command arrays are the static ones
 * inherited from BleAdapter, so the setters here change them for every adapter.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import android.util.Log;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import hk.calvonor.cecid.arcturus.ble.Aggregation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class AsyncBleAdapter extends BleAdapter {

	private static final String TAG = "AsyncBleAdapter";

	/**
	 * Kept apart from BleAdapter's own singleton, so getInstance and getAsyncInstance return
	 * different objects.
	 */
	private static AsyncBleAdapter asyncInstance;
	private ScanThread scanThread;
	/**
	 * The scan thread reads this for each report: DUPLICATE passes every report through, MAX keeps
	 * the strongest RSSI per address, and any other value averages the RSSI.
	 */
	Aggregation scanMode = Aggregation.DUPLICATE;
	/**
	 * Milliseconds each cycle scans before disabling; with 0 or less the wait is skipped and the
	 * cycle disables at once.
	 */
	long scanWindow = 1000;
	/**
	 * Milliseconds to idle between cycles; the pause is taken only when this is above 0.
	 */
	long scanPause = 0;
	/**
	 * Raw list of ScanListener objects, iterated on the scan thread after each cycle.
	 */
	List listeners = new ArrayList();

	public static BleAdapter getAdapter() throws RootDeniedException,
			IOException, InterruptedException, TimeoutException {
		return getAsyncInstance();
	}

	public static AsyncBleAdapter getAsyncInstance() throws RootDeniedException,
			IOException, InterruptedException, TimeoutException {
		if (asyncInstance == null) {
			// When the device node is not readable and writable by others, its permissions are
			// widened through a root shell, waiting up to 5000 ms, before the first instance is
			// built.
			if (!isDeviceReady()) {
				RootTools.getShell(true).add(
						new CommandCapture(0, "chmod 666 /dev/stpbt"))
						.waitForFinish(5000);
			}
			asyncInstance = new AsyncBleAdapter();
		}
		// This runs on every call, so a later call retries an init that failed.
		if (!asyncInstance.isInitialized())
			asyncInstance.init();
		return asyncInstance;
	}

	protected AsyncBleAdapter() {
		// The thread starts at once and sleeps on its own monitor until startScan is called.
		scanThread = new ScanThread(this);
		scanThread.start();
	}

	public void setScanWindow(long scanWindow) {
		synchronized (this) {
			this.scanWindow = scanWindow;
		}
	}

	public void setScanMode(Aggregation scanMode) {
		this.scanMode = scanMode;
	}

	@Override
	public void setLeScanInterval(short leScanInterval) {
		if (leScanInterval < 4 || leScanInterval > 16384)
			throw new IllegalArgumentException("Out of range");
		if (leScanInterval != this.leScanInterval) {
			this.leScanInterval = leScanInterval;
			SET_SCAN_PARAMS_COMMAND[SCAN_INTERVAL_HIGH_INDEX] = (char) (byte) (leScanInterval >> 8);
			SET_SCAN_PARAMS_COMMAND[SCAN_INTERVAL_LOW_INDEX] = (char) (byte) (leScanInterval & 0xFF);
		}
	}

	@Override
	public void setFilterByType(boolean filterByType) {
		if (filterByType != this.filterByType) {
			this.filterByType = filterByType;
			SET_SCAN_PARAMS_COMMAND[SCAN_TYPE_INDEX] = filterByType ? (char) 0x01
					: 0x00;
		}
	}

	/**
	 * A listener already in the list is refused and false is returned, so each listener is called
	 * at most once per batch.
	 */
	public boolean addListener(ScanListener listener) {
		if (!listeners.contains(listener))
			return listeners.add(listener);
		return false;
	}

	public void setScanPause(long scanPause) {
		synchronized (this) {
			this.scanPause = scanPause;
		}
	}

	@Override
	public void setLeScanWindow(short leScanWindow) {
		if (leScanWindow < 4 || leScanWindow > 16384)
			throw new IllegalArgumentException("Out of range");
		if (leScanWindow != this.leScanWindow) {
			this.leScanWindow = leScanWindow;
			SET_SCAN_PARAMS_COMMAND[SCAN_WINDOW_HIGH_INDEX] = (char) (byte) (leScanWindow >> 8);
			SET_SCAN_PARAMS_COMMAND[SCAN_WINDOW_LOW_INDEX] = (char) (byte) (leScanWindow & 0xFF);
		}
	}

	@Override
	public void setFilterDuplicates(boolean filterDuplicates) {
		if (filterDuplicates != this.filterDuplicates) {
			this.filterDuplicates = filterDuplicates;
			char filterValue = filterDuplicates ? (char) 0x01 : 0x00;
			SET_SCAN_ENABLE_COMMAND[FILTER_DUPLICATES_INDEX] = filterValue;
			SCAN_DISABLE_COMMAND[FILTER_DUPLICATES_INDEX] = filterValue;
		}
	}

	@Override
	public boolean init() {
		// initialized becomes true only when BtTest.init returns 0.
		return this.initialized = (btTest.init() == 0);
	}

	public boolean removeListener(ScanListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public boolean isFilterByType() {
		return filterByType;
	}

	@Override
	public boolean isFilterDuplicates() {
		return filterDuplicates;
	}

	@Override
	public short getLeScanInterval() {
		return leScanInterval;
	}

	@Override
	public short getLeScanWindow() {
		return leScanWindow;
	}

	public long getScanWindow() {
		synchronized (this) {
			return scanWindow;
		}
	}

	public long getScanPause() {
		synchronized (this) {
			return scanPause;
		}
	}

	public void startScan() {
		scanThread.startScan();
	}

	public void stopScan() {
		scanThread.stopScan();
	}

	@Override
	public void reset() {
		// Runs on the caller's thread, not the scan thread, and does not take the scan thread's
		// monitor.
		scanThread.reset();
	}

	@Override
	public void destroy() {
		Log.d(TAG, "Destroying...");
		// Only stops the thread; the thread itself un-initialises BtTest, and does so only when
		// termination arrives during a cycle's scan-window wait.
		scanThread.terminate();
	}

	@Override
	public boolean isBusy() {
		// True from startScan until stopScan, terminate, or a failed scan-parameter or scan-enable
		// command clears it.
		return scanThread.scanning;
	}

}
