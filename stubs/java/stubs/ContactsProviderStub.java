package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stands in for the Android contacts provider (authority com.android.contacts), which Robolectric
 * lacks: raw contacts, data rows (name, phone, e-mail), the Contacts view, the phone and e-mail
 * views, PhoneLookup, over an in-memory SQLite database with the columns the app uses (_id,
 * display_name, has_phone_number, contact_id, raw_contact_id, mimetype, data1-data4, account_*).
 * One contact per raw contact. applyBatch with back-references is ContentProvider's own.
 * Installed by {@link Providers#install()}.
 */
public class ContactsProviderStub extends ContentProvider {

	private static final int CONTACTS = 1, RAW = 2, DATA = 3, PHONES = 4, EMAILS = 5, LOOKUP = 6;
	private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW);
		URIS.addURI(ContactsContract.AUTHORITY, "data", DATA);
		URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		URIS.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
		URIS.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
				+ " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
		// display_name comes only from a name row, so a contact with just a phone or e-mail gets
		// null here, where the real provider falls back to those.
		db.execSQL("CREATE VIEW contacts AS SELECT r.contact_id AS _id, (SELECT data1 FROM data d WHERE"
				+ " d.raw_contact_id = r._id AND d.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE
				+ "') AS display_name, EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND"
				+ " d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r");
		db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, c.display_name AS"
				+ " display_name FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
				+ " JOIN contacts c ON c._id = r.contact_id");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String table = "view_data";
		switch (URIS.match(uri)) {
		case CONTACTS:
			table = "contacts";
			break;
		case RAW:
			table = "raw_contacts";
			break;
		case PHONES:
			selection = DatabaseUtils.concatenateWhere(selection, "mimetype = ?");
			args = and(args, Phone.CONTENT_ITEM_TYPE);
			break;
		case EMAILS:
			selection = DatabaseUtils.concatenateWhere(selection, "mimetype = ?");
			args = and(args, Email.CONTENT_ITEM_TYPE);
			break;
		case LOOKUP:
			// One row per contact owning the number; spaces and dashes do not count.
			table = "(SELECT DISTINCT contact_id AS _id, display_name FROM view_data WHERE mimetype = ?"
					+ " AND replace(replace(data1, ' ', ''), '-', '') = ?)";
			// The real PhoneLookup also matches numbers that differ in other punctuation or a
			// country prefix; here everything but spaces and dashes must match exactly.
			String number = uri.getLastPathSegment().replace(" ", "").replace("-", "");
			args = args == null ? new String[] { Phone.CONTENT_ITEM_TYPE, number }
					: DatabaseUtils.appendSelectionArgs(new String[] { Phone.CONTENT_ITEM_TYPE, number }, args);
			break;
		case DATA:
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table);
		return builder.query(db, projection, selection, args, null, null, sort);
	}

	/** @return the selection arguments followed by one more */
	static String[] and(String[] args, String value) {
		return DatabaseUtils.appendSelectionArgs(args == null ? new String[0] : args, new String[] { value });
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (URIS.match(uri)) {
		case RAW:
			long raw = db.insertOrThrow("raw_contacts", "account_type", values);
			ContentValues contact = new ContentValues();
			contact.put("contact_id", raw);
			db.update("raw_contacts", contact, "_id = ?", new String[] { String.valueOf(raw) });
			return ContentUris.withAppendedId(uri, raw);
		case DATA:
			return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, values));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		if (URIS.match(uri) != DATA) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String where = selection == null ? "" : " WHERE " + selection;
		return db.update("data", values, "_id IN (SELECT _id FROM view_data" + where + ")", args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if (URIS.match(uri) != RAW) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Rows are removed outright here; the real provider, unless called as a sync adapter, only
		// marks raw contacts deleted.
		int count = db.delete("raw_contacts", selection, args);
		db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI, unlike the real provider, which gives the contacts MIME types.
		return null;
	}
}
