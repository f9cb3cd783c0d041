/*
 * Drives the digital library screens by key codes against routes that StubServer serves locally.
 * setUp starts the server and phone, resets the menu position and clears the stored account. Tests
 * either set the account through AppData or type it on the settings screen, then walk to the
 * library item with openLibrary. Results that need the network are awaited with keyAndWait, since
 * the library is read in the background. tearDown passes null for the local news route, the one
 * route a test replaces with a failing response.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.places.NearbyPlacesTest;
import stubs.StubServer;

/**
 * The digital library through the main menu, against the library stand-in of the stub server
 * (stubs/java/stubs/DigitalLibraryStub.java, account 12345 / 6789); the login goes over https,
 * for which HttpClient's org.apache.http is needed whole (NearbyPlacesTest.Runner).
 */
@RunWith(NearbyPlacesTest.Runner.class)
public class DigitalLibraryTest {

	/**
	 * The route of the local news page; one test answers it with a 500 to make the read fail.
	 */
	private static final String LOCAL_NEWS = "/library/realTime/wisers/hk.html";
	/**
	 * The text spoken once the first article opens; keyAndWait waits until this whole string is
	 * said.
	 */
	private static final String ARTICLE = "颱風襲港 學校停課 天文台今早發出八號烈風信號，全港學校停課。";

	private Phone p;

	@Before
	public void setUp() {
		StubServer.start();
		p = Phone.start();
		// MenuMode is reached through getInstance, so a menu position left by an earlier test
		// would otherwise carry over.
		MenuMode.getInstance().setCurrentNode(null);
		// the preference store outlives the app of the test before
		AppData.getInstance().setDigitalLibraryAccount(null);
		AppData.getInstance().setDigitalLibraryPassword(null);
	}

	@After
	public void tearDown() {
		StubServer.handle("127.0.0.1", LOCAL_NEWS, null);
	}

	/** Opens the main menu and walks to the digital library (eighth). */
	private void openLibrary() {
		p.key(21);
		p.key(23);
		// The first press of 21 after opening lands on the second item, so seven presses reach the
		// eighth.
		for (int i = 0; i < 7; i++) {
			p.key(21);
		}
		assertEquals("Digital library", p.lastSaid());
	}

	private void keys(int... codes) {
		for (int code : codes) {
			p.key(code);
		}
	}

	private void account() {
		AppData.getInstance().setDigitalLibraryAccount("12345");
		AppData.getInstance().setDigitalLibraryPassword("6789");
	}

	/** Logs in and enters the first article of the local news. */
	private void openArticle() {
		openLibrary();
		p.key(23);
		// Each step after login waits up to 15 s, because the next list is fetched from the server
		// before it is spoken.
		p.keyAndWait(23, "本地新聞", 15000);
		p.keyAndWait(23, "颱風襲港 學校停課", 15000);
		p.keyAndWait(23, ARTICLE, 15000);
	}

	@Test
	public void accountSettings() {
		openLibrary();
		keys(23, 21);
		// Centre opens the form at the account name field, which is spoken with its current value
		// (empty here).
		assertEquals("Account name: ", p.last("23"));
		keys(1, 2, 3, 4, 5);
		assertEquals("Password: ", p.last("21"));
		// A second 21 moves past the password field to the save prompt.
		assertEquals("Save? Centre to confirm, left to cancel", p.last("21"));
		// Saving is refused while the password is empty, even though the name was typed.
		assertEquals("A password is required", p.last("23"));
		keys(22, 22, 23, 21, 6, 7, 8, 9, 21);
		// After the edits in the key run above, saving now reports the missing name, so each field
		// is checked on its own.
		assertEquals("An account name is required", p.last("23"));
		keys(20, 20, 1, 2, 3, 4, 5, 21, 21);
		// A successful save speaks the confirmation joined with the save prompt, which stays open.
		assertEquals("Account saved, Save? Centre to confirm, left to cancel", p.last("23"));
		assertEquals("12345", AppData.getInstance().getDigitalLibraryAccount());
		assertEquals("6789", AppData.getInstance().getDigitalLibraryPassword());
		p.key(19);
		openLibrary();
		keys(23, 21);
		// Reopening the form shows the name read back from AppData.
		assertEquals("Account name: 12345", p.last("23"));
	}

	@Test
	public void logInBrowseAndReadAnArticle() throws Exception {
		account();
		openLibrary();
		assertEquals("Library news", p.last("23"));
		// The first read says a waiting message before the first category name.
		assertEquals(Arrays.asList("Connecting to the library, please wait", "本地新聞"), p.keyAndWait(23, "本地新聞", 15000));
		assertEquals("財經新聞", p.last("21"));
		assertEquals("本地新聞", p.last("21"));
		p.keyAndWait(23, "颱風襲港 學校停課", 15000);
		assertEquals("新巴士路線周日啟用", p.last("21"));
		assertEquals("颱風襲港 學校停課", p.last("21"));
		p.keyAndWait(23, ARTICLE, 15000);
		// Key 24 in an article speaks the article text again.
		assertEquals(ARTICLE, p.last("24"));
	}

	@Test
	public void keys32And33InAnArticleJumpToCommunicationAndInfotainment() throws Exception {
		account();
		openArticle();
		assertEquals("Communication", p.last("32"));
		// Key 19 leaves, and openArticle runs again because the jump left the article.
		p.key(19);
		openArticle();
		assertEquals("Infotainment", p.last("33"));
	}

	@Test
	public void noAccountServerErrorAndNoNetworkAreSaid() throws Exception {
		openLibrary();
		p.key(23);
		p.keyAndWait(23, "Set up your library account first", 15000);
		p.key(19);
		account();
		// An empty body with status 500 makes the category read fail after the login.
		StubServer.handle("127.0.0.1", LOCAL_NEWS, exchange -> StubServer.respond(exchange, 500, "text/html", new byte[0]));
		openLibrary();
		p.key(23);
		p.keyAndWait(23, "本地新聞", 15000);
		p.keyAndWait(23, "The library could not be read", 15000);
		p.key(19);
		ConnectivityManager manager = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			// Every network is marked disconnected, so the check fails before any request is made.
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		openLibrary();
		p.key(23);
		p.keyAndWait(23, p.string(R.string.read_digitallibrary_nonetwork), 15000);
	}
}
