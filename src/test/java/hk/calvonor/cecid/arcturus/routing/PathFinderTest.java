/*
 * Checks the route PathFinder finds between two synced tags: its steps with their lengths and
 * directions, the total distance, one step's localized description, and that no route is returned
 * while no tag has been read.
 */
package hk.calvonor.cecid.arcturus.routing;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shortest route between two tags over the synced graph. */
@RunWith(RobolectricTestRunner.class)
public class PathFinderTest {

	@Test
	public void shortestRouteWithItsStepsAndNoneBeforeATagIsRead() {
		syncedPhone();
		// The start id is in lower case and the end id in upper case, and a route is still found,
		// so ids match regardless of case.
		Batch route = PathFinder.getInstance().findRoute("001bc5071391", "001BC5071393");
		List<String> steps = new ArrayList<String>();
		for (Object step : route.getItems()) {
			Item item = (Item) step;
			// substring(9) keeps the last three characters of each twelve-character id, so
			// 001BC5071391 shows as 391.
			steps.add(item.getFromNode().substring(9) + ">" + item.getToNode().substring(9) + " " + item.getDistance() + ":"
					+ item.getDirection());
		}
		assertEquals("[391>392 10:90, 392>394 5:355, 394>395 20:0, 395>393 8:90]", steps.toString());
		// The total is the sum of the step lengths: 10 + 5 + 20 + 8 = 43.
		assertEquals(43, route.getTotalDistance());
		assertEquals("The counter is at %2$d o'clock.", ((Item) route.getItems().get(0)).getDescription("en"));
		// no tag read yet: no start, no route
		assertNull(PathFinder.getInstance().findRoute(PathUtil.getCurrentNode(), "001BC5071393"));
	}
}
