/*
 * Cursor-backed page that lists call-log rows of one call type, newest first. query reads the
 * system call log filtered by the stored type. createItem turns a cursor row into a CallLogEntry
 * holding its id, number and date.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import android.database.Cursor;
import android.provider.CallLog;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.CursorPage;

public class CallLogQuery extends CursorPage {
    private int callType;
    private static final String[] PROJECTION;
    private static final String SORT_ORDER;

    static {
        // createItem reads these columns by name. "date" must stay in the list because SORT_ORDER
        // sorts on it and CallLogEntry parses it.
        PROJECTION = new String[]{"number", "name", "date", "_id"};
        SORT_ORDER = "date DESC";
    }

    public CallLogQuery(final ActionResult parent, final int callType) {
        super(parent);
        this.callType = callType;
    }

    @Override
    public ActionResult createItem(final Cursor c) {
        final String id = c.getString(c.getColumnIndex("_id"));
        final String number = c.getString(c.getColumnIndex("number"));
        final String date = c.getString(c.getColumnIndex("date"));
        final CallLogEntry entry = new CallLogEntry(id, date, number);
        entry.setHolder(this);
        return entry;
    }

    @Override
    public Cursor query() {
        return ArcturusApp.getContext().getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, PROJECTION, "type=?", new String[]{String.valueOf(this.callType)}, SORT_ORDER);
    }
}
