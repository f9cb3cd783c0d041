/*
 * Seeds a contact and four calls into the providers before each start. It then walks the call-log
 * menu by key strings to check how calls are ordered and named, and the actions on a call: dial
 * back, read time and number, save as a contact, and delete. dialled() checks each started call.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import hk.calvonor.cecid.arcturus.contact.ContactUtil;
import hk.calvonor.cecid.arcturus.input.DialMode;
import stubs.Providers;

/** The call log: missed, incoming and outgoing calls, and what can be done from a call. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

	/**
	 * GregorianCalendar months count from zero, so 2 is the third month. The time 05:06 is in the
	 * default zone and is read back as "3", "4", "5", "6".
	 */
	private static final long MARCH_4_2020 = new GregorianCalendar(2020, 2, 4, 5, 6).getTimeInMillis();
	private Phone p;

	@Before
	public void start() {
		Providers.install();
		Providers.contact("Ann Lee", "91234567", null);
		// Missed calls at T for 23456789, at T + 60 s for the contact's number and at T - 60 s for
		// "-1"; there is also one incoming call at T.
		Providers.call("23456789", Calls.MISSED_TYPE, MARCH_4_2020);
		Providers.call("91234567", Calls.MISSED_TYPE, MARCH_4_2020 + 60000);
		Providers.call("-1", Calls.MISSED_TYPE, MARCH_4_2020 - 60000);
		Providers.call("91234567", Calls.INCOMING_TYPE, MARCH_4_2020);
		// The providers are filled first, so the app sees the calls when it starts.
		p = Phone.start();
	}

	/**
	 * Takes the next started activity, so each call of this helper consumes one dial.
	 */
	private String dialled() {
		Intent call = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	@Test
	public void listsCallsNewestFirstByNameElseNumber() {
		// Newest missed call first, shown by the contact's name because the number has one.
		assertEquals(Arrays.asList("Main menu", "Contacts", "Call log", "Missed calls", "Ann Lee"), p.keys("21 23 21 23 23"));
		// Then 23456789 as spoken digits, then "-1" as an unknown caller, then a wrap back to Ann
		// Lee.
		assertEquals(Arrays.asList(ArcturusUtil.toSpokenText("23456789"), p.string(R.string.call_log_unknown_caller),
				"Ann Lee"), p.keys("21 21 21"));
		assertEquals(Arrays.asList(p.string(R.string.call_log_missed), p.string(R.string.call_log_incoming), "Ann Lee"),
				p.keys("22 21 23"));
		// The list after incoming holds none of the seeded calls, so it says empty.
		assertEquals(p.string(R.string.call_log_empty), p.last("22 21 23"));
	}

	@Test
	public void callBackHearTimeAndNumberSaveAndDelete() {
		// 21 moves to the second missed call, and 18 dials it without opening it.
		p.keys("21 23 21 23 23 21 18");
		assertEquals("tel:23456789", dialled());
		// Details speak the call time split into year, month, day, hour and minute, then the
		// number through describeKeys.
		assertEquals(Arrays.asList(p.string(R.string.call_log_operation_read_details)
				+ p.string(R.string.date_all_diff, "2020", "3", "4", "5", "6"),
				p.string(R.string.call_log_number) + DialMode.describeKeys("23456789"),
				p.string(R.string.call_log_add_contact)), p.keys("23 21 21"));
		// save the caller as "bo"
		p.keys("23 2 2 6 6 6 21 21 21");
		// Saving speaks the confirmation and returns to the add-contact item.
		assertEquals(p.string(R.string.contact_saved) + ", " + p.string(R.string.call_log_add_contact), p.last("23"));
		assertEquals("bo", ContactUtil.getInstance().findDisplayNameByPhone("23456789"));
		assertEquals(p.string(R.string.call_log_dial), p.last("21 21 23"));
		assertEquals("tel:23456789", dialled());
		assertEquals(p.string(R.string.call_log_operation_delete_finished), p.last("21 23 24"));
		// After the delete, two missed calls remain and the list wraps over them.
		assertEquals(Arrays.asList("Ann Lee", p.string(R.string.call_log_unknown_caller), "Ann Lee"), p.keys("23 21 21"));
	}
}
