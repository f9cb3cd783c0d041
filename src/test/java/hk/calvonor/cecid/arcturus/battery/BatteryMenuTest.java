/*
 * Drives the battery menu by keys. The phone's own level and charging state come from the battery
 * broadcast. For the headset's level, the app sends the keypad an "mb" frame over the RFCOMM
 * socket and speaks the answer frame when it comes, or says to try later when none does.
 */
package hk.calvonor.cecid.arcturus.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.os.BatteryManager;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.bluetooth.HeadsetDeviceFinder;
import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;
import hk.calvonor.cecid.arcturus.input.EventSenderTest;
import hk.calvonor.cecid.arcturus.input.MenuMode;

/**
 * The battery menu: the phone's level and charging, the headset's level asked with "mb".
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryMenuTest {

	@Test
	public void speaksThePhonesBatteryAndCharging() throws Exception {
		Phone p = EventSenderTest.start();
		MenuMode.getInstance().findNodeByPath("/AndroidFeature/allBattery");
		p.keys(23, 23);
		// The battery changes between the two reads, so the same item speaks 57 first and then 80
		// with the charging text appended.
		EventSenderTest.battery(80, BatteryManager.BATTERY_STATUS_CHARGING);
		p.keys(23);
		assertEquals(Arrays.asList("Battery", "Phone battery", p.string(R.string.battery_mobile_level, 57),
				p.string(R.string.battery_mobile_level, 80) + p.string(R.string.battery_charging)), p.said());
	}

	@Test
	public void asksTheHeadsetForItsLevelOrSaysTryLater() throws Exception {
		// a headset that is connected to the phone: the keypad
		ReflectionHelpers.setStaticField(HeadsetDeviceFinder.class, "foundDevice", null);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice("00:1B:C5:00:00:01"));
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
		Phone p = EventSenderTest.start();
		MaBluetoothConnector keypad = AlertManager.getInstance().getBluetoothConnector();
		// Polls for up to 10 s for the connector to connect. Its private socket is then read by
		// reflection.
		for (long end = System.currentTimeMillis() + 10000; !keypad.isConnected() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		BluetoothSocket socket = ReflectionHelpers.getField(keypad, "socket");

		MenuMode.getInstance().findNodeByPath("/AndroidFeature/allBattery/maBattery");
		assertEquals(Arrays.asList("Headset battery"), p.said());
		// the keypad does not answer
		p.key(23);
		assertEquals(p.string(R.string.battery_ma_trylater), EventSenderTest.heard(p, 1, 3000).get(0));
		// it answers the query: level 2 of 0-3, charging
		InputStream sent = shadowOf(socket).getOutputStreamSink();
		// Skipping these bytes means the loop below sees only the new query.
		sent.skip(sent.available()); // the unanswered query
		p.key(23);
		StringBuilder frames = new StringBuilder();
		// Reads one char at a time until the text ends with the query frame's "_mb_$", giving up
		// after 2 s.
		for (long end = System.currentTimeMillis() + 2000; !frames.toString().endsWith("_mb_$")
				&& System.currentTimeMillis() < end;) {
			frames.append(sent.available() > 0 ? String.valueOf((char) sent.read()) : "");
		}
		assertTrue(frames.toString().endsWith("_mb_$"));
		// The spoken result is the level-2 string followed by the charging string.
		shadowOf(socket).getInputStreamFeeder().write(ArcturusUtil.hexToBytes("AA555F6D625F025F015F24"));
		assertEquals(p.string(R.string.battery_ma_L2) + p.string(R.string.battery_charging), EventSenderTest.heard(p, 1, 3000).get(0));
		shadowOf(socket).getInputStreamFeeder().close();
	}
}
