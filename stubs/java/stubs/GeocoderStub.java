package stubs;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the phone's geocoding service (android.location.Geocoder). Robolectric's own
 * shadow answers only on the Geocoder instance a test holds, while the app makes a new Geocoder for
 * each fix; this one answers every Geocoder from the addresses given here, the nearest to the asked
 * location first. Use with {@code @Config(shadows = GeocoderStub.class)} and
 * {@code GeocoderStub.addresses(...)}; each address needs its latitude and longitude.
 */
@Implements(Geocoder.class)
public class GeocoderStub {

	private static final List<Address> known = new ArrayList<Address>();

	public static synchronized void addresses(Address... addresses) {
		known.clear();
		Collections.addAll(known, addresses);
	}

	/**
	 * Always true here; the real method is false without a geocoding backend.
	 */
	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	/**
	 * No range check here; the real method rejects a latitude beyond ±90 or a longitude beyond
	 * ±180.
	 */
	@Implementation
	protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) {
		List<Address> found;
		synchronized (GeocoderStub.class) {
			found = new ArrayList<Address>(known);
		}
		Collections.sort(found, new Comparator<Address>() {
			@Override
			public int compare(Address a, Address b) {
				return Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude));
			}
		});
		return found.subList(0, Math.min(maxResults, found.size()));
	}

	private static float distance(Address address, double latitude, double longitude) {
		float[] metres = new float[1];
		Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
		return metres[0];
	}
}
