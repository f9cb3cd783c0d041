/*
 * Checks Router.nextHop over the links loaded from the raw map. It gives the first node on the way
 * to a destination in either direction, and null when the destination is not in the map.
 */
package hk.calvonor.cecid.arcturus.routing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The next hop over the links of raw/map. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

	@Test
	public void nextHopIsTheFirstStepOfTheShortestRoute() {
		Router router = Router.getInstance();
		assertEquals("001bc5071392", router.nextHop("001bc5071391", "001bc5071393"));
		assertEquals("001bc5071393", router.nextHop("001bc5071392", "001bc5071393"));
		assertEquals("001bc5071392", router.nextHop("001bc5071393", "001bc5071391"));
		assertNull(router.nextHop("001bc5071391", "001bc50713a1"));
	}
}
