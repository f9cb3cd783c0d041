package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.EmailMenuItem;

public class SendEmailItem extends EmailMenuItem{
	
	/**
	 * The contact id comes first, then the name, passed straight through to EmailMenuItem.
	 */
	public SendEmailItem(String contactId, String name){
		super(R.string.call_log_send_email, contactId, name);
	}
}
