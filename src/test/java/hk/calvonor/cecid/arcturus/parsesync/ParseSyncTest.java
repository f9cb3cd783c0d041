/*
 * Tests the syncing of tag and site data from the Parse REST paths that StubServer answers into
 * the local SQLite tables. Syncs run when the service starts and from the main menu's update item,
 * and the tests cover the nothing-new, no-network and failure reports. Each sync test starts the
 * server before the phone, because a sync runs as the service starts. It then waits for the spoken
 * or toasted result rather than a fixed time. The last two tests read stored rows and site JSON
 * directly, without the server.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import stubs.StubServer;

/**
 * The tag and site data synced from the Parse stand-in on each service start
 * and by the update item of the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseSyncTest {

	/**
	 * Marks every network the ConnectivityManager reports as disconnected, so the app's
	 * connectivity check fails. Only the shadow's reported state changes.
	 */
	static void networkOff(Phone p) {
		ConnectivityManager manager = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	@Test
	public void serviceStartSyncsOnlyWhatIsNewer() {
		StubServer.start();
		Phone p = Phone.start();
		p.await(p.string(R.string.update_updated), 20000);
		assertEquals(6, ParseDotComUtil.getAllTags().size());
		assertEquals("City Library", ParseDotComUtil.getSiteName("library", "en"));
		assertEquals("Lift, first floor.", ParseDotComUtil.buildMessage("en", "001BC5071395").getMessage());

		// A second start command with a new start id syncs again. Nothing on the server is newer,
		// so the result is update_nothing_to_update.
		p.service.onStartCommand(null, 0, 2);
		p.await(p.string(R.string.update_nothing_to_update), 20000);

		networkOff(p);
		p.service.onStartCommand(null, 0, 3);
		// At service start a missing network is reported by toast rather than by speech.
		assertEquals(p.string(R.string.update_nonetwork), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateItemOfTheMainMenuSyncsByKeys() {
		StubServer.start();
		Phone p = Phone.start();
		p.await(p.string(R.string.update_updated), 20000);
		// Emptying both tables makes the menu sync fetch everything again, which gives back the
		// same six tags.
		SqliteUtil.deleteRows("PARSE_TABLE", null);
		SqliteUtil.deleteRows("PARSE_SITE", null);
		p.key(21);
		p.key(23);
		// Sixteen steps from the first main menu item reach the update item.
		for (int i = 0; i < 16; i++) {
			p.key(21);
		}
		assertEquals(p.string(R.string.updateXmlData), p.lastSaid());
		p.key(23);
		p.await(p.string(R.string.update_updated), 20000);
		assertEquals(6, ParseDotComUtil.getAllTags().size());

		networkOff(p);
		p.key(23);
		// From the menu, a missing network is spoken using its own string instead of being
		// toasted.
		assertEquals(p.string(R.string.update_network_notavailable), p.lastSaid());
	}

	@Test
	public void aTagWithoutUserFailsTheSyncAndTheNextOneRuns() {
		StubServer.start();
		// The tag path is replaced by a single result that has only objectId and updatedAt. The
		// finally block removes the handler, so the retry below and other tests get the normal
		// answer even if the wait fails.
		StubServer.handle("api.parse.com", "/1/classes/ParseTag", exchange -> StubServer.respond(exchange, 200, null,
				"{\"results\": [{\"objectId\": \"t\", \"updatedAt\": \"2017-01-01T00:00:00.000Z\"}]}".getBytes(StandardCharsets.UTF_8)));
		Phone p;
		try {
			p = Phone.start();
			p.await(p.string(R.string.update_error), 20000);
		} finally {
			StubServer.handle("api.parse.com", "/1/classes/ParseTag", null);
		}
		// With the normal handler back, the next start syncs fully, so one failed sync does not
		// block later ones.
		p.service.onStartCommand(null, 0, 2);
		p.await(p.string(R.string.update_updated), 20000);
	}

	@Test
	public void theNameOfTheFirstPriorityCategoryIsTaken() {
		// The row carries two categories. The one with priority 1 names the message, so Door is
		// chosen over Lift.
		ContentValues tag = new ContentValues();
		tag.put("object_ID", "t");
		tag.put("USER_ID", "u");
		tag.put("tagAddress", "X");
		tag.put("site", "s");
		tag.put("tagInfo", "{\"categories\": [{\"categoryType\": \"100\", \"categoryPriority\": \"1\", \"name_en\": \"Door\"},"
				+ " {\"categoryType\": \"1200\", \"categoryPriority\": \"2\", \"name_en\": \"Lift\"}]}");
		// The database is opened before the row is inserted.
		SqliteUtil.getInstance();
		SqliteUtil.insertRow("PARSE_TABLE", tag);
		assertEquals("Door", ParseDotComUtil.getLocalizedMessage("X", "en"));
	}

	@Test
	public void aConvertParameterThatIsNoNumberGivesNone() throws JSONException {
		JSONObject site = new JSONObject("{\"siteInfo\": {\"floorPlan\": {\"convertParams\": {\"tl\": {\"lat\": \"\"}}}}}");
		// An empty lat value cannot be parsed as a number, so getConvertParams gives null instead
		// of throwing.
		assertNull(new TagInfo(new String[14], site).getConvertParams());
	}
}
