/*
 * Checks forms through keys. A field is filled by multi-tap and read back, leaving a changed form
 * asks for confirmation, and a second back discards the change. An unchanged form is left at once,
 * and the save action stores the value in AppData.
 */
package hk.calvonor.cecid.arcturus.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.EventSenderTest;

/**
 * Forms by keys: fields, the confirmation when leaving changes unsaved, actions.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFormsTest {

	/** Main menu, Communication, Email, Email settings: the e-mail address field. */
	private static Phone atEmailAddress() throws Exception {
		// Reuses EventSenderTest.start, so the phone is idle after its sync; the said() call
		// drains the path's speech so each test sees only its own.
		Phone p = EventSenderTest.start();
		p.keys(21, 23, 21, 21, 23, 23, 23);
		p.said();
		return p;
	}

	@Test
	public void fillsAFieldAndConfirmsLeavingTheChangedForm() throws Exception {
		Phone p = atEmailAddress();
		p.keys(4, 4, 24);
		// 4 tapped twice gives "g" then "h", so the field holds "h", and 24 reads the label
		// followed by it.
		assertEquals(Arrays.asList("g", "h", "Email address" + ArcturusUtil.toSpokenText("h")), p.said());
		// back from a changed form asks first; a second back leaves it unsaved
		p.key(22);
		assertEquals(p.string(R.string.modified_not_save_confirmation), p.lastSaid());
		p.key(22);
		assertEquals("Email settings", p.lastSaid());
		// Nothing was saved, so the e-mail name stays null.
		assertNull(AppData.getInstance().getEmailName());
		// unchanged, back leaves at once
		p.keys(23, 22);
		assertEquals("Email settings", p.lastSaid());
	}

	@Test
	public void runsTheFormsActionThroughItsResolver() throws Exception {
		Phone p = atEmailAddress();
		// Types "a", moves two items on to the action, and 23 runs it. The saved message is
		// followed by the parent's name, and AppData then holds "a".
		p.keys(2, 21, 21, 23);
		assertEquals(p.string(R.string.email_settings_saved) + " Email settings", p.lastSaid());
		assertEquals("a", AppData.getInstance().getEmailName());
	}
}
