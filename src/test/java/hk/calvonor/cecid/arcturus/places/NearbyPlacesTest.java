/*
 * Runs the nearby-places search end to end through keys: choose a radius, wait for a location,
 * then browse the returned places and their addresses. A custom runner changes class loading so
 * that the app's HTTP client can make https calls inside the Robolectric sandbox. Waits on spoken
 * text and on the shadow LocationManager, each bounded in time, drive the asynchronous parts.
 */
package hk.calvonor.cecid.arcturus.places;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

/** The places near the phone (Google Places stand-in), by keys. */
@RunWith(NearbyPlacesTest.Runner.class)
public class NearbyPlacesTest {

	/**
	 * Robolectric's android-all holds a few legacy org.apache.http classes (the SSL socket factory
	 * among them) that clash with HttpClient 4.5, so the app's DefaultHttpClient fails on https;
	 * on a phone org.apache.http.legacy is one whole. Here the package comes from HttpClient only
	 * (the class named as well, as sandboxes are told apart by the classes they do not acquire).
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
		}
	}

	@Test
	public void placesWithinTheRadiusAreSpokenWithTheirAddresses() throws Exception {
		Phone p = syncedPhone();
		LocationManager locations = (LocationManager) p.app.getSystemService(Context.LOCATION_SERVICE);
		p.key(21);
		p.key(23);
		// Steps at most 20 times until googleplace is spoken, so an absent item fails at the next
		// assertion instead of looping.
		for (int i = 0; i < 20 && !p.string(R.string.googleplace).equals(p.lastSaid()); i++) {
			p.key(21);
		}
		p.key(23);
		assertEquals(p.string(R.string.googleplace_distance_query, "100"), p.lastSaid());
		// no fix in 20 s: the search gives up and so does the location request
		p.keyAndWait(23, p.string(R.string.googleplace_timeout), 25000);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		// Key 21 steps the radius option from 100 to 200.
		p.key(21);
		assertEquals(p.string(R.string.googleplace_distance_query, "200"), p.lastSaid());
		p.key(23);
		p.await(p.string(R.string.googleplace_waiting), 20000);
		// The location request can be registered after the waiting prompt is spoken. The loop
		// therefore polls for up to 5 s, idling the looper between sleeps, before a location is
		// simulated, since a location sent earlier would reach no listener.
		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			p.idle();
		}
		// The simulated location comes from the network provider, the provider whose requests the
		// loop above waited for.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.2816);
		here.setLongitude(114.1581);
		shadowOf(locations).simulateLocation(here);
		p.await("City Library", 20000);
		p.key(23);
		// An entry with an address speaks it through googleplace_address. An entry without one
		// gives googleplace_noaddress.
		assertEquals(p.string(R.string.googleplace_address, "66 Causeway Road, Causeway Bay"), p.lastSaid());
		p.key(21);
		assertEquals("Harbour Park", p.lastSaid());
		p.key(23);
		assertEquals(p.string(R.string.googleplace_noaddress), p.lastSaid());
		// Stepping past the last place wraps back to the first.
		p.key(21);
		assertEquals("City Library", p.lastSaid());
	}
}
