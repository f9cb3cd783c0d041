/*
 * Drives the SMS inbox screens by replaying key sequences on a Phone whose SMS, contact and
 * call-log providers are seeded in start(), then checks the spoken lines and the provider's read
 * state. Each test compares what p.keys and p.last return with strings built by position() from
 * the same resources the app uses. The two seeded messages, one read and one unread, are a minute
 * apart, so which one is newest decides every expected position.
 */
package hk.calvonor.cecid.arcturus.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CallLog.Calls;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import stubs.Providers;

/** The SMS inbox: read all or unread messages, delete one, and the unread count. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	/**
	 * Calendar months count from zero, so 2 is March; the time is 05:06 local, which position()
	 * gives as minute 6, and the message one minute later as minute 7.
	 */
	public static final long MARCH_4_2020 = new GregorianCalendar(2020, 2, 4, 5, 6).getTimeInMillis();
	/** Main menu, Communication, SMS, Inbox. */
	public static final String INBOX = "21 23 21 21 23 21 23";
	/**
	 * Set by start() before every test, so each test begins with the same two messages and one
	 * contact.
	 */
	private Phone p;

	@Before
	public void start() {
		// Providers are installed before any rows are added and before Phone.start(), so the app
		// finds the seeded rows from its first query.
		Providers.install();
		// Only 91234567 has a contact, so its sender line speaks the name, while 23456789 is
		// spoken through ArcturusUtil.toSpokenText.
		Providers.contact("Ann Lee", "91234567", null);
		Providers.sms("inbox", "23456789", "Parcel", MARCH_4_2020, true);
		Providers.sms("inbox", "91234567", "See you", MARCH_4_2020 + 60000, false);
		p = Phone.start();
	}

	/**
	 * Formats the spoken position line: n is the message's place in the list, and minute completes
	 * the fixed date 2020-3-4 at hour 5; for example position(2, 6) is the second message, the
	 * read "Parcel" sent at 05:06.
	 */
	private String position(int n, int minute) {
		return p.string(R.string.sms_position, String.valueOf(n), p.string(R.string.date_all_diff, "2020", "3", "4", "5",
				String.valueOf(minute)));
	}

	/**
	 * Counts inbox rows with read = 0 straight from the content provider, so it checks what the
	 * app wrote back rather than what it said; the cursor is closed before the count is returned.
	 */
	private int unread() {
		Cursor c = p.app.getContentResolver().query(Uri.parse("content://sms/inbox"), null, "read = 0", null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void readsTheInboxNewestFirstAndMarksRead() {
		assertEquals(p.string(R.string.sms_inbox), p.last(INBOX));
		// Newest first: "See you" from Ann Lee at 05:07 is message 1 and "Parcel" at 05:06 is
		// message 2; after the last line of message 2 the next key returns to message 1.
		assertEquals(Arrays.asList(position(1, 7), p.string(R.string.sms_sender, "Ann Lee"), "See you", position(2, 6),
				p.string(R.string.sms_sender, ArcturusUtil.toSpokenText("23456789")), "Parcel", position(1, 7)),
				p.keys("23 21 21 21 21 21 21"));
		// Reading "See you" in the inbox marked it read, so no unread rows remain.
		assertEquals(0, unread());
		// wrap-around backwards: from the first line to the last line of the last message
		assertEquals("Parcel", p.last("20"));
	}

	@Test
	public void readsOnlyUnreadAlsoFromTheNotificationJump() {
		p.keys(INBOX);
		// The unread list holds only "See you", so after its three lines the next key comes back
		// to its position line.
		assertEquals(Arrays.asList(p.string(R.string.sms_unread), position(1, 7), p.string(R.string.sms_sender, "Ann Lee"),
				"See you", position(1, 7)), p.keys("21 23 21 21 21"));
		// The message just read has left the unread list, so entering it again finds nothing.
		assertEquals(p.string(R.string.sms_no_message), p.last("22 23"));
		Providers.sms("inbox", "23456789", "Again", MARCH_4_2020 + 120000, false);
		// The new unread message is two minutes after the base time, hence minute 8 at position 1
		// below; these keys reach the unread list through the notification menu.
		p.keys("19 24:3");
		assertEquals(p.string(R.string.sms_unread), p.lastSaid());
		assertEquals(position(1, 8), p.last("23"));
	}

	@Test
	public void deleteMovesOnThenBack() {
		p.keys(INBOX + " 23 23 21");
		assertEquals(p.string(R.string.sms_delete_confirm), p.last("23"));
		// Deleting message 1 announces the deletion and moves on to the remaining message,
		// "Parcel" at 05:06, now at position 1.
		assertEquals(p.string(R.string.sms_delete_one_message) + position(1, 6), p.last("24"));
		assertEquals(Arrays.asList(p.string(R.string.sms_sender, ArcturusUtil.toSpokenText("23456789")), "Parcel"),
				p.keys("21 21"));
		// Deleting the last message empties the list, so the screen falls back to the inbox title.
		assertEquals(p.string(R.string.sms_delete_all_message) + p.string(R.string.sms_inbox), p.last("23 21 23 24"));
		assertEquals(p.string(R.string.sms_no_message), p.last("23"));
		// two unread, both read while browsing the unread list, one deleted: none left in it
		Providers.sms("inbox", "23456789", "Again", MARCH_4_2020, false);
		Providers.sms("inbox", "91234567", "Late", MARCH_4_2020 + 60000, false);
		p.keys("21 23 21 21 21 20 23 21 23");
		// The unread list is empty after this deletion, so the screen returns to the unread title
		// instead.
		assertEquals(p.string(R.string.sms_delete_all_message) + p.string(R.string.sms_unread), p.last("24"));
	}

	@Test
	public void statusAndNotificationMenuCountUnread() {
		// One missed call plus the one unread SMS seeded in start() give the two counts of 1
		// checked in the status text.
		Providers.call("23456789", Calls.MISSED_TYPE, MARCH_4_2020);
		p.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		String status = p.last("24");
		assertTrue(status, status.contains(p.string(R.string.noti_numberUnreadSMS, 1)));
		assertTrue(status, status.contains(p.string(R.string.noti_numberMissCall, 1)));
		// The notification menu lists the missed-call jump first and the unread-SMS jump second,
		// and that jump opens the unread list at its newest message, 05:07.
		assertEquals(Arrays.asList(p.string(R.string.noti_jump_to_miss_call), p.string(R.string.noti_jump_to_unread_sms),
				p.string(R.string.sms_unread), position(1, 7)), p.keys("24:3 21 23 23"));
	}
}
