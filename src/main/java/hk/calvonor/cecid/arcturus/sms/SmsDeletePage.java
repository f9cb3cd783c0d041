/*
 * Page for one selected text line of a message, carrying the pager, the line and its message.
 * Opening it builds a group whose first child is a reply page to the sender and whose second is a
 * delete action bound to the same pager.
 */
package hk.calvonor.cecid.arcturus.sms;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 *
 * This class represent the page offering reply and delete actions for a sms message
 */
public class SmsDeletePage extends TextMenuItem {
	private final SmsTextItem item;
	private final SmsPager pager;
	private final SmsMessageItem message;
	
	public SmsDeletePage(SmsPager pager, SmsTextItem item, SmsMessageItem message) {
		// The page speaks the selected line's text as its own.
		super(item.getText());
		this.item = item;
		this.pager = pager;
		this.message = message;
	}	
	
	
	@Override
	public MenuItemHolder createMenu() {
		MenuGroup group=new MenuGroup(this);
		String sender=message.getAddress();
		String displayName = ArcturusUtil.getContactName(sender);
		
		
		// The reply gets the looked-up contact name for display and the raw address as the
		// recipient to send to.
		group.addChild(new SmsReplyPage(displayName,sender));
		group.addChild(new SmsDeleteAction(pager, item.getId()));
		return group;
	}
	
}
