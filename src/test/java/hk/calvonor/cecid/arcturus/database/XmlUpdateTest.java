package hk.calvonor.cecid.arcturus.database;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu2.MapDataMenuItem;

/**
 * Issue 18 job 5: the XML data update (manifest and files from the stand-in servers) loaded into
 * the tag, menu, junction and direction tables, read by the lookups and the SQL location menus.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlUpdateTest {

	@Test
	public void changedFilesAreLoadedAndListedThenNothingIsNew() {
		Phone p = syncedPhone();
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_updated), 20000);

		assertEquals("Main entrance", SqliteUtil.getTagInfo("en", "001BC5071391").getMessage());
		assertEquals("閱覽室", SqliteUtil.getTagInfo("zhhk", "001BC5071393").getMessage());
		assertEquals(90, SqliteUtil.getAngle("001BC5071391", "001BC5071392"));
		assertEquals("Go straight to the counter", SqliteUtil.getRoutingValue("en", "001BC5071391", "001BC5071392"));
		assertEquals("Take the lift to the first floor", SqliteUtil.getRoutingValue("en", "001BC5071391", "001BC5071393"));
		assertEquals("001BC5071391", SqliteUtil.getGroupLeader("en", "001BC5071392"));
		Map<String, String> menus = new HashMap<String, String>();
		menus.put("lib", "Library");
		menus.put("lib_1", "Ground floor");
		menus.put("lib_1_1", "Main entrance");
		menus.put("lib_2", "First floor");
		assertEquals(menus, SqliteUtil.getMenuMap("en"));
		MenuItemHolder floors = new MapDataMenuItem("Library", "lib", SqliteUtil.getMenuMap("en")).createMenu();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			names.add(floors.next().toString());
		}
		assertEquals("[Ground floor, First floor]", names.toString());

		// the SQL location menu, by keys (labels in the database language, zhhk unless chosen)
		p.key(21);
		p.key(23);
		for (int i = 0; i < 14; i++) {
			p.key(21);
		}
		p.key(23);
		assertEquals("圖書館", p.lastSaid());
		p.key(23);
		p.key(21);
		assertEquals("一樓", p.lastSaid());
		p.key(23, 3);
		assertEquals(p.string(R.string.target_destination_set), p.lastSaid());
		assertEquals("001BC5071393", AppData.getInstance().getTargetTagId());

		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_nothing_to_update), 20000);
	}
}
