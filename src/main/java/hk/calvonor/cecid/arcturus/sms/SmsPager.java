/*
 * Walks an inbox cursor, with all messages or unread ones only, newest first, and wraps each row
 * it lands on in an SmsMessageItem kept as current. Moving next or previous wraps around the ends,
 * and reset puts the cursor before the first row. select turns a chosen line into an
 * SmsDeletePage. deleteCurrent removes the message under the cursor, queries again, speaks the
 * outcome and either opens a neighbouring message or goes back to an outer menu.
 */
package hk.calvonor.cecid.arcturus.sms;

import android.content.Context;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.Checkable;
import hk.calvonor.cecid.arcturus.menu.ItemSelector;

/**
 * Pager for iterating through cursor.
 * 
 */
public class SmsPager extends ItemSelector {
	/**
	 * Null until the first move and again after reset.
	 */
	private SmsMessageItem current = null;
	/**
	 * Replaced in deleteCurrent, which closes the old cursor first.
	 */
	private Cursor cursor;
	private final boolean unreadOnly;
	
	public SmsPager(boolean unreadOnly) {
		cursor = SmsProvider.getInstance().queryMessages(unreadOnly);
		this.unreadOnly = unreadOnly;
	}
	
	public SmsMessageItem getCurrent() {
		return current;
	}	
	
	public ActionResult createPage(SmsMessageItem item, Object obj) {
		// obj must be an SmsTextItem, as SmsMessageItem adds; any other type throws
		// ClassCastException.
		return new SmsDeletePage(this, (SmsTextItem) obj, item);
	}	
	
	public ActionResult deleteCurrent(ActionResult result) {
		// Position and id are read before the cursor is closed so the next message can take the
		// same slot. For example, deleting row 2 of 5 leaves 4 rows and shows the one now at row
		// 2.
		int position = cursor.getPosition();
		long id = cursor.getLong(cursor.getColumnIndex(SmsProvider.COLUMN_ID));
		cursor.close();
		SmsProvider.getInstance().deleteMessage(id);		
		ActionResult newResult;
		Context context = ArcturusApp.getContext(); 
		String prefix;
		// Queried again, as messages read meanwhile have left an unread-only list too.
		cursor = SmsProvider.getInstance().queryMessages(unreadOnly);
		if (cursor.getCount() > 0) {
			prefix = context.getString(R.string.sms_delete_one_message);
			// wrap to the first message when the last one was deleted
			if (cursor.getCount() <= position) {
				cursor.moveToPosition(0);
			} else {
				cursor.moveToPosition(position);
			}			
			current = new SmsMessageItem(cursor);			
			newResult = createPage(current, current.next());
			notifyListeners(current, newResult);
		} else {
			prefix = context.getString(R.string.sms_delete_all_message);
			// With the list empty, the deleting action's parent's parent becomes the page to
			// return to.
			newResult = result.getParent().getParent();
		}
		
		// Speaks the prefix followed by the returned page's text, flushing anything still queued.
		AlertManager.getInstance().getSpeech().speak(prefix + newResult.getText(), TextToSpeech.QUEUE_FLUSH, null);
		return newResult;
	}	
	
	@Override
	public ActionResult select(Checkable obj, Object extra) {
		return createPage((SmsMessageItem) obj, extra);
	}
	
	public SmsMessageItem movePrevious() {
		// Before the first row (a fresh or reset list) the previous message is the last one.
		if (cursor.isFirst() || cursor.isBeforeFirst()) {
			cursor.moveToLast();
		} else {
			cursor.moveToPrevious();
		}		
		current = new SmsMessageItem(cursor);
		return current;
	}
	
	public SmsMessageItem moveNext() {
		// A reset cursor at -1 is not last, so moveToNext lands on row 0. From the last row the
		// cursor wraps to the first.
		if (cursor.isLast()) {
			cursor.moveToFirst();
		} else {
			cursor.moveToNext();
		}		
		current = new SmsMessageItem(cursor);
		return current;
	}
	public int count() {
		return cursor.getCount();
	}
	
	@Override
	public void reset() {
		current = null;
		cursor.moveToPosition(-1);
	}	
	
	@Override
	public Object next() {
		return moveNext();
	}
	
	@Override
	public Object current() {
		return getCurrent();
	}
	
	@Override
	public Object previous() {
		return movePrevious();
	}
}
