/*
 * Walks the e-mail settings form with EmailTest's key strings and text helpers. An unsaved change
 * is confirmed on back and discarded. The address and password are then typed and saved into
 * AppData, and the saved form is left without a question.
 */
package hk.calvonor.cecid.arcturus.menu.email;

import static hk.calvonor.cecid.arcturus.email.EmailTest.EMAIL;
import static hk.calvonor.cecid.arcturus.email.EmailTest.ME;
import static hk.calvonor.cecid.arcturus.email.EmailTest.last;
import static hk.calvonor.cecid.arcturus.email.EmailTest.type;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

/** E-mail account settings. */
@RunWith(RobolectricTestRunner.class)
public class EmailSettingsTest {

	@Test
	public void savesTheAccountAndAsksBeforeLeavingUnsaved() {
		Phone p = Phone.start();
		// EMAIL reaches the e-mail menu; two 23 presses enter settings and then its first field.
		assertEquals(p.string(R.string.email_address), last(p, EMAIL + " 23 23"));
		type(p, ME);
		assertEquals(p.string(R.string.modified_not_save_confirmation), last(p, "22"));
		assertEquals(p.string(R.string.email_settings), last(p, "22"));
		// The change was discarded, so AppData holds no name.
		assertEquals(null, AppData.getInstance().getEmailName());
		last(p, "23");
		type(p, ME);
		assertEquals(p.string(R.string.email_auto_login_password), last(p, "21"));
		type(p, "dog");
		assertEquals(p.string(R.string.email_settings_save), last(p, "21"));
		// Saving speaks the saved message followed by the form's name.
		assertEquals(p.string(R.string.email_settings_saved) + " " + p.string(R.string.email_settings), last(p, "23"));
		assertEquals(ME, AppData.getInstance().getEmailName());
		assertEquals("dog", AppData.getInstance().getEmailPassword());
		// the account is in use at once, and the saved form is left without a question
		assertEquals(p.string(R.string.email_create), last(p, "21"));
		// Goes back, into settings and back again: no question, since nothing changed.
		assertEquals(p.string(R.string.email_settings), last(p, "20 23 22"));
	}
}
