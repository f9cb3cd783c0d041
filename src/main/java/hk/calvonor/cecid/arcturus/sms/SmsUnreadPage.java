package hk.calvonor.cecid.arcturus.sms;

import android.content.Context;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 * Represent the sms unread page menu item
 */

public class SmsUnreadPage extends TextMenuItem {
	public static final String KEY = "Unread";
	
	public SmsUnreadPage() {
		super(R.string.sms_unread);		
	}
	
	@Override
	public String getDescription() {
		Context app = ArcturusApp.getContext(); 
		return app.getString(R.string.sms_no_message);
	}	
	
	@Override
	public MenuItemHolder createMenu() {
		// Only unread messages. Opening one marks it read, so the count drops on later visits.
		SmsPager pager = new SmsPager(true);
		// Returns null when there are no unread messages; getDescription gives the text for that
		// case.
		return pager.count() > 0 ? 
			new ItemCursorAdapter(this, pager) : null;	
	}
	
	@Override
	public String getKey() {
		return KEY;
	}	
}
