/*
 * Reply entry for one message. Opening it builds a recipient list holding only the sender's
 * display name and address, and passes it to an SmsPage with an empty starting body.
 */
package hk.calvonor.cecid.arcturus.sms;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.menu.sms.send.SmsPage;

/**
 *
 * This class represent the page to reply sms message
 */

public class SmsReplyPage extends TextMenuItem {
	
	private final String displayName;
	private final String address;
	
	public SmsReplyPage(String displayName,String address) {
		
		super(R.string.sms_reply);
		this.displayName=displayName;
		this.address=address;
		
	}	
	
	@Override
	public MenuItemHolder createMenu() {
			
		RecipientList recipients = new RecipientList();
		recipients.addRecipient(displayName,address);
		return new SmsPage(this,recipients,"");	
	}
	
}
