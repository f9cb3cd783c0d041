/*
 * Lists the sent messages that SmsProvider's query returns. One spoken item is built per cursor
 * row from its date, address and body columns, with the parts joined by commas behind the position
 * and date text.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import android.content.Context;
import android.database.Cursor;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.DialMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.CursorPage;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.sms.SmsProvider;

/**
 * The messages of the sent box, newest first. Each is spoken as its position and date, the
 * recipient by contact name or number, then the text.
 */
public class SentMessageList extends CursorPage {

	public SentMessageList(ActionResult parent) {
		super(parent);
	}

	@Override
	public Cursor query() {
		return SmsProvider.getInstance().querySentMessages();
	}

	@Override
	public ActionResult createItem(Cursor cursor) {
		Context app = ArcturusApp.getContext();
		// Cursor positions start at 0, but the spoken position starts at 1.
		String position = Integer.toString(cursor.getPosition() + 1);
		// Columns are found by name for each row, so their order in the query does not matter.
		long date = cursor.getLong(cursor.getColumnIndex(SmsProvider.COLUMN_DATE));
		String address = cursor.getString(cursor.getColumnIndex(SmsProvider.COLUMN_ADDRESS));
		// A null name means no contact matched, and the address is then spoken through
		// DialMode.describeKeys instead.
		String name = ArcturusUtil.getContactName(address);
		String body = cursor.getString(cursor.getColumnIndex(SmsProvider.COLUMN_BODY));
		return new TextMenuItem(app.getString(R.string.sms_position, position,
				ArcturusUtil.formatDate(date, false))
				+ ", " + app.getString(R.string.sms_to) + " "
				+ (name != null ? name : DialMode.describeKeys(address))
				+ ", " + body);
	}
}
