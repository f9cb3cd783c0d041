/*
 * Checks the current-location menu. With the network provider off, it says the network is
 * unavailable; with GPS, it waits for a fix and speaks the street address geocoded for it. A later
 * run with no fix ends in a failure message, with its location listener removed. GeocoderStub
 * supplies the addresses, which address() builds.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import static hk.calvonor.cecid.arcturus.input.EventSenderTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.EventSenderTest;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import stubs.GeocoderStub;

/**
 * Current location: by GPS or network, the street address of the fix, or why there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderStub.class)
public class CurrentLocationTest {

	/**
	 * The address has one line at index 0; callers can add more lines afterwards.
	 */
	public static Address address(double latitude, double longitude, String line) {
		Address address = new Address(Locale.UK);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setAddressLine(0, line);
		return address;
	}

	@Test
	public void speaksTheStreetAddressOrWhyNot() throws Exception {
		Phone p = EventSenderTest.start();
		LocationManager locations = (LocationManager) p.app.getSystemService(Context.LOCATION_SERVICE);
		// GPS on and network off decide which of the two menu items gets a location.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Address twoLines = address(22.28, 114.16, "1 Queen's Road Central");
		twoLines.setAddressLine(1, "Hong Kong");
		// The shadow geocoder is handed two addresses, the first with two lines.
		GeocoderStub.addresses(twoLines, address(22.30, 114.17, "1 Nathan Road, Kowloon"));

		MenuMode.getInstance().findNodeByPath("/AndroidFeature/gps");
		p.keys(23, 23);
		// The network item says its title, then unavailable, since that provider is off.
		assertEquals(Arrays.asList(p.string(R.string.current_location), p.string(R.string.location_network),
				p.string(R.string.unavailble_network)), p.said());
		p.keys(21, 23);
		assertEquals(Arrays.asList(p.string(R.string.location_gps), p.string(R.string.wait_gps)), p.said());
		// simulateLocation reaches only registered listeners, so this waits up to 3 s, in 20 ms
		// steps, for the app to register one.
		for (long end = System.currentTimeMillis() + 3000; shadowOf(locations).getLocationUpdateListeners().isEmpty()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.281);
		fix.setLongitude(114.159);
		shadowOf(locations).simulateLocation(fix);
		// The address lines are joined with ", " when spoken.
		assertEquals("1 Queen's Road Central, Hong Kong", heard(p, 1, 3000).get(0));
		// no fix in time, started 5 s later: the first run's time limit does not end it
		Thread.sleep(5000);
		p.keys(23);
		assertEquals(p.string(R.string.wait_gps), p.lastSaid());
		p.said();
		// Nothing is heard for 12 s, then the failure comes within 5 s more, so it falls 12 to 17
		// s after the second start.
		assertEquals(Arrays.asList(), heard(p, 1, 12000));
		assertEquals(p.string(R.string.fail_get_location), heard(p, 1, 5000).get(0));
		// After the failure, no listener is left registered.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}
}
