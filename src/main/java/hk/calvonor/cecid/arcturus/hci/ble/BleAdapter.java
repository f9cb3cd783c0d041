/*
 * Drives a Bluetooth LE scan by writing raw HCI commands through BtTest and parsing the replies
 * into HciEvent objects. scan blocks the caller: it sets the scan parameters, enables scanning and
 * waits the given time on this object's monitor. It then disables scanning and drains the
 * advertising reports, merging them per device address. The command arrays are static and the
 * setters edit them in place, so the settings are shared by every adapter, including
 * AsyncBleAdapter and its ScanThread. getInstance builds one instance lazily, first making the
 * device node accessible if needed.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import android.util.Log;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;
import com.mediatek.engineermode.bluetooth.BtTest;

import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.ble.Packet;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;
import hk.calvonor.cecid.arcturus.v.ByteUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class BleAdapter {

	protected static final String EMPTY = "";
	/**
	 * First byte of every command array; HciPacketParser names the same value COMMAND_PACKET.
	 */
	protected static final char COMMAND_INDICATOR = 0x01;
	
	protected static final int PACKET_LENGTH = 9;
	
	/**
	 * Positions within SET_SCAN_PARAMS_COMMAND; the 16-bit values are stored low byte first.
	 */
	protected static final int SCAN_TYPE_INDEX = 4;
	protected static final int SCAN_INTERVAL_LOW_INDEX = 5;
	protected static final int SCAN_INTERVAL_HIGH_INDEX = 6;
	protected static final int SCAN_WINDOW_LOW_INDEX = 7;
	protected static final int SCAN_WINDOW_HIGH_INDEX = 8;
	/**
	 * This is a position in SET_SCAN_ENABLE_COMMAND and SCAN_DISABLE_COMMAND, not in the
	 * scan-parameter array.
	 */
	protected static final int FILTER_DUPLICATES_INDEX = 5;

	private static final String TAG = "BleAdapter";

	private static BleAdapter instance;

	/**
	 * Set for the whole of scan and reset, and read through the synchronized isBusy.
	 */
	protected boolean busy = false;

	protected static final char[] RESET_COMMAND = { COMMAND_INDICATOR, 0x03, 0x0C, 0x00 };

	protected static final char[] EMPTY_COMMAND = {};

	protected boolean filterByType = true;

	protected boolean filterDuplicates = true;

	/**
	 * The default 16 (0x10) matches the bytes already at the interval and window positions of
	 * SET_SCAN_PARAMS_COMMAND.
	 */
	protected short leScanInterval = 16;

	protected short leScanWindow = 16;

	/**
	 * The array starts in agreement with the fields above: 0x01 at SCAN_TYPE_INDEX for
	 * filterByType, and 0x10 at the interval and window positions. The setters write a byte only
	 * when the field changes, so field and array must stay in step.
	 */
	protected static final char[] SET_SCAN_PARAMS_COMMAND = {
			COMMAND_INDICATOR, 0x0B, 0x20, 0x07, 0x01, 0x10, 0x00, 0x10,
			0x00, 0x00, 0x00 };

	/**
	 * The 0x01 at FILTER_DUPLICATES_INDEX matches filterDuplicates starting as true.
	 */
	protected static final char[] SET_SCAN_ENABLE_COMMAND = {
			COMMAND_INDICATOR, 0x0C,
			0x20, 0x02, 0x01, 0x01 };

	/**
	 * Differs from the enable array only at index 4, and carries the same duplicate-filter byte.
	 */
	protected static final char[] SCAN_DISABLE_COMMAND = { 
			COMMAND_INDICATOR, 0x0C,
			0x20, 0x02, 0x00, 0x01 };

	protected static final char[] CREATE_CONNECTION_COMMAND = { COMMAND_INDICATOR,
			0x0D, 0x20, 0x19,
			0x10, 0x00,
			0x10, 0x00,
			0x01, 0x00,
			0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF,
			0x00,
			0x50, 0x00,
			0x20, 0x03,
			0x00, 0x00,
			0xE8, 0x03,
			0x00, 0x00,
			0x00, 0x00
	};

	protected static final char[] DISCONNECT_COMMAND = { COMMAND_INDICATOR, 0x06, 0x01, 0x00, 0x00, 0x13 };

	/**
	 * All HCI traffic goes through this object; init, reset and destroy start and stop it.
	 */
	protected BtTest btTest = new BtTest();

	protected boolean initialized = false;

	/**
	 * Decodes one raw reply, whose first byte is the packet type, and accepts only HciEvent
	 * results. A parse failure is logged with a hex dump and rethrown. Any other result, including
	 * null for a null reply, becomes a new HciParseException, so this method never returns null.
	 */
	protected static HciEvent parseEvent(char[] chars) throws HciParseException {
		try {
			Packet packet = HciPacketParser.parse(ByteUtils.charsToBytes(chars));
			if (packet instanceof HciEvent)
				return (HciEvent) packet;
		} catch (HciParseException e) {
			Log.e(TAG, "Error parsing: " + ByteUtils.charsToSpacedHex(chars), e);
			throw e;
		}
		Log.e(TAG, "Error: not HciEvent");
		throw new HciParseException("Not HciEvent");
	}

	protected BleAdapter() {
		Log.d(TAG, "Initialized");
	}

	/**
	 * init runs again on each call while initialized is false, so a call after destroy
	 * re-initialises the same instance.
	 */
	public static BleAdapter getInstance() throws RootDeniedException,
			IOException, InterruptedException, TimeoutException {
		if (instance == null) {
			if (!isDeviceReady()) {
				RootTools.getShell(true).add(
						new CommandCapture(0, "chmod 666 /dev/stpbt"))
						.waitForFinish(5000);
			}
			instance = new BleAdapter();
		}
		if (!instance.isInitialized())
			instance.init();
		return instance;
	}

	/**
	 * Runs ls -l on the node and reads the first 9 characters of its output, where indices 7 and 8
	 * are the read and write bits for others. Any exception, or fewer than 9 characters read,
	 * gives false.
	 */
	protected static boolean isDeviceReady() {
		Process process;
		boolean success = false;
		try {
			process = Runtime.getRuntime().exec("/system/bin/ls -l /dev/stpbt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			char[] line = new char[9];
			int count = reader.read(line);
			reader.close();
			process.waitFor();
			if (count == line.length && line[7] == 'r' && line[8] == 'w')
				success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Sends the command, then keeps reading events until one whose class is exactly expected
	 * arrives; subclasses do not count, and other events are skipped. Returns null if the first
	 * reply fails to parse. If a later read fails, the last event parsed is returned even though
	 * its class is not the expected one.
	 */
	protected HciEvent sendCommand(char[] command, Class expected) {
		HciEvent event = null;
		try {
			event = parseEvent(btTest.sendHciCommand(command));
			while (event != null
					&& !event.getClass().equals(expected))
				event = parseEvent(btTest.hciReadEvent());
		} catch (HciParseException e) {
			Log.e(TAG, "Parse error", e);
		}
		return event;
	}

	/**
	 * Accepts 4 to 16384 inclusive and writes the value low byte first, so 288 (0x0120) puts 0x20
	 * at the low index and 0x01 at the high index. The controller sees the change only the next
	 * time the array is sent.
	 */
	public void setLeScanInterval(short leScanInterval) {
		if (leScanInterval < 4 || leScanInterval > 16384)
			throw new IllegalArgumentException("Out of range");
		if (leScanInterval != this.leScanInterval) {
			this.leScanInterval = leScanInterval;
			SET_SCAN_PARAMS_COMMAND[SCAN_INTERVAL_HIGH_INDEX] = (char) (byte) (leScanInterval >> 8);
			SET_SCAN_PARAMS_COMMAND[SCAN_INTERVAL_LOW_INDEX] = (char) (byte) (leScanInterval & 0xFF);
		}
	}

	/**
	 * With filterByType set, scan also keeps only reports whose event type is 0x04.
	 */
	public void setFilterByType(boolean filterByType) {
		if (filterByType != this.filterByType) {
			this.filterByType = filterByType;
			SET_SCAN_PARAMS_COMMAND[SCAN_TYPE_INDEX] = filterByType ? (char) 0x01
					: 0x00;
		}
	}

	public void setLeScanWindow(short leScanWindow) {
		if (leScanWindow < 4 || leScanWindow > 16384)
			throw new IllegalArgumentException("Out of range");
		if (leScanWindow != this.leScanWindow) {
			this.leScanWindow = leScanWindow;
			SET_SCAN_PARAMS_COMMAND[SCAN_WINDOW_HIGH_INDEX] = (char) (byte) (leScanWindow >> 8);
			SET_SCAN_PARAMS_COMMAND[SCAN_WINDOW_LOW_INDEX] = (char) (byte) (leScanWindow & 0xFF);
		}
	}

	/**
	 * The same byte goes into both the enable and the disable array.
	 */
	public void setFilterDuplicates(boolean filterDuplicates) {
		if (filterDuplicates != this.filterDuplicates) {
			this.filterDuplicates = filterDuplicates;
			char filterValue = filterDuplicates ? (char) 0x01 : 0x00;
			SET_SCAN_ENABLE_COMMAND[FILTER_DUPLICATES_INDEX] = filterValue;
			SCAN_DISABLE_COMMAND[FILTER_DUPLICATES_INDEX] = filterValue;
		}
	}

	public boolean init() {
		return this.initialized = (btTest.init() == 0);
	}

	/**
	 * Blocks for about duration ms plus the command time; with 0 or less there is no wait and
	 * scanning is disabled at once. Devices are keyed by address string in a LinkedHashMap, so the
	 * result has one entry per address, in the order first seen.
	 */
	public List scan(long duration) {
		synchronized (this) {
			busy = true;
		}
		Map scanMap = new LinkedHashMap();
		HciEvent event;
		Log.d(TAG, "Command: " + ByteUtils.charsToSpacedHex(SET_SCAN_PARAMS_COMMAND));
		event = sendCommand(
				SET_SCAN_PARAMS_COMMAND,
				CommandCompleteEvent.class);
		Log.d(TAG, event == null ? "Event = null" : event.toString());
		Log.d(TAG, "Command: " + ByteUtils.charsToSpacedHex(SET_SCAN_ENABLE_COMMAND));
		event = sendCommand(
				SET_SCAN_ENABLE_COMMAND,
				CommandCompleteEvent.class);
		Log.d(TAG, event == null ? "Event = null" : event.toString());
		// Waiting on this monitor lets destroy end the scan early through wakeWaiters. An
		// interrupt also ends the wait, and scanning is still disabled after it.
		if (duration > 0) {
			try {
				synchronized (this) {
					wait(duration);
				}
			} catch (InterruptedException e) {
				Log.d(TAG, "Scanning interrupted", e);
			}
		}
		try {
			// Events from here on are drained while they are advertising reports; the first event
			// of any other kind ends the loop.
			event = parseEvent(btTest
					.sendHciCommand(SCAN_DISABLE_COMMAND));
			while (event instanceof AdvertisingReportEvent) {
				AdvertisingReportEvent scanEvent = (AdvertisingReportEvent) event;
				AdvertisingReport report = scanEvent.getReport();
				if (!filterByType || report.getEventType() == 0x04) {
					BleDevice device = new BleDevice(scanEvent.getReport());
					BleDevice scanned = (BleDevice) scanMap
							.get(device.getAddress());
					if (scanned == null)
						scanMap.put(device.getAddress(), device);
					else {
						// A repeat sighting adds to the RSSI average and merges its advertising
						// data into the first device's data; sightings at -70 and -60 give getRssi
						// -65 over 2 samples.
						scanned.addSample(device.getRssi());
						scanned.getEirData().merge(device.getEirData());
					}
				}
				event = parseEvent(btTest.hciReadEvent());
			}
			if (event instanceof CommandCompleteEvent)
				Log.d(TAG, event.toString());
		} catch (HciParseException e) {
			// A parse error ends the drain, but the devices gathered so far are still returned.
			Log.e(TAG, "Scan error", e);
		}
		synchronized (this) {
			busy = false;
		}
		return new ArrayList(scanMap.values());
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isFilterByType() {
		return filterByType;
	}

	public boolean isFilterDuplicates() {
		return filterDuplicates;
	}

	public short getLeScanInterval() {
		return leScanInterval;
	}

	public short getLeScanWindow() {
		return leScanWindow;
	}

	/**
	 * Sends the HCI reset and then restarts BtTest, so initialized reflects the new init result;
	 * busy is true throughout.
	 */
	public void reset() {
		synchronized (this) {
			synchronized (this) {
				busy = true;
			}
			CommandCompleteEvent event = (CommandCompleteEvent) sendCommand(
					RESET_COMMAND, CommandCompleteEvent.class);
			if (event instanceof CommandCompleteEvent)
				Log.d(TAG, "Reset complete, status = " + event.getStatus());
			btTest.unInit();
			initialized = (btTest.init() == 0);
			synchronized (this) {
				busy = false;
			}
		}
	}

	/**
	 * Wakes a thread waiting in scan so it disables scanning and returns, then stops BtTest;
	 * getInstance re-initialises on its next call.
	 */
	public synchronized void destroy() {
		Log.d(TAG, "Destroying...");
		wakeWaiters();
		btTest.unInit();
		initialized = false;
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	/**
	 * notify wakes at most one thread waiting on this adapter, as scan does during its wait.
	 */
	public synchronized void wakeWaiters() {
		notify();
	}
}
