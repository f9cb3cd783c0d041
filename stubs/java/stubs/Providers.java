package stubs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers the stand-in content providers that Robolectric lacks (contacts, call log, SMS) and
 * makes rows in them as the phone's own apps would. Use, in a test or a run, before the app starts:
 * <pre>
 *   Providers.install();                               // empty providers
 *   Providers.contact("Ann Lee", "91234567", "ann@example.com");   // null leaves a row out
 *   Providers.call("91234567", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
 *   Providers.sms("inbox", "91234567", "Hello", System.currentTimeMillis(), false);
 *   Providers.samples();                               // a few of each, for the console
 * </pre>
 * Each test gets new, empty providers.
 */
public final class Providers {

	private Providers() {
	}

	public static void install() {
		Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(CallLogProviderStub.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(SmsProviderStub.class, "sms");
	}

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** @return the id of the new contact */
	public static long contact(String name, String phone, String email) {
		long raw = ContentUris.parseId(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		data(raw, StructuredName.CONTENT_ITEM_TYPE, name, Phone.TYPE_HOME);
		data(raw, Phone.CONTENT_ITEM_TYPE, phone, Phone.TYPE_MOBILE);
		data(raw, Email.CONTENT_ITEM_TYPE, email, Email.TYPE_HOME);
		// The raw contact id doubles as the contact id only because this stub sets contact_id to
		// it; the real provider assigns contact ids by aggregation.
		return raw;
	}

	private static void data(long raw, String mimetype, String value, int type) {
		if (value != null) {
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
			row.put(ContactsContract.Data.MIMETYPE, mimetype);
			row.put(ContactsContract.Data.DATA1, value);
			row.put(ContactsContract.Data.DATA2, type);
			resolver().insert(ContactsContract.Data.CONTENT_URI, row);
		}
	}

	public static void call(String number, int type, long date) {
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.TYPE, type);
		row.put(CallLog.Calls.DATE, date);
		resolver().insert(CallLog.Calls.CONTENT_URI, row);
	}

	/** @param box "inbox" or "sent" */
	public static void sms(String box, String address, String body, long date, boolean read) {
		ContentValues row = new ContentValues();
		row.put("address", address);
		row.put("body", body);
		row.put("date", date);
		row.put("read", read ? 1 : 0);
		resolver().insert(Uri.parse("content://sms/" + box), row);
	}

	/** Two contacts, a call of each type and two messages in the inbox, one unread. */
	public static void samples() {
		long now = System.currentTimeMillis();
		contact("Ann Lee", "91234567", "ann@example.com");
		contact("Bob Chan", "61234567", null);
		call("91234567", CallLog.Calls.MISSED_TYPE, now - 60000);
		call("23456789", CallLog.Calls.INCOMING_TYPE, now - 3600000);
		call("61234567", CallLog.Calls.OUTGOING_TYPE, now - 7200000);
		sms("inbox", "91234567", "See you at six", now - 600000, false);
		sms("inbox", "23456789", "Your parcel has arrived", now - 86400000, true);
	}
}
