/*
 * Drives the contacts menus entirely by key codes against stub providers holding three contacts.
 * It checks what is spoken, the rows in the contacts provider, and the call intents started. Each
 * test reaches its screen from the main menu through openList or its own key string, so the key
 * sequences depend on the menu order.
 */
package hk.calvonor.cecid.arcturus.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.Recipient;
import hk.calvonor.cecid.arcturus.email.compose.RecipientField;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import stubs.Providers;

/** Contacts: browse, dial, add, edit, delete, SMS and e-mail a contact, by keys. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	private Phone p;

	@Before
	public void start() {
		Providers.install();
		Providers.contact("Bob Chan", "61234567", null);
		// Lower-case "ann" still lists first, so the list is sorted without regard to case.
		Providers.contact("ann Lee", "91234567", "ann@example.com");
		Providers.contact("Carl", null, "carl@example.com");
		p = Phone.start();
	}

	/** Main menu, Contacts, All contacts, the first contact. */
	private String openList() {
		// Returns the last thing said, which is the first contact's name.
		return p.last("21 23 23 23");
	}

	private String dialled() {
		// Takes the next started activity, fails unless it is a call, and returns its tel: URI.
		Intent call = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	private int count(Uri rows) {
		Cursor c = p.app.getContentResolver().query(rows, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void browseAtoZAndJumpByLetter() {
		assertEquals("ann Lee", openList());
		// Key 21 moves forward and key 20 moves back, and the list wraps: after ann Lee, Bob Chan
		// and Carl comes ann Lee again.
		assertEquals(Arrays.asList("Bob Chan", "Carl", "ann Lee", "Carl"), p.keys("21 21 21 20"));
		assertEquals("Bob Chan", p.last("2 2"));
		assertEquals("Carl", p.last("21"));
		assertEquals("ann Lee", p.last("9"));
	}

	@Test
	public void deletingTheLastContactLeavesAnEmptyList() {
		// Installing the providers again leaves only Ed, so deleting him empties the list.
		Providers.install();
		Providers.contact("Ed", "12345678", null);
		assertEquals("Ed", openList());
		assertEquals(p.string(R.string.contact_deleted) + ", " + p.string(R.string.contact_all), p.last("23 20 23 24"));
		assertEquals(p.string(R.string.Contact_null), p.last("23"));
	}

	@Test
	public void dialByKeyOrAction() {
		openList();
		p.keys("21 18");
		assertEquals("tel:61234567", dialled());
		assertEquals(p.string(R.string.contact_dial), p.last("23 21 21"));
		p.keys("23");
		assertEquals("tel:61234567", dialled());
		p.keys("22 21 18");
		assertEquals(p.string(R.string.contact_nophonenumber), p.lastSaid());
		// Carl has no phone number, so no call is started.
		assertNull(shadowOf(p.app).getNextStartedActivity());
	}

	@Test
	public void addContact() {
		assertEquals(p.string(R.string.contact_name_selected, ""), p.last("21 23 23 21 23"));
		// "dan", 98765432, a@b.co
		p.keys("3 2 6 6 21 9 8 7 6 5 4 3 2 21 2 1 1 1 1 1 2 2 1 2 2 2 6 6 6 21");
		// The keys before this typed the name, number and address by multi-tap, with 21 moving
		// between fields. Key 23 saves.
		assertEquals(p.string(R.string.contact_saved) + ", " + p.string(R.string.contact_addcontact), p.last("23"));
		assertEquals("dan", p.last("21 23 20"));
		p.keys("18");
		assertEquals("tel:98765432", dialled());
	}

	@Test
	public void saveChecksEachRule() {
		Providers.contact("a", "12345678", null);
		p.keys("21 23 23 21 23 20");
		assertEquals(p.string(R.string.contact_namerequired), p.last("23"));
		assertEquals(p.string(R.string.contact_number_email_equired), p.last("20 20 20 2 20 23"));
		assertEquals(p.string(R.string.contact_invalidEmail), p.last("20 2 21 23"));
		// a@b.co under the name "a", taken; then "ad" saves no empty phone row
		assertEquals(p.string(R.string.contact_name_already_exist), p.last("20 1 1 1 1 1 2 2 1 2 2 2 6 6 6 21 23"));
		int rows = count(Data.CONTENT_URI);
		assertEquals(p.string(R.string.contact_saved) + ", " + p.string(R.string.contact_addcontact), p.last("20 20 20 3 21 21 21 23"));
		// Two new data rows, the name and the e-mail, show that no empty phone row was saved.
		assertEquals(rows + 2, count(Data.CONTENT_URI));
	}

	@Test
	public void editLandsOnRenamedRowAndDeleteMovesOn() {
		openList();
		// Carl becomes "a" with a phone, and no second raw contact
		p.keys("21 21 23 23 22:3 22:3 22:3 22:3 2 21 5 5 5 21 21");
		assertEquals(p.string(R.string.contact_saved) + ", a", p.last("23"));
		// There are still three raw contacts: the edit changed Carl rather than adding a contact.
		assertEquals(3, count(RawContacts.CONTENT_URI));
		assertEquals("ann Lee", p.last("21"));
		p.keys("20 18");
		assertEquals("tel:555", dialled());
		// delete ann Lee: the list moves on to the next row
		assertEquals(p.string(R.string.delete_contact), p.last("21 23 20"));
		assertEquals(p.string(R.string.contact_delete_confirm), p.last("23"));
		// After ann Lee is deleted, the list speaks the next row.
		assertEquals(p.string(R.string.contact_deleted) + ", Bob Chan", p.last("24"));
		assertEquals(Arrays.asList("a", "Bob Chan"), p.keys("21 21"));
	}

	@Test
	public void renamingToAnotherContactsNameIsRefused() {
		Providers.contact("a", "12345678", null);
		assertEquals("a", openList());
		// Carl becomes "a"
		assertEquals(p.string(R.string.contact_name_already_exist), p.last("21 21 21 23 23 22:3 22:3 22:3 22:3 2 21 21 21 23"));
		// Four raw contacts, the three plus "a", remain, so the refused rename added none.
		assertEquals(4, count(RawContacts.CONTENT_URI));
	}

	@Test
	public void smsAndEmailAContact() {
		openList();
		assertEquals(p.string(R.string.sms_to) + ", ann Lee", p.last("23 21 23"));
		p.keys("22 21 21");
		// Without an e-mail account set, mailing the contact is refused.
		assertEquals(p.string(R.string.contact_email_settings_no_specify_email), p.last("23"));
		AppData.getInstance().setEmailName("me@example.com");
		AppData.getInstance().setEmailPassword("secret");
		p.keys("23");
		// Once the name and password are set, the key opens the recipient field, and its first
		// recipient is ann's address.
		RecipientField to = (RecipientField) MenuMode.getInstance().getCurrentNode();
		Recipient ann = (Recipient) to.buildRecipientList().getRecipients().get(0);
		assertEquals("ann@example.com", ann.getAddress());
	}
}
