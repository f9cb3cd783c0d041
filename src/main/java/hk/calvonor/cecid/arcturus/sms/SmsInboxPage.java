package hk.calvonor.cecid.arcturus.sms;

import android.content.Context;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 * Represent the sms inbox page menu item
 *
 */
public class SmsInboxPage extends TextMenuItem {
	private static final String KEY = "smsInbox";
	
	public SmsInboxPage() {
		super(R.string.sms_inbox);
	}
	
	@Override
	public String getDescription() {
		Context app = ArcturusApp.getContext(); 
		return app.getString(R.string.sms_no_message);
	}	
	
	@Override
	public MenuItemHolder createMenu() {
		// Lists all inbox messages, read and unread.
		SmsPager pager = new SmsPager(false);
		// Returns null when the inbox is empty; getDescription gives the text for that case.
		return pager.count() > 0 ? 
			new ItemCursorAdapter(this, pager) : null;	
	}
	
	@Override
	public String getKey() {
		return KEY;
	}	
}
