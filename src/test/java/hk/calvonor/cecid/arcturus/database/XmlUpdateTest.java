/*
 * Runs the XML data update end to end: each test gets a synced phone, calls
 * SqliteUpdater.checkForUpdates, waits for the spoken result, then reads the loaded tables through
 * SqliteUtil or walks the location menu by key codes. The serve helper swaps one StubServer route
 * for a fixed body or a stalled reply. The @After method passes null for both of those routes so
 * later tests are served the normal files. A second check after a successful one must report
 * nothing to update, so the update table must record what was loaded. The last two tests skip the
 * updater and drive ArcturusXmlFileDownloader and XmlLoader directly.
 */
package hk.calvonor.cecid.arcturus.database;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.downloader.ArcturusXmlFileDownloader;
import hk.calvonor.cecid.arcturus.downloader.DownloadEventType;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu2.MapDataMenuItem;
import hk.calvonor.cecid.arcturus.xmlloader.MenuEntry;
import hk.calvonor.cecid.arcturus.xmlloader.MenuResult;
import hk.calvonor.cecid.arcturus.xmlloader.XmlLoader;
import hk.calvonor.cecid.arcturus.xmlloader.XmlType;
import stubs.StubServer;

/**
 * The XML data update (manifest and files from the stand-in servers) loaded into
 * the tag, menu, junction and direction tables, read by the lookups and the SQL location menus.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlUpdateTest {

	@Test
	public void changedFilesAreLoadedAndListedThenNothingIsNew() {
		Phone p = syncedPhone();
		SqliteUpdater.getInstance().checkForUpdates();
		// Blocks until the update-finished message is spoken, so every lookup below reads a
		// completed load rather than a partial one.
		p.await(p.string(R.string.update_updated), 20000);

		assertEquals("Main entrance", SqliteUtil.getTagInfo("en", "001BC5071391").getMessage());
		assertEquals("閱覽室", SqliteUtil.getTagInfo("zhhk", "001BC5071393").getMessage());
		// The angle is looked up by an ordered pair of tag ids, from the first tag towards the
		// second.
		assertEquals(90, SqliteUtil.getAngle("001BC5071391", "001BC5071392"));
		assertEquals("Go straight to the counter", SqliteUtil.getRoutingValue("en", "001BC5071391", "001BC5071392"));
		assertEquals("Take the lift to the first floor", SqliteUtil.getRoutingValue("en", "001BC5071391", "001BC5071393"));
		// The group leader is asked for per language as well as per tag, so the groups table is
		// keyed by language too.
		assertEquals("001BC5071391", SqliteUtil.getGroupLeader("en", "001BC5071392"));
		Map<String, String> menus = new HashMap<String, String>();
		menus.put("lib", "Library");
		menus.put("lib_1", "Ground floor");
		menus.put("lib_1_1", "Main entrance");
		menus.put("lib_2", "First floor");
		// Menu keys nest by underscore suffix: lib_1_1 lies under lib_1, which lies under lib.
		assertEquals(menus, SqliteUtil.getMenuMap("en"));
		MenuItemHolder floors = new MapDataMenuItem("Library", "lib", SqliteUtil.getMenuMap("en")).createMenu();
		List<String> names = new ArrayList<String>();
		// Two next() calls must yield only the direct children of lib, in the order Ground floor
		// then First floor; lib_1_1 is a grandchild and must not appear.
		for (int i = 0; i < 2; i++) {
			names.add(floors.next().toString());
		}
		assertEquals("[Ground floor, First floor]", names.toString());

		// the SQL location menu, by keys (labels in the database language, zhhk unless chosen)
		p.key(21);
		p.key(23);
		// After opening the main menu, fourteen more presses of 21 reach the location item, so the
		// count must change if the main menu's items are reordered.
		for (int i = 0; i < 14; i++) {
			p.key(21);
		}
		p.key(23);
		assertEquals("圖書館", p.lastSaid());
		p.key(23);
		p.key(21);
		// One press of 21 inside the library gives the first floor, which is the branch holding
		// tag 001BC5071393.
		assertEquals("一樓", p.lastSaid());
		p.key(23, 3);
		assertEquals(p.string(R.string.target_destination_set), p.lastSaid());
		// The destination stored is the tag named 閱覽室 above, the one whose English route says to
		// take the lift.
		assertEquals("001BC5071393", AppData.getInstance().getTargetTagId());

		// Nothing changed on the server since the first load, so the manifest checksums must match
		// the stored ones.
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_nothing_to_update), 20000);
	}

	/** Until the test ends, host answers path with body, or, if body is null, stalls for 30 s. */
	private static void serve(String host, String path, String body) {
		StubServer.handle(host, path, exchange -> {
			if (body != null) {
				StubServer.respond(exchange, 200, null, body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			// A length of 0 tells the HTTP server to use chunked encoding, so the client sees
			// headers but waits for a body that never comes.
			exchange.sendResponseHeaders(200, 0);
			try {
				// The 30 s stall outlasts the client's manifest timeout, so the caller gives up
				// first and reports an error.
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the server thread can still notice a shutdown.
				Thread.currentThread().interrupt();
			}
		});
	}

	@After
	public void serveTheFilesAgain() {
		StubServer.handle("updates.example", "/xmls/manifest.json", null);
		StubServer.handle("downloads.example", "/xmls/groups.xml", null);
	}

	@Test
	public void aGroupFileWithoutGroupsLeavesTheDatabaseFree() {
		Phone p = syncedPhone();
		// An empty root element must neither fail the update nor leave it unrecorded; the second
		// check must find nothing new.
		serve("downloads.example", "/xmls/groups.xml", "<taggroups/>");
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_updated), 20000);
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_nothing_to_update), 20000);
	}

	@Test
	public void aFolderLeftAmongTheDownloadsDoesNotStopTheLoad() throws IOException {
		Phone p = syncedPhone();
		// A nested folder among the downloads must not stop the load, even where the loader
		// expects plain files.
		File left = new File(p.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "old/older/x.xml");
		left.getParentFile().mkdirs();
		left.createNewFile();
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_updated), 20000);
	}

	@Test
	public void aManifestThatStallsIsAnErrorAfterItsTimeout() {
		Phone p = syncedPhone();
		serve("updates.example", "/xmls/manifest.json", null);
		SqliteUpdater.getInstance().checkForUpdates();
		// The wait is longer than the others because the error is only spoken after the client's
		// own timeout has lapsed.
		p.await(p.string(R.string.update_error), 25000);
	}

	@Test
	public void aManifestWithoutFilesEmptiesTheData() {
		Phone p = syncedPhone();
		ContentValues record = new ContentValues();
		record.put(UpdateSchema.FILE_NAME_COLUMN, "tags.xml");
		record.put(UpdateSchema.MD_5_COLUMN, "0");
		// A row with a checksum of 0 makes tags.xml look loaded before; the empty manifest no
		// longer lists it, so the update has something to remove.
		SqliteUtil.insertRow(UpdateSchema.UPDATE_TABLE_NAME, record);
		serve("updates.example", "/xmls/manifest.json", "{}");
		SqliteUpdater.getInstance().checkForUpdates();
		p.await(p.string(R.string.update_updated), 20000);
		// The update message must be the last thing spoken, with no error after it.
		assertEquals(p.string(R.string.update_updated), p.lastSaid());
	}

	@Test
	public void aFileMissingOnTheServerFailsTheDownload() throws InterruptedException {
		// Started here because this test does not go through syncedPhone.
		StubServer.start();
		List<DownloadEventType> events = new CopyOnWriteArrayList<DownloadEventType>();
		new ArcturusXmlFileDownloader(event -> events.add(event.getType()))
				.startDownload(new ArrayList<String>(Arrays.asList("gone.xml", "tags.xml")));
		// Polls up to 200 times 50 ms, 10 s in all, and stops at the first event.
		for (int i = 0; i < 200 && events.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// At the moment of the check, exactly one task-failure event has arrived. The missing
		// first file must end the task without any success event for tags.xml before it.
		assertEquals(Arrays.asList(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFAILS), events);
	}

	@Test
	public void eachTextOfAMenuGivesItsOwnEntries() throws Exception {
		File file = File.createTempFile("menus", ".xml");
		Files.write(file.toPath(), "<menus><menu><name>m</name><text><en>A</en></text><text><en>B</en></text></menu></menus>"
				.getBytes(StandardCharsets.UTF_8));
		List entries = ((MenuResult) XmlLoader.getInstance().parseFile(file, XmlType.MENU)).getEntries();
		// The entry at index 3 must carry the second text, so a second text element in one menu is
		// neither dropped nor merged into the first.
		assertEquals("B", ((MenuEntry) entries.get(3)).getContent());
	}
}
