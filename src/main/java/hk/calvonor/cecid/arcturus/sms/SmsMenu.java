package hk.calvonor.cecid.arcturus.sms;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.menu.sms.send.SmsCreateItem;
import hk.calvonor.cecid.arcturus.menu.sms.send.SmsSentPage;

/**
 * Represent the menu item for sms 
 */
public class SmsMenu extends TextMenuItem {
	public static final String KEY = "sms";
	
	public SmsMenu() {
		super(R.string.sms_menu);
	}
	
	@Override
	public MenuItemHolder createMenu() {
		// The order the children are added sets the menu order: inbox, unread, sent, new message.
		MenuGroup group = new MenuGroup(this);
		group.addChild(new SmsInboxPage());
		group.addChild(new SmsUnreadPage());
		group.addChild(new SmsSentPage());
		group.addChild(new SmsCreateItem());
		return group;			
	}	
	
	@Override
	public String getKey() {
		return KEY;
	}	
}
