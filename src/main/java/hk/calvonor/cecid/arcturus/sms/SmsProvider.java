package hk.calvonor.cecid.arcturus.sms;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.telephony.SmsManager;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for CRUD database from the sms table
 * 
 */
public class SmsProvider {
	/**
	 * Column names of the Android sms content provider. Readers look each one up by name through
	 * getColumnIndex.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_THREAD_ID = "thread_id";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_PERSON = "person";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_BODY = "body";
	
	/**
	 * Newest first. SmsPager positions and the spoken message numbers follow this order, so number
	 * 1 is the latest message.
	 */
	public static final String ORDER_DATE_DESC = COLUMN_DATE + " DESC";
	
	private static final String READ_COLUMN = "read";
	/**
	 * Selects rows whose read flag is 0, which means unread.
	 */
	private static final String UNREAD_SELECTION = READ_COLUMN + " = 0";	
	
	private static final String TAG = "ContentSolverUtil";
	private static SmsProvider instance = null;

	private SmsProvider() {
		// disable explicit constructor
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static SmsProvider getInstance() {
		if (instance == null) instance = new SmsProvider();
		return instance;
	}
	
	public int deleteMessage(long id) {
		Uri uri = Uri.parse("content://sms");
		ContentResolver resolver = ArcturusApp.getContext().getContentResolver();
		return resolver.delete(uri, COLUMN_ID + "=?", 
			new String[] {String.valueOf(id)});
	}	

	/**
	 * Retrieve a list of messages. 
	 * @param unreadOnly - if true, only retrieve unread messages
	 * @return Cursor to contain array of messages
	 */
	public Cursor queryMessages(boolean unreadOnly) {
		String[] PROJECTION = { 
			COLUMN_ID, 
			COLUMN_THREAD_ID, 
			COLUMN_ADDRESS,
			COLUMN_PERSON,
			COLUMN_DATE,
			COLUMN_BODY 
		};			
		String selection = unreadOnly ? UNREAD_SELECTION : null;
		// The caller owns the returned cursor and must close it.
		Cursor cursor = ArcturusApp.getContext().getContentResolver().
			query(Uri.parse("content://sms/inbox"), 
				PROJECTION, selection, null, ORDER_DATE_DESC);
		return cursor;
	}
	
	/**
	 * Mark a message as read.
	 * @param id - id of the message
	 */
	public void markAsRead(String id) {
		ContentValues values = new ContentValues();		
		values.put(READ_COLUMN, true);
		// The update is limited to inbox rows that have this _id.
		ArcturusApp.getContext().getContentResolver().update(
			Uri.parse("content://sms/inbox"), 
			values, 
			BaseColumns._ID + "=?", 
			new String[] {id});
		values.clear();
	}
	
	/**
	 * Send a message to a list of recipients
	 * @param recipients - recipients of the message
	 * @param smsBody - the body of the message
	 */
	public void sendMessage(String[] recipients, String smsBody) {
		 // Request codes 0 and 1 with different actions give two separate broadcasts: one for the
		 // send result and one for the delivery report.
		 PendingIntent sentPI = PendingIntent.getBroadcast(
			 ArcturusApp.getContext(), 0, new Intent("SMSSENT"), PendingIntent.FLAG_IMMUTABLE);
		 PendingIntent deliveredPI = PendingIntent.getBroadcast(
			 ArcturusApp.getContext(), 1, new Intent("String"), PendingIntent.FLAG_IMMUTABLE);
		 SmsManager sms = SmsManager.getDefault();
		 // One message per recipient
		 for (String each : recipients) {
			 sms.sendTextMessage(each, null, smsBody, sentPI, deliveredPI);
		 }
	}	
	
	/**
	 * Retrieve the sent messages, newest first.
	 * @return Cursor to contain array of messages
	 */
	public Cursor querySentMessages() {
		String[] PROJECTION = { COLUMN_ID, COLUMN_ADDRESS, COLUMN_DATE, COLUMN_BODY };
		// The caller owns the returned cursor and must close it.
		return ArcturusApp.getContext().getContentResolver().
			query(Uri.parse("content://sms/sent"), PROJECTION, null, null, ORDER_DATE_DESC);
	}
	
	/**
	 * Get the number of messages to be retrieved. 
	 * @param unreadOnly - if true, only retrieve unread messages
	 * @return number of messages
	 */
	public int countMessages(boolean unreadOnly) {
		// Runs the full query just to count the rows. The cursor is closed before returning.
		Cursor cursor = queryMessages(unreadOnly);
		int number = cursor.getCount();
		cursor.close();
		return number;
	}
	
	/**
	 * Retrieve a list of messages.
	 * @param unreadOnly - if true, only retrieve unread messages
	 * @return list of sms message
	 */
	public List listMessages(boolean unreadOnly) {
		List<SmsMessage> msgList = new ArrayList<SmsMessage>();
		Cursor cursor = queryMessages(unreadOnly);		
		while (cursor.moveToNext()) {
			// The row _id is only logged; SmsMessage does not store it.
			long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
			long threadId = cursor.getLong(cursor.getColumnIndex(COLUMN_THREAD_ID));
			String address = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));
			long contactId = cursor.getLong(cursor.getColumnIndex(COLUMN_PERSON));
			long date = cursor.getLong(cursor.getColumnIndex(COLUMN_DATE));
			String body = cursor.getString(cursor.getColumnIndex(COLUMN_BODY));
			
			SmsMessage msg =  new SmsMessage(threadId, address, contactId, date, body);
			msgList.add(msg);
			
			String value = "address: "+address+"  contactID: " + contactId+ "     body: " + body+ "      timestamp: "+ date +"    threadId: "+threadId
					+"      count: "+0+"    messageID: "+id;
			Log.d(SmsProvider.TAG, value);
		}
		cursor.close();
		return msgList;
	}	
}
