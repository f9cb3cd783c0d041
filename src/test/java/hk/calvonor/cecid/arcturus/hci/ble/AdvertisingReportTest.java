/*
 * Builds HCI events from hex, turns them into the char form that BleAdapter.parseEvent takes, and
 * checks what the parser yields. An advertising report becomes a BleDevice with its address, RSSI
 * and manufacturer data. A command complete carries its opcode and status. Every other packet
 * kind, and a truncated report, raises HciParseException.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;
import hk.calvonor.cecid.arcturus.reader.scan.filter.RssiThresholdFilter;
import hk.calvonor.cecid.arcturus.v.ByteUtils;

/**
 * The MediaTek raw-HCI scan on bytes (notes/bt.md 2D): BtTest hands the events over as chars,
 * which BleAdapter parses.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingReportTest {

	/**
	 * Hex goes to bytes and then to chars, so each test string must be one whole packet that
	 * starts at its packet-type byte.
	 */
	private static HciEvent event(String hex) throws HciParseException {
		return BleAdapter.parseEvent(ByteUtils.bytesToChars(ArcturusUtil.hexToBytes(hex)));
	}

	@Test
	public void advertisingReportBecomesDevice() throws Exception {
		// LE Meta, Advertising Report: 1 report, SCAN_RSP, public 00:1B:C5:07:13:91 (LSB first),
		// 10 bytes of data with the tag's manufacturer data, RSSI -60
		HciEvent event = event("043E16020104009113" + "07C51B000A" + "02010606FF0D0001B000" + "C4");
		AdvertisingReport report = ((AdvertisingReportEvent) event).getReport();
		assertEquals(0x04, report.getEventType());
		BleDevice device = new BleDevice(report);
		assertEquals("00:1B:C5:07:13:91", device.getAddress());
		assertEquals("001BC5071391", ArcturusUtil.bytesToHex(device.getAddressBytes()).toUpperCase());
		assertEquals(-60f, device.getRssi(), 0);
		// The 0xFF structure is the manufacturer data; its payload is the five bytes after the FF
		// type byte inside 06FF0D0001B000.
		assertEquals("0D0001B000", ArcturusUtil.bytesToHex(device.getEirData().getBytes((byte) 0xFF)).toUpperCase());
		// The RSSI filter with its default threshold keeps a device at -60, so the list comes back
		// unchanged.
		assertEquals(Arrays.asList(device), new RssiThresholdFilter().filter(Arrays.asList(device)));
	}

	@Test
	public void commandCompleteEndsAScanAndOtherEventsAreRejected() throws Exception {
		// Length 4 covers the packet count 01, the opcode bytes 0C 20 and status 00; getOpcode
		// hands the opcode back high byte first, hence "200C".
		CommandCompleteEvent done = (CommandCompleteEvent) event("040E0401" + "0C20" + "00");
		assertEquals("200C", ArcturusUtil.bytesToHex(done.getOpcode()).toUpperCase());
		assertEquals(0, done.getStatus());
		// The last string declares 22 bytes but carries fewer, so a length that doesn't match must
		// raise as well, not only an unknown packet or sub-event.
		for (String bad : new String[] {
				"0205000102", // an ACL packet
				"040502000113", // Disconnection Complete
				"043E0401020304", // an LE Meta sub-event other than the advertising report
				"043E16020104009113" + "07C51B000A" + "02010606FF0D00" }) { // cut short
			try {
				event(bad);
				// Reaching this line means a bad packet parsed; fail reports which one.
				fail(bad);
			} catch (HciParseException expected) {
				// rejected
			}
		}
	}
}
