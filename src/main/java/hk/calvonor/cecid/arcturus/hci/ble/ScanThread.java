/*
 * Background loop behind AsyncBleAdapter. run holds this thread's monitor for its whole life and
 * releases it only inside its wait calls. So startScan, stopScan and terminate, which lock the
 * same object, get in only while the loop is idle, in the scan window or pausing, or before run
 * first takes the monitor. Each cycle sends the scan parameters and the enable command through the
 * adapter, waits scanWindow ms, disables scanning and drains the reports into a batch according to
 * scanMode. Any non-empty batch goes to the adapter's listeners on this thread.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ble.Aggregation;
import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ScanThread extends Thread {

	private static final String TAG = "ScanThread";
	/**
	 * AsyncBleAdapter.isBusy reads this without taking the monitor.
	 */
	boolean scanning = false;
	/**
	 * Only terminate clears this; once it is false the thread leaves run and cannot be started
	 * again.
	 */
	private boolean running = true;
	final AsyncBleAdapter adapter;

	public ScanThread(AsyncBleAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * notify wakes the idle wait in run; a call made while already scanning is only logged.
	 */
	public void startScan() {
		synchronized (this) {
			if (running && !scanning) {
				scanning = true;
				notify();
				Log.i(TAG, "Started");
			} else
				Log.i(TAG, "Already started");
		}
	}

	/**
	 * Cuts a scan-window or pause wait short. After a scan-window wait the current cycle still
	 * disables scanning and reports its batch before the loop ends.
	 */
	public void stopScan() {
		synchronized (this) {
			if (running && scanning) {
				scanning = false;
				notify();
				Log.i(TAG, "Stopped");
			}
		}
	}

	/**
	 * Runs on the caller's thread and restarts BtTest through the adapter's fields, setting
	 * adapter.initialized from the new init result.
	 */
	public void reset() {
		CommandCompleteEvent event = (CommandCompleteEvent) adapter
				.sendCommand(AsyncBleAdapter.RESET_COMMAND,
						CommandCompleteEvent.class);
		if (event instanceof CommandCompleteEvent)
			Log.d(TAG, "Reset complete, status = " + event.getStatus());
		adapter.btTest.unInit();
		adapter.initialized = (adapter.btTest.init() == 0);
	}

	/**
	 * Also clears scanning so the inner loop ends; run un-initialises BtTest only when this
	 * arrives during the scan-window wait.
	 */
	public void terminate() {
		synchronized (this) {
			scanning = false;
			running = false;
			notify();
		}
	}

	@Override
	public void run() {
		synchronized (this) {
			while (running) {
				try {
					// a scan asked for before this thread first waits is not waited for
					if (!scanning)
						wait();
				} catch (InterruptedException e) {
				}
				while (running && scanning) {
					HciEvent event = adapter.sendCommand(AsyncBleAdapter.SET_SCAN_PARAMS_COMMAND,
							CommandCompleteEvent.class);
					// A failed command ends scanning, so the thread returns to the idle wait until
					// startScan is called again.
					if (event == null) {
						Log.e(TAG, "Set scan param return null");
						scanning = false;
						break;
					}
					event = adapter.sendCommand(AsyncBleAdapter.SET_SCAN_ENABLE_COMMAND,
							CommandCompleteEvent.class);
					if (event == null) {
						Log.e(TAG, "Set scan enable return null");
						scanning = false;
						break;
					}
					// Waiting here releases the monitor, which lets stopScan or terminate get in;
					// with 0 or less, scanning is disabled at once.
					if (adapter.scanWindow > 0) {
						try {
							wait(adapter.scanWindow);
						} catch (InterruptedException e) {
						}
					}
					try {
						event = AsyncBleAdapter
								.parseEvent(adapter.btTest
										.sendHciCommand(AsyncBleAdapter.SCAN_DISABLE_COMMAND));
						Map scanMap = new LinkedHashMap();
						List newDevices = new ArrayList();
						while (event instanceof AdvertisingReportEvent) {
							AdvertisingReportEvent scanEvent = (AdvertisingReportEvent) event;
							AdvertisingReport report = scanEvent.getReport();
							if (!adapter.filterByType || report.getEventType() == 0x04) {
								BleDevice device = new BleDevice(
										scanEvent.getReport());
								// In DUPLICATE mode each kept report becomes its own entry, so one
								// address can appear many times in a batch.
								if (adapter.scanMode == Aggregation.DUPLICATE)
									newDevices.add(device);
								else {
									BleDevice scanned = (BleDevice) scanMap
											.get(device.getAddress());
									if (scanned == null)
										scanMap.put(device.getAddress(),
												device);
									else {
										// MAX keeps one sample at the stronger RSSI: sightings at
										// -70 and -60 give -60 with a count of 1, where averaging
										// would give -65 over 2.
										if (adapter.scanMode == Aggregation.MAX)
											scanned.setRssi(Math.max(
													scanned.getRssi(),
													device.getRssi()));
										else
											scanned.addSample(device.getRssi());
										scanned.getEirData().merge(
												device.getEirData());
									}
								}
							}
							event = AsyncBleAdapter.parseEvent(adapter.btTest
									.hciReadEvent());
						}
						if (event instanceof CommandCompleteEvent)
							Log.d(TAG, event.toString());
						// When running is false here, the listeners are skipped and BtTest is
						// un-initialised instead.
						if (running) {
							// Modes other than DUPLICATE publish the map's values, one per address
							// in first-seen order; newDevices is a new list each cycle.
							if (adapter.scanMode != Aggregation.DUPLICATE) {
								newDevices.clear();
								newDevices.addAll(scanMap.values());
							}
							if (!newDevices.isEmpty()) {
								Iterator it = adapter.listeners.iterator();
								while (it.hasNext()) {
									((ScanListener) it.next())
											.onDevicesFound(newDevices);
								}
							}
							// The pause is skipped once scanning has been cleared, so a stopScan
							// during the window ends the loop without pausing.
							if (scanning && adapter.scanPause > 0) {
								try {
									wait(adapter.scanPause);
								} catch (InterruptedException e) {
								}
							}

						} else {
							if (adapter.initialized)
								adapter.btTest.unInit();
						}
					} catch (HciParseException e) {
						// A parse error drops this cycle's batch; while still running and
						// scanning, the loop starts the next cycle at once, with no pause.
						Log.e(TAG, "Scan error", e);
					}
				}
			}
		}
	}
}
