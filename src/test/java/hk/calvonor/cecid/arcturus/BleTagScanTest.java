/*
 * Robolectric tests of tag scanning on a BLE phone. Before each test a phone is built with
 * newPhone, the adapter is enabled, the service is started and TAG_ID is stored as known.
 * advertise feeds a scan result to every callback on the shadow scanner, and announced polls for
 * the "TAGRECEIVED" broadcast. After each test the row is deleted and the service destroyed.
 * newPhone, knownTag, TAG_ID and announced are static and usable from other tests.
 */
package hk.calvonor.cecid.arcturus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.g.CompassProvider;
import hk.calvonor.cecid.arcturus.location.TagAnnouncementTest;
import hk.calvonor.cecid.arcturus.reader.scan.AndroidGattProfile;
import hk.calvonor.cecid.arcturus.reader.scan.TagScanner;
import hk.calvonor.cecid.arcturus.routing.PathUtil;

/**
 * A BLE phone: the service scans with the platform's BLE scanner, tags passing the RSSI filter are
 * announced, and the scan (with the compass) follows the BLE switches and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTagScanTest {

	static final String TAG_ID = "001BC5071391";

	/** Flags, then manufacturer data of company 0x000D: major 1, minor (reference RSSI) -80, flags 0. */
	static final byte[] TAG_ADVERTISING = { 0x02, 0x01, 0x06, 0x06, (byte) 0xFF, 0x0D, 0x00, 0x01, (byte) 0xB0, 0x00 };

	private Phone phone;

	/**
	 * Makes the next phone: with BLE or without, a compass, accelerometer and gyroscope, and the
	 * battery at 30 %. The tag path is a new one.
	 */
	public static void newPhone(boolean ble) {
		// Resets PathUtil's static path, so each phone starts with a new tag path.
		PathUtil.reset();
		Context app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Sets whether the phone reports BLE; scannedTagIsAnnounced expects the AndroidGattProfile
		// reader when this is on.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
		TagAnnouncementTest.compass();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
	}

	@Before
	public void startPhone() throws Exception {
		newPhone(true);
		// The adapter is enabled before the service starts, and
		// switchesAndScreenStartAndStopTheScan expects the scan running from the start.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		phone = Phone.start();
		knownTag();
	}

	/** A known tag, as the Parse sync stores it, so that its announcement is broadcast. */
	static void knownTag() {
		ContentValues row = new ContentValues();
		row.put("object_ID", "bt-test");
		row.put("USER_ID", "bt");
		row.put("site", "bt");
		row.put("location", "bt");
		row.put("tagAddress", TAG_ID);
		SqliteUtil.insertRow("PARSE_TABLE", row);
	}

	@After
	public void stopPhone() {
		// Matched by object_ID, so only this test's row is removed.
		SqliteUtil.deleteRows("PARSE_TABLE", "object_ID = 'bt-test'");
		phone.service.onDestroy();
	}

	/** The radio hears the tag once with this RSSI. */
	private void advertise(int rssi) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The device address carries the same twelve hex digits as TAG_ID, and the record is
		// TAG_ADVERTISING with the given RSSI, timestamped now.
		ScanResult result = new ScanResult(adapter.getRemoteDevice("00:1B:C5:07:13:91"),
				ScanRecord.parseFromBytes(TAG_ADVERTISING), rssi, System.nanoTime());
		for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
			callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
		}
	}

	/** The tag ids announced (TagHistoryStorer's "TAGRECEIVED") within 2 s (four scan windows). */
	static String announced(Phone phone) throws InterruptedException {
		// Polls every 50 ms for up to 2 s, running the main looper each time. Broadcasts are not
		// cleared, so an earlier TAGRECEIVED still in the list would be returned again, and the
		// first one found wins. The regex keeps the word characters of the last "tagAddress"
		// value; null means none arrived in time.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			phone.idle();
			for (Intent intent : shadowOf(phone.app).getBroadcastIntents()) {
				if ("TAGRECEIVED".equals(intent.getAction())) {
					String json = intent.getStringExtra("JASONSTRING");
					return json.replaceAll(".*\"tagAddress\":\"(\\w+)\".*", "$1");
				}
			}
		}
		return null;
	}

	@Test
	public void scannedTagIsAnnounced() throws Exception {
		assertTrue(phone.service.rfidReader instanceof AndroidGattProfile);
		advertise(-60);
		assertEquals(TAG_ID, announced(phone));
	}

	@Test
	public void rssiOffsetMovesTheThreshold() throws Exception {
		// Heard twice in one scan window: the mean, -82, is below the tag's reference, -80
		advertise(-75);
		advertise(-89);
		assertNull(announced(phone));
		// With an offset of -5, a single reading of -82, the same as the rejected mean, is
		// announced. Idling lets the service see the changed preference first.
		PreferenceManager.getDefaultSharedPreferences(phone.app).edit()
				.putInt(phone.string(R.string.pref_rssi_offset_key), -5).commit();
		phone.idle();
		advertise(-82);
		assertEquals(TAG_ID, announced(phone));
	}

	private void send(String action) {
		phone.app.sendBroadcast(new Intent(action));
		phone.idle();
	}

	private boolean compassOn() {
		SensorManager sensors = (SensorManager) phone.app.getSystemService(Context.SENSOR_SERVICE);
		// The compass counts as on while the CompassProvider singleton is registered as a sensor
		// listener.
		return shadowOf(sensors).hasListener(CompassProvider.getInstance());
	}

	@Test
	public void switchesAndScreenStartAndStopTheScan() {
		TagScanner scanner = phone.service.rfidReader;
		BluetoothLeScanner radio = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
		String on = phone.string(R.string.turn_on_ble), off = phone.string(R.string.turn_off_ble);
		assertTrue(scanner.isScanning());
		// Drains the speech from start-up, so later lists hold only the switch texts.
		phone.said();

		send("OFF_BLE");
		assertFalse(scanner.isScanning());
		assertTrue(shadowOf(radio).getScanCallbacks().isEmpty());
		// A second OFF_BLE while off speaks nothing, so only one off text is expected; ON_BLE then
		// registers exactly one scan callback again.
		send("OFF_BLE");
		send("ON_BLE");
		assertTrue(scanner.isScanning());
		assertEquals(1, shadowOf(radio).getScanCallbacks().size());
		assertEquals(Arrays.asList(off, on), phone.said());

		// Screen off stops both the scan and the compass and screen on restores them, speaking the
		// same off and on texts as the switch.
		send(Intent.ACTION_SCREEN_OFF);
		assertFalse(scanner.isScanning());
		assertFalse(compassOn());
		send(Intent.ACTION_SCREEN_ON);
		assertTrue(scanner.isScanning());
		assertTrue(compassOn());
		assertEquals(Arrays.asList(off, on), phone.said());

		// ON_OFF_BLE toggles: the first stops scan and compass, and the second restarts them.
		send("ON_OFF_BLE");
		assertFalse(scanner.isScanning());
		assertFalse(compassOn());
		send("ON_OFF_BLE");
		assertTrue(scanner.isScanning());
		assertTrue(compassOn());
		assertEquals(Arrays.asList(off, on), phone.said());

		// The screen turning on without a pause before it changes nothing
		send(Intent.ACTION_SCREEN_ON);
		assertEquals(Arrays.asList(), phone.said());
	}
}
