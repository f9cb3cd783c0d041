/*
 * Tests the keypad connector's frame parsing and its choice of device. events feeds a hex string
 * to readStream until the end of the stream throws. It records each event the listener receives as
 * its class name plus the key code and action, the tag payload, or the battery level and status,
 * and the tests compare that list. The last test swaps the headset proxy between calls to show
 * that createSocket follows the headset connected at that moment.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import hk.calvonor.cecid.arcturus.ArcturusUtil;

/**
 * The keypad/headset link: the frames it sends (notes/bt.md 2A), as the connector reads and
 * parses them, and the device the connector opens its socket to.
 */
@RunWith(RobolectricTestRunner.class)
public class MaBluetoothConnectorTest {

	/** Reads the stream frame by frame and tells what each event was. */
	private static List<String> events(String hex) {
		final List<String> events = new ArrayList<String>();
		// Parsing needs no adapter or context, so both are null.
		MaBluetoothConnector connector = new MaBluetoothConnector(null, null);
		connector.addListener(new BluetoothEventListener() {
			@Override
			public void onEvent(BluetoothEvent event) {
				String text = event.getClass().getSimpleName();
				if (event instanceof KeyEventMessage) {
					text += " " + ((KeyEventMessage) event).getKeyCode() + "/" + ((KeyEventMessage) event).getAction();
				} else if (event instanceof ScanTagResult) {
					text += " " + ArcturusUtil.bytesToHex(((ScanTagResult) event).getPayload()).toUpperCase();
				} else if (event instanceof BatteryEvent) {
					text += " " + ((BatteryEvent) event).getLevel() + "/" + ((BatteryEvent) event).getStatus();
				}
				events.add(text);
			}
		});
		ByteArrayInputStream in = new ByteArrayInputStream(ArcturusUtil.hexToBytes(hex));
		try {
			// The loop's only exit is the IOException that readStream throws once the bytes run
			// out.
			while (true) {
				connector.readStream(in);
			}
		} catch (IOException endOfStream) {
			return events;
		}
	}

	@Test
	public void framesBecomeEvents() {
		// A key code equal to the end byte still parses, so the end of a frame is not taken from
		// the first '$' found.
		assertEquals(java.util.Arrays.asList(
				"KeyEventMessage 36/3", // the key code is '$', the frame's end byte
				"ScanTagResult 001BC5241391",
				"BatteryEvent 85/0",
				"CloseServiceEvent",
				"OpenServiceEvent",
				"KeyEventMessage 23/2"),
				events("AA555F6B655F245F035F24"
						+ "AA555F73745F005F001BC52413915FC45F24"
						+ "AA555F6D625F555F005F24"
						+ "AA555F63735F015F24"
						+ "AA555F6F735F015F24"
						+ "AA555F6B655F175F025F24"));
	}

	@Test
	public void badFramesAreDropped() {
		// Each bad frame yields no event, and reading carries on past it, so only the last, valid
		// frame gets through.
		assertEquals(java.util.Arrays.asList("KeyEventMessage 21/0"),
				events("AA555F6B655F405F005F24" // key code out of range
						+ "AA555F6B655F155F015F24" // action 1 is none of tap, double, hold
						+ "AA555F6F735F075F24" // open-service status 7
						+ "AA555F6B655F152D005F24" // a separator wrong
						+ "AA555F24" // header, separator and end only
						+ "AA555F6B655F155F005F24"));
	}

	@Test
	public void aStreamEndingInsideAFrameEndsTheRead() throws InterruptedException {
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					new NokiaBluetoothConnector(null).readStream(new ByteArrayInputStream(ArcturusUtil.hexToBytes("AA555F6B")));
				} catch (IOException endOfStream) {
					// the reader stops
				}
			}
		};
		// A daemon thread, so a read that never returns cannot keep the JVM alive. The assertion
		// fails after 5 s instead.
		reader.setDaemon(true);
		reader.start();
		reader.join(5000);
		assertFalse(reader.isAlive());
	}

	@Test
	public void aClientWithoutItsBondedDeviceEnds() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// Runs on the test thread with no bonded device set up. The test passes if run() returns.
		new ConnectionThread(adapter, true).run();
	}

	/** The headset the phone is connected to (or none), as its profile proxy reports it. */
	private static void headset(BluetoothAdapter adapter, String address) {
		// A fresh proxy on each call replaces the one before, so only the given address, or none,
		// is connected.
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		if (address != null) {
			shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice(address));
		}
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
	}

	@Test
	public void theHeadsetConnectedNowIsTheOneUsed() throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		MaBluetoothConnector connector = new MaBluetoothConnector(adapter, RuntimeEnvironment.getApplication());
		headset(adapter, "00:1B:C5:00:00:01");
		assertEquals("00:1B:C5:00:00:01", connector.createSocket().getRemoteDevice().getAddress());
		headset(adapter, null);
		// With no headset connected, no socket is made.
		assertNull(connector.createSocket());
		headset(adapter, "00:1B:C5:00:00:02");
		assertEquals("00:1B:C5:00:00:02", connector.createSocket().getRemoteDevice().getAddress());
	}
}
