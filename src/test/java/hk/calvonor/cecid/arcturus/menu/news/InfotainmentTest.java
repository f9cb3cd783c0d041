/*
 * Checks news and weather through keys against feeds that StubServer serves for the two hosts, and
 * the weather key 25 outside the menu. Each news entry is spoken as a numbered title and then its
 * lines; next and previous cross entries and wrap. A multi-day forecast is one utterance per day.
 * One test cuts connectivity and another replaces handlers, and tearDown hands null for both
 * handlers after every test.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import stubs.StubServer;

/**
 * News and weather through the main menu, the feeds served by the stub server from stubs/data/http.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentTest {

	/**
	 * Host and path pairs used to replace the stub server's handlers.
	 */
	private static final String WEATHER_HOST = "rss.weather.gov.hk";
	private static final String LOCAL = "/rss/LocalWeatherForecast_uc.xml";
	private static final String NEWS_HOST = "www.rthk.org.hk";
	private static final String EXPRESS = "/rthk/news/rss/c_expressnews.xml";

	private Phone p;

	@Before
	public void setUp() {
		StubServer.start();
		p = Phone.start();
		// Clears the current menu node so that the first key starts from idle.
		MenuMode.getInstance().setCurrentNode(null);
	}

	@After
	public void tearDown() {
		// Hands null for the two handlers a test may replace, after every test.
		StubServer.handle(WEATHER_HOST, LOCAL, null);
		StubServer.handle(NEWS_HOST, EXPRESS, null);
	}

	/** Opens the main menu, walks to infotainment (fourth) and enters it: "News". */
	private void openInfotainment() {
		// 21 opens the main menu, 23 enters its first item, three 21 moves reach the fourth, and
		// 23 enters it.
		p.key(21);
		p.key(23);
		p.key(21);
		p.key(21);
		p.key(21);
		p.key(23);
		p.said();
	}

	@Test
	public void rthkNewsAndFinanceNews() throws Exception {
		openInfotainment();
		assertEquals("RTHK news", p.last("23"));
		// keyAndWait presses the key and polls up to 15 s until the text is heard, returning what
		// was said.
		assertEquals(Arrays.asList("Loading, please wait", "1. 天文台發出三號強風信號"), p.keyAndWait(23, "1. 天文台發出三號強風信號", 15000));
		assertEquals("天文台在中午十二時發出三號強風信號", p.last("21"));
		assertEquals("渡輪服務維持正常", p.last("21"));
		assertEquals("2. 港鐵新線下月通車", p.last("21"));
		assertEquals("港鐵宣布新線下月一日通車", p.last("21"));
		assertEquals("車程約十五分鐘", p.last("21"));
		// Traced from the last line of entry 2: double 20 gives its title, and double 21 gives
		// entry 3's title.
		assertEquals("2. 港鐵新線下月通車", p.last("20:2"));
		assertEquals("3. 圖片新聞", p.last("21:2"));
		// Entry 3 is a title alone, and next after it wraps to entry 1.
		assertEquals("1. 天文台發出三號強風信號", p.last("21"));
		assertEquals("RTHK news", p.last("22"));
		assertEquals("RTHK finance news", p.last("21"));
		// The next item's feed loads the same way.
		p.keyAndWait(23, "1. 恒指收市升二百點", 15000);
		assertEquals("恒生指數收市升二百點", p.last("21"));
	}

	@Test
	public void currentWeather() throws Exception {
		openInfotainment();
		assertEquals("Weather", p.last("21"));
		assertEquals("Current weather", p.last("23"));
		p.keyAndWait(23, "本港地區天氣預報", 15000);
		assertEquals("天氣概況：一道低壓槽正為華南沿岸帶來驟雨", p.last("21"));
		assertEquals("本港地區今晚及明日天氣預測：多雲，有幾陣驟雨", p.last("21"));
	}

	@Test
	public void severalDayForecast() throws Exception {
		openInfotainment();
		p.key(21);
		p.key(23);
		assertEquals("Nine-day forecast", p.last("21"));
		p.keyAndWait(23, "10月5日(星期四)\n風：東風4級\n天氣：大致天晴\n氣溫：25至31度\n相對濕度：百分之60至85", 15000);
		assertEquals("10月6日(星期五)\n風：東風4至5級\n天氣：多雲，有幾陣驟雨\n氣溫：24至29度\n相對濕度：百分之70至90",
				p.last("21"));
		assertTrue(p.last("21").startsWith("10月7日(星期六)\n"));
		// The forecast has three days, then wraps to the first.
		assertTrue(p.last("21").startsWith("10月5日(星期四)\n"));
	}

	@Test
	public void weatherKeySpeaksTheLocalForecast() throws Exception {
		// The local forecast parts are joined by commas, with a trailing comma.
		p.keyAndWait(25, "本港地區天氣預報,天氣概況：一道低壓槽正為華南沿岸帶來驟雨,本港地區今晚及明日天氣預測：多雲，有幾陣驟雨,", 15000);
	}

	@Test
	public void noNetworkIsSaidByNewsAndWeather() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is set disconnected, so all three menu items and key 25 must say there is
		// no network.
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		String none = p.string(R.string.read_weather_nonetwork);
		p.keyAndWait(25, none, 15000);
		openInfotainment();
		p.key(23);
		p.keyAndWait(23, none, 15000);
		// 19 leaves the menu so that openInfotainment starts from idle again.
		p.key(19);
		openInfotainment();
		p.key(21);
		p.key(23);
		p.keyAndWait(23, none, 15000);
		p.key(19);
		openInfotainment();
		p.key(21);
		p.key(23);
		p.key(21);
		p.keyAndWait(23, none, 15000);
	}

	@Test
	public void aFeedWithoutItemsSaysTheItemAndAnUnansweredFeedTimesOut() throws Exception {
		// A feed with a channel but no items.
		final byte[] empty = "<rss><channel><title>x</title></channel></rss>".getBytes("UTF-8");
		StubServer.handle(NEWS_HOST, EXPRESS, exchange -> StubServer.respond(exchange, 200, "text/xml", empty));
		final CountDownLatch never = new CountDownLatch(1);
		// This handler blocks until the latch opens, so the request gets no answer and the app's
		// own timeout has to speak.
		StubServer.handle(WEATHER_HOST, LOCAL, exchange -> {
			try {
				never.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		try {
			openInfotainment();
			p.key(23);
			// With the empty feed, the item's name is spoken again after loading.
			assertEquals(Arrays.asList("Loading, please wait", "RTHK news"), p.keyAndWait(23, "RTHK news", 15000));
			p.key(22);
			p.key(21);
			p.key(23);
			p.keyAndWait(23, p.string(R.string.read_news_timeout), 15000);
		} finally {
			// Opening the latch releases the blocked handler, even when an assertion failed.
			never.countDown();
		}
	}
}
