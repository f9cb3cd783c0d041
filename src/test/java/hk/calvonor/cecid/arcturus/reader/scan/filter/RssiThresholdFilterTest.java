/*
 * Checks that the RSSI filter keeps only readings whose tag data carries a reference level and
 * whose signal, less the offset, reaches that level. It also checks that an offset set on the
 * filter is held within bounds.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;

/**
 * A reading passes when its RSSI minus the offset reaches the reference its tag advertises
 * (notes/bt.md 2C).
 */
@RunWith(RobolectricTestRunner.class)
public class RssiThresholdFilterTest {

	/** iBeacon-shaped manufacturer data, minor 0x1550: reference -(0x50) = -80. */
	private static final String BEACON = "1AFF4C000215" + "0102030405060708090A0B0C0D0E0F10" + "0001" + "1550" + "C5";

	/**
	 * Every reading shares one address, so the readings differ only in RSSI and advertisement
	 * data.
	 */
	private static BleDevice device(int rssi, String data) {
		return new BleDevice(ArcturusUtil.hexToBytes("001BC5071391"), BleDevice.PUBLIC_ADDRESS_TYPE,
				ArcturusUtil.hexToBytes(data), rssi);
	}

	@Test
	public void referenceComesFromTheTagAndTheOffsetIsBounded() {
		BleDevice near = device(-80, BEACON);
		BleDevice far = device(-81, BEACON);
		BleDevice untagged = device(-10, "020106");
		BleDevice otherMaker = device(-10, "06FF590001B000");
		RssiThresholdFilter filter = new RssiThresholdFilter();
		// With the default offset of 0, -80 reaches the -80 reference and -81 falls one short. The
		// other two carry no reference and are dropped despite their -10.
		assertEquals(Arrays.asList(near), filter.filter(Arrays.asList(near, far, untagged, otherMaker)));

		filter.setThreshold(-35);
		// -35 is held at -20, the lowest offset allowed. Then -81 + 20 = -61 passes, while -101 +
		// 20 = -81 is below -80, so only near and far remain.
		assertEquals(-20, filter.getThreshold());
		BleDevice farther = device(-101, BEACON);
		assertEquals(Arrays.asList(near, far), filter.filter(Arrays.asList(near, far, farther)));
	}
}
