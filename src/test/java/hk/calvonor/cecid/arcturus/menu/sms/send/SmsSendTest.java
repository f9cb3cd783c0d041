/*
 * Exercises SMS writing through the spoken menu. Each test starts with a provider holding one
 * contact and one unread inbox message, presses keys, and reads back what was spoken and what the
 * shadow SmsManager recorded as the last sent text. The shared Phone field is set in the @Before
 * method. The last-sent record is cleared there, so a test that sends nothing sees null.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import static hk.calvonor.cecid.arcturus.sms.SmsTest.INBOX;
import static hk.calvonor.cecid.arcturus.sms.SmsTest.MARCH_4_2020;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.DialMode;
import stubs.Providers;

/** Writing SMS: reply, a new message to typed numbers and contacts, the sent box. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendTest {

	private Phone p;

	@Before
	public void start() {
		// The rows are in place before the phone starts, so they are there from the app's first
		// read.
		Providers.install();
		Providers.contact("Ann Lee", "91234567", null);
		Providers.sms("inbox", "91234567", "See you", MARCH_4_2020, false);
		p = Phone.start();
		// After this clear, sent() returns null until the test itself sends, and
		// sendNeedsARecipientAndText relies on that.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/**
	 * Returns the parameters of the most recent text send seen by the shadow, or null when nothing
	 * has been sent since start().
	 */
	private TextSmsParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void replyIsSentAndTheReportSpoken() throws Exception {
		p.keys(INBOX + " 23");
		assertEquals(Arrays.asList(p.string(R.string.sms_reply), p.string(R.string.sms_to) + ", Ann Lee",
				p.string(R.string.sms_enter_content)), p.keys("23 23 21"));
		// "ok"
		assertEquals(p.string(R.string.sms_reply), p.last("6 6 6 5 5 21 23"));
		assertEquals("91234567", sent().getDestinationAddress());
		assertEquals("ok", sent().getText());
		// Firing the sent PendingIntent with RESULT_OK acts as the delivery report. idle() then
		// runs the main looper so the app can react and speak sms_sent.
		sent().getSentIntent().send(p.app, Activity.RESULT_OK, null);
		p.idle();
		assertEquals(p.string(R.string.sms_sent), p.lastSaid());
	}

	@Test
	public void newMessageToAContactAndATypedNumber() {
		assertEquals(p.string(R.string.sms_to) + ", " + p.string(R.string.sms_enternumber), p.last(INBOX + " 20 23"));
		// "a" finds Ann Lee; then 555 typed in digit mode
		assertEquals("Ann Lee", p.last("2 23"));
		assertEquals(p.string(R.string.sms_to) + ", Ann Lee", p.last("23"));
		// Key 17 switches entry to digits, so the three 5 keys give 555 rather than letters. The
		// recipient line then names the contact and the typed number, and the number is spoken key
		// by key.
		assertEquals(p.string(R.string.sms_to) + ", Ann Lee, " + DialMode.describeKeys("555"), p.last("17 5 5 5 24"));
		assertEquals(p.string(R.string.sms_create), p.last("21 2 21 23"));
		assertEquals("555", sent().getDestinationAddress());
		assertEquals("a", sent().getText());
	}

	@Test
	public void sendNeedsARecipientAndText() {
		p.keys(INBOX + " 20 23");
		// No contact matches key 9, so no recipient is added. The later step depends on that to
		// reach sms_noreceiver.
		assertEquals(p.string(R.string.no_contact_match), p.last("9 23"));
		assertEquals(p.string(R.string.sms_noreceiver), p.last("22:3 21 21 23"));
		assertEquals(p.string(R.string.sms_nocontent), p.last("20 20 17 5 21 21 23"));
		// Neither refusal sent anything, so the record cleared in start() is still null.
		assertNull(sent());
	}

	@Test
	public void sentBoxListsSentMessagesNewestFirst() {
		// With no sent rows the sent box speaks sms_no_message. Rows added afterwards show up on
		// the next entry, so the list is read each time the box is entered.
		assertEquals(p.string(R.string.sms_no_message), p.last(INBOX + " 21 21 23"));
		Providers.sms("sent", "91234567", "Hi", MARCH_4_2020, true);
		Providers.sms("sent", "555", "Yo", MARCH_4_2020 + 60000, true);
		// The date parts are passed to date_all_diff as year, month, day and two more fields. The
		// newer message is MARCH_4_2020 plus 60000 ms, one minute later, so its last field is 7
		// where the older one's is 6.
		String date = p.string(R.string.date_all_diff, "2020", "3", "4", "5", "7");
		// The newest message is listed first at position 1. A number with no contact is spoken
		// through DialMode.describeKeys, while a known number gives the contact's name.
		assertEquals(Arrays.asList(p.string(R.string.sms_position, "1", date) + ", " + p.string(R.string.sms_to) + " "
				+ DialMode.describeKeys("555") + ", Yo"), p.keys("23"));
		assertEquals(p.string(R.string.sms_position, "2", p.string(R.string.date_all_diff, "2020", "3", "4", "5", "6"))
				+ ", " + p.string(R.string.sms_to) + " Ann Lee, Hi", p.last("21"));
	}
}
