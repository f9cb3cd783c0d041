/*
 * Runs the app on a phone without BLE whose Bluetooth headset is the keypad, and checks the RFCOMM
 * link in both directions. pairKeypad makes the keypad the connected headset before any phone
 * starts. start builds the Phone, and connected waits for the connector's socket and keeps it in
 * the socket field. send, received and heard then drive that socket: bytes fed into its input
 * become keypad frames, and bytes the phone writes are read back one frame at a time. stopPhone
 * undoes the set-up, ending the answering thread first.
 */
package hk.calvonor.cecid.arcturus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import stubs.Providers;

import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;

/**
 * A phone without BLE: the service talks to the keypad/headset over RFCOMM (frames of
 * notes/bt.md 2A) and the keypad's keys, tags and battery reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadHeadsetTest {

	private Phone phone;
	/**
	 * Set by connected(). send, received and stopPhone all use it, so connected() must run before
	 * any of them.
	 */
	private BluetoothSocket socket;
	/**
	 * Only batteryMonitorWarnsAtLowLevel starts this thread, and it loops until it is interrupted.
	 */
	private Thread answering;

	@Before
	public void pairKeypad() throws Exception {
		BleTagScanTest.newPhone(false);
		// The keypad is connected as the phone's headset
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The connector opens its socket to whichever device the headset proxy reports as
		// connected, so this is the address it reaches.
		BluetoothDevice keypad = adapter.getRemoteDevice("00:1B:C5:00:00:01");
		shadowOf(keypad).setName("MA");
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(keypad);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
	}

	@After
	public void stopPhone() throws IOException {
		if (answering != null) {
			// The interrupt makes the thread's next sleep inside received() throw, and its catch
			// takes that as the end of the test.
			answering.interrupt();
		}
		SqliteUtil.deleteRows("PARSE_TABLE", "object_ID = 'bt-test'");
		if (phone != null) {
			phone.service.onDestroy();
		}
		if (socket != null) {
			shadowOf(socket).getInputStreamFeeder().close();
		}
	}

	/** The phone, with Bluetooth on or not. */
	private void start(boolean bluetoothOn) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
		phone = Phone.start();
	}

	/** Waits for the connector to open its socket to the keypad. */
	private BluetoothSocket connected() throws Exception {
		// Polls every 20 ms for up to 3 s. On timeout it still reads and returns the field, so a
		// connection that never came shows up in the later assertions.
		long end = System.currentTimeMillis() + 3000;
		MaBluetoothConnector connector = phone.service.bluetoothConnector;
		while (!connector.isConnected() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The socket is private to the connector, so it is read by reflection, and it is also
		// stored for the other helpers.
		Field f = MaBluetoothConnector.class.getDeclaredField("socket");
		f.setAccessible(true);
		return socket = (BluetoothSocket) f.get(connector);
	}

	/** The keypad sends a frame (hex): AA 55 '_' code '_' [value '_']* '$'. */
	private void send(String hex) throws IOException {
		shadowOf(socket).getInputStreamFeeder().write(ArcturusUtil.hexToBytes(hex));
		shadowOf(socket).getInputStreamFeeder().flush();
	}

	/** The next frame (hex) the phone sent to the keypad, waiting up to 3 s. */
	private String received() throws Exception {
		InputStream in = shadowOf(socket).getOutputStreamSink();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		long end = System.currentTimeMillis() + 3000;
		// Reads one byte at a time and stops at the first '$', so one call returns one frame.
		// After 3 s it returns only the bytes that have arrived.
		while (System.currentTimeMillis() < end) {
			if (in.available() > 0) {
				int b = in.read();
				frame.write(b);
				if (b == '$') {
					break;
				}
			} else {
				Thread.sleep(20);
			}
		}
		return ArcturusUtil.bytesToHex(frame.toByteArray()).toUpperCase();
	}

	/** What was said within a second. */
	private List<String> heard() throws InterruptedException {
		List<String> said = phone.said();
		long end = System.currentTimeMillis() + 1000;
		// Idles the main looper on each 20 ms round so that posted speech is spoken. It stops at
		// the first non-empty batch or after 1 s.
		while (said.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			phone.idle();
			said = phone.said();
		}
		return said;
	}

	@Test
	public void keypadKeysTagsAndBatteryReachTheApp() throws Exception {
		start(false);
		// Gives the connector time to try, so the assertion shows that it stays unconnected while
		// Bluetooth is off.
		Thread.sleep(300);
		assertFalse(phone.service.bluetoothConnector.isConnected());
		// Bluetooth comes on: the waiting connector connects and opens the keypad's service
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The broadcast, delivered when the looper idles, tells the app that Bluetooth is now on.
		phone.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		phone.idle();
		connected();
		// The first frame the phone writes is the one MaBluetoothConnectorTest parses as an
		// OpenServiceEvent.
		assertEquals("AA555F6F735F015F24", received());

		// Drains what start-up said, so heard() returns only what the key causes.
		phone.said();
		send("AA555F6B655F155F005F24"); // key 21 (down), tap: the idle phone opens the main menu
		assertEquals(Arrays.asList(phone.string(R.string.android_feature)), heard());

		send("AA555F6D625F1E5F015F24"); // battery 30 %, charging
		// The tag is made known before its frame arrives, so that the app announces it.
		BleTagScanTest.knownTag();
		send("AA555F73745F005F001BC50713915FC45F24"); // tag 001BC5071391 heard at -60
		assertEquals(BleTagScanTest.TAG_ID, BleTagScanTest.announced(phone));
		assertEquals(30, AppData.getInstance().getDeviceBatteryLevel());
		assertTrue(AppData.getInstance().isDeviceCharging());
	}

	@Test
	public void batteryMonitorWarnsAtLowLevel() throws Exception {
		Providers.install();
		start(true);
		connected();
		// The keypad answers each battery query: 30 %, not charging
		answering = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						// Replies only to the bare battery query and reads past any other frame. A
						// 3 s timeout in received() just starts another wait.
						if (received().equals("AA555F6D625F24")) {
							send("AA555F6D625F1E5F005F24");
						}
					}
				} catch (Exception stopped) {
					// the test ended
				}
			}
		};
		answering.start();
		// The service started again (a UI opens): its new monitor polls the keypad at once, and with
		// the headset and the phone both low it warns
		phone.service.onStartCommand(null, 0, 2);
		String warning = phone.string(R.string.noti_ask_ma_charge);
		List<String> said = new ArrayList<String>();
		// Gathers every batch for up to 5 s, because the warning may come among other speech. The
		// assertion message then lists everything that was said.
		for (long end = System.currentTimeMillis() + 5000; !said.toString().contains(warning)
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			phone.idle();
			said.addAll(phone.said());
		}
		assertTrue(said.toString(), said.toString().contains(warning));
	}
}
