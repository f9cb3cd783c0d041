/*
 * Checks the location menus that appear once a synced tag has been read. It covers what the root
 * list holds, how choosing a destination makes later tag readings add route hints until the
 * destination tag is read, and how reading a tag elsewhere closes an open location menu. Each test
 * gets a synced Phone, reads tags through TagAnnouncementTest.tag and steers with keys. The
 * EarconTts shadow records earcons so they can be inspected.
 */
package hk.calvonor.cecid.arcturus.menu2;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.tag;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.location.TagAnnouncementTest;
import hk.calvonor.cecid.arcturus.routing.PathUtil;

/**
 * The location menus of the root list, choosing a destination and the
 * route hints on the way, leaving a place while its menu is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TagAnnouncementTest.EarconTts.class)
public class LocationMenusTest {

	/**
	 * PathUtil thresholds set by a test are shared state that outlives it, so the defaults are
	 * restored after every test.
	 */
	@After
	public void defaultThresholds() {
		TagAnnouncementTest.defaultThresholds();
	}

	/** Steps down (key 21) to the item with this label. */
	private static void select(Phone p, String label) {
		// The loop checks the current label before each press, so no key is pressed when the label
		// is already spoken. The cap of 20 makes an absent label fail at the assertion below
		// instead of looping forever.
		for (int i = 0; i < 20 && !label.equals(p.lastSaid()); i++) {
			p.key(21);
		}
		assertEquals(label, p.lastSaid());
	}

	@Test
	public void rootListHoldsSiteAllLocationsAndPlaceMenus() {
		Phone p = syncedPhone();
		// Reading this tag is what brings the site and place menus into the root list after the
		// Android feature item.
		tag(p, "001BC5071391");
		p.key(21);
		assertEquals(p.string(R.string.android_feature), p.lastSaid());
		p.key(21);
		assertEquals("City Library", p.lastSaid());
		p.key(21);
		assertEquals(p.string(R.string.all_location), p.lastSaid());
		p.key(21);
		assertEquals(p.string(R.string.library_gf_menu), p.lastSaid());

		p.key(20);
		p.key(23);
		assertEquals("City Library", p.lastSaid());
		p.key(23);
		// The four category types go into a set because the test fixes only which types appear,
		// not their order.
		Set<String> types = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			types.add(p.lastSaid());
			p.key(21);
		}
		assertEquals(new HashSet<String>(asList(p.string(R.string.type_100), p.string(R.string.type_600),
				p.string(R.string.type_1100), p.string(R.string.type_1200))), types);
		select(p, p.string(R.string.type_100));
		p.key(23);
		assertEquals("Main entrance", p.lastSaid());
		p.key(21);
		assertEquals("Side door", p.lastSaid());

		p.key(19);
		p.key(21);
		p.key(23);
		select(p, p.string(R.string.all_location));
		// All locations is a tree: each 23 enters one level and speaks that level's first child.
		p.key(23);
		assertEquals(p.string(R.string.library_menu), p.lastSaid());
		p.key(23);
		assertEquals(p.string(R.string.library_menu_1), p.lastSaid());
		p.key(23);
		assertEquals(p.string(R.string.library_menu_1_0), p.lastSaid());
	}

	@Test
	public void chosenDestinationAddsRouteHintsUntilReached() {
		Phone p = syncedPhone();
		tag(p, "001BC5071391");
		p.key(21);
		p.key(21);
		p.key(23);
		select(p, p.string(R.string.type_1100));
		p.key(23);
		assertEquals("Reading room", p.lastSaid());
		// Pressing 23 with the extra argument 3, rather than a single press, is what sets the
		// reading room as the destination.
		p.key(23, 3);
		assertEquals(p.string(R.string.target_destination_set), p.lastSaid());
		p.key(19);

		// Distance 43 is the whole route from this tag. It falls to 33 and then 28 as tags along
		// the route are read, which is 43 - 10 and 33 - 5, the step lengths listed in
		// PathFinderTest.
		assertEquals(asList("Main entrance. The enquiry counter is at 3 o'clock. . Destination Reading room, distance 43. "
				+ "The counter is at 3 o'clock."), tag(p, "001BC5071391"));
		// Once the first threshold is raised, the hint at the second tag names the next direction
		// instead of giving the step's own description.
		PathUtil.setFirstThreshold(100000);
		// the way to the lifts is at 355 degrees: 12 o'clock
		assertEquals(asList("Enquiry counter. The lifts are at 12 o'clock. . Destination Reading room, distance 33. "
				+ "Next, go towards 12 o'clock."), tag(p, "001BC5071392"));
		assertEquals(asList("Lift, ground floor. . Destination Reading room, distance 28. Take the lift to the first floor"),
				tag(p, "001BC5071394"));
		// The fourth tag of the route is read and its output ignored. The earcon list is cleared
		// after it, so only the arrival's sound is checked.
		tag(p, "001BC5071395");
		TagAnnouncementTest.EarconTts.played.clear();
		assertEquals(asList(p.string(R.string.target_reached) + "Reading room.Quiet please."), tag(p, "001BC5071393"));
		assertEquals(asList("tag_message_tada"), TagAnnouncementTest.EarconTts.played);
		// Reaching the destination clears the target, so later readings carry no route hint.
		assertNull(AppData.getInstance().getTargetTagId());
	}

	@Test
	public void leavingThePlaceOfAnOpenLocationMenuLeavesIt() {
		Phone p = syncedPhone();
		tag(p, "001BC5071391");
		// Four steps reach the ground-floor place menu. Entering it speaks its first item.
		for (int i = 0; i < 4; i++) {
			p.key(21);
		}
		p.key(23);
		assertEquals(p.string(R.string.library_gf_menu_1), p.lastSaid());
		PathUtil.reset();
		assertTrue(tag(p, "001BC5071393").contains(p.string(R.string.leave_menu_on_location_change)));
		assertNull(MenuMode.getInstance().getCurrentNode());
	}
}
