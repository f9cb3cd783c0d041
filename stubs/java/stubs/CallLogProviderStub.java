package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the Android call log provider (content://call_log/calls), which Robolectric lacks:
 * one SQLite table with the columns the app uses (_id, number, name, date, type, new). Installed by
 * {@link Providers#install()}.
 */
public class CallLogProviderStub extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
				+ " date INTEGER, type INTEGER, new INTEGER DEFAULT 1, duration INTEGER DEFAULT 0)");
		return true;
	}

	private static void check(Uri uri) {
		// Item URIs such as calls/5, which the real provider accepts, throw here.
		if (!"calls".equals(uri.getLastPathSegment())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		check(uri);
		return db.query("calls", projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		check(uri);
		return ContentUris.withAppendedId(uri, db.insertOrThrow("calls", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		check(uri);
		return db.update("calls", values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		check(uri);
		return db.delete("calls", selection, args);
	}

	@Override
	public String getType(Uri uri) {
		// Null here, where the real provider gives the calls MIME types.
		return null;
	}
}
