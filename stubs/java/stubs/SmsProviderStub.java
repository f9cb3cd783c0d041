package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the Android SMS provider (content://sms, content://sms/inbox, content://sms/sent),
 * which Robolectric lacks: one SQLite table with the columns the app uses (_id, thread_id, address,
 * person, date, body, read, type); the inbox holds type 1, the sent box type 2. Installed by
 * {@link Providers#install()}.
 */
public class SmsProviderStub extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// thread_id defaults to 1 for every row, whereas Android's SMS provider works out a thread
		// from the address.
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER DEFAULT 1,"
				+ " address TEXT, person INTEGER DEFAULT 0, date INTEGER, body TEXT, read INTEGER DEFAULT 0,"
				+ " type INTEGER)");
		return true;
	}

	/** @return the type of the box the URI names, or null for all of content://sms */
	private static String box(Uri uri) {
		String box = uri.getLastPathSegment();
		if (box == null) {
			return null;
		} else if (box.equals("inbox")) {
			return "1";
		} else if (box.equals("sent")) {
			return "2";
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	private static String where(Uri uri, String selection) {
		return box(uri) == null ? selection : DatabaseUtils.concatenateWhere(selection, "type = ?");
	}

	private static String[] args(Uri uri, String[] args) {
		return box(uri) == null ? args : ContactsProviderStub.and(args, box(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query("sms", projection, where(uri, selection), args(uri, args), null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values = new ContentValues(values);
		if (box(uri) != null) {
			values.put("type", box(uri));
		}
		return ContentUris.withAppendedId(uri, db.insertOrThrow("sms", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("sms", values, where(uri, selection), args(uri, args));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("sms", where(uri, selection), args(uri, args));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
