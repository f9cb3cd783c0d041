/*
 * Turns the cursor's current row into three lines: position with date, then sender, then body.
 * Each line is an SmsTextItem tagged with the message id and added in that order to the list it
 * extends. Building one also marks that message as read, so paging through messages updates the
 * inbox.
 */
package hk.calvonor.cecid.arcturus.sms;

import android.content.Context;
import android.database.Cursor;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ListCursor;

/**
 *
 * Represent A Sms message item
 */
public class SmsMessageItem extends ListCursor {
	
	private final long id;
	private final String address;
	private final long contactId;	
	
	/**
	 * The cursor must already sit on a row; the constructor only reads that row and never moves
	 * the cursor.
	 */
	public SmsMessageItem(Cursor cursor) {
		// Cursor positions start at zero, so the row at position 0 is announced as message 1.
		int position = cursor.getPosition() + 1;
		Context app = ArcturusApp.getContext();
		id = cursor.getLong(cursor.getColumnIndex(SmsProvider.COLUMN_ID));
		
		// listing position and date
		String positionStr = Integer.toString(position);
		long date = cursor.getLong(cursor.getColumnIndex(SmsProvider.COLUMN_DATE));
		String message = app.getString(R.string.sms_position, positionStr, 
				ArcturusUtil.formatDate(date, false));
		add(new SmsTextItem(id, message));				

		// listing sender
		address = cursor.getString(cursor.getColumnIndex(SmsProvider.COLUMN_ADDRESS));
		String displayName = ArcturusUtil.getContactName(address);
		// A sender with no contact name is spoken as a spoken-text form of the raw address. If the
		// address is null as well, the name stays null.
		displayName = displayName == null && address != null ? 
				ArcturusUtil.toSpokenText(address) : displayName;
		add(new SmsTextItem(id, app.getString(R.string.sms_sender, displayName)));
		
		// listing the sms message
		contactId = cursor.getLong(cursor.getColumnIndex(SmsProvider.COLUMN_PERSON));
		String body = cursor.getString(cursor.getColumnIndex(SmsProvider.COLUMN_BODY));
		add(new SmsTextItem(id, body));
		
		// mark as read
		SmsProvider.getInstance().markAsRead(Long.toString(id));
	}
	
	public long getId() {
		return id;
	}	
	
	public String getAddress() {
		return address;
	}
	
	public long getContactId(){
		return contactId;
	}
}
