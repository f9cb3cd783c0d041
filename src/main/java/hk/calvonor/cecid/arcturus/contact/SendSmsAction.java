/*
 * Menu entry that opens an SMS page with an empty body, addressed to one contact. It uses the
 * contact's first phone number from ContactUtil and the contact's name as the recipient label.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.menu.sms.send.SmsPage;

public class SendSmsAction extends TextMenuItem {
	private final String contactId;
	private final String contactName;
	public SendSmsAction(String contactId, String contactName) {
		super(R.string.contact_send_sms);
		this.contactId = contactId;
		this.contactName = contactName;
	}
	@Override
	public String getDescription(){
		return ArcturusApp.getContext().getString(R.string.contact_nophonenumber);
	}
	/**
	 * Returns null when the contact has no phone number. getDescription holds the matching no-number
	 * message.
	 */
	@Override
	public MenuItemHolder createMenu() {
		SmsPage smsPage = null;
		ContactDetail phone = ContactUtil.getInstance()
				.findPhoneDetail(contactId);
		if (phone != null) {
			
			RecipientList recipients= new RecipientList();
			// The list holds exactly this one recipient, pairing the display name with the number.
			recipients.addRecipient(contactName, phone.getValue());
			smsPage = new SmsPage(this, recipients, "");
		}
		return smsPage;
	}
}
