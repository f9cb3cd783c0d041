/*
 * Exercises the list behaviours that menus share, by keys. A paged news list has entries spanning
 * several lines, with reading on. A call-log list over a cursor is first empty, then wraps both
 * ways. A delete action asks for confirmation.
 */
package hk.calvonor.cecid.arcturus.menu;

import static hk.calvonor.cecid.arcturus.input.EventSenderTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.CallLog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.EventSenderTest;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import stubs.Providers;

/**
 * Lists the other menus reuse, by keys: over a cursor, paged (a page per entry) with reading on,
 * and an action confirmed or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuListsTest {

	@Test
	public void loadsPagesAndReadsOn() throws Exception {
		Phone p = EventSenderTest.start();
		MenuMode.getInstance().findNodeByPath("/AndroidFeature/infotainment");
		// Enters infotainment and then its first list.
		p.keys(23, 23);
		p.said();
		// the news load in the background: waiting text, then the first line of the first entry
		p.key(23);
		// Loading runs in the background, so heard polls up to 5 s for two utterances; the second,
		// the entry title, isn't known in advance.
		List<String> said = heard(p, 2, 5000);
		String title = said.get(1);
		assertEquals(Arrays.asList(p.string(R.string.read_news_waiting), title), said);
		// next and previous run over the lines of one entry, then into the next or previous one
		p.keys(21, 21, 21, 20, 20);
		List<String> lines = p.said();
		// Traced: from the title, 21 reads the first line, the second line, then the next entry's
		// title; 20 twice returns to the second line and then the first.
		assertEquals(Arrays.asList(lines.get(0), lines.get(1), lines.get(2), lines.get(1), lines.get(0)), lines);
		// Spoken titles are numbered, so the third move crossed from entry 1 to entry 2.
		assertTrue(title.startsWith("1. ") && lines.get(2).startsWith("2. "));
		// double 20: first line of this entry; double 24 reads on to the entry's end; double 21: next entry
		p.key(20, 2);
		p.key(24, 2);
		p.key(21, 2);
		// Expected: double 20 gives the title; double 24 reads the title and both lines; double 21
		// gives the next entry's title.
		assertEquals(Arrays.asList(title, title, lines.get(0), lines.get(1), lines.get(2)), heard(p, 5, 2000));
	}

	@Test
	public void pagesACursorListAndSaysWhenItIsEmpty() throws Exception {
		Phone p = EventSenderTest.start();
		// Reaches Missed calls with no calls, so the empty message follows the list name.
		p.keys(21, 23, 21, 23, 23);
		assertEquals(Arrays.asList("Main menu", "Contacts", "Call log", "Missed calls", p.string(R.string.call_log_empty)),
				p.said());
		long now = System.currentTimeMillis();
		Providers.call("21", CallLog.Calls.MISSED_TYPE, now - 1000);
		Providers.call("32", CallLog.Calls.MISSED_TYPE, now);
		// Entering again reads the list afresh, now with two calls.
		p.keys(23, 21, 21, 20, 20);
		String first = ArcturusUtil.toSpokenText("32");
		String second = ArcturusUtil.toSpokenText("21");
		// Newest first, "32" then "21"; 21 and 20 wrap over the two entries in both directions.
		assertEquals(Arrays.asList(first, second, first, second, first), p.said());
	}

	@Test
	public void confirmsOrCancelsAnAction() throws Exception {
		Phone p = EventSenderTest.start();
		Providers.call("21", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
		// Walks into the one missed call; 20 then selects the delete operation.
		p.keys(21, 23, 21, 23, 23, 23, 20);
		assertEquals(p.string(R.string.call_log_operation_delete), p.lastSaid());
		p.said();
		// select asks; back cancels; any other key asks again; centre confirms
		String ask = p.string(R.string.contact_delete_confirm);
		p.keys(23, 22, 23, 21, 24);
		// Traced: 23 asks, 22 cancels and repeats the operation, 23 asks, 21 asks again, and 24
		// confirms and deletes.
		assertEquals(Arrays.asList(ask, p.string(R.string.call_log_operation_delete), ask, ask,
				p.string(R.string.call_log_operation_delete_finished)), p.said());
		p.keys(23);
		// Entered again, the list is empty.
		assertEquals(p.string(R.string.call_log_empty), p.lastSaid());
	}
}
