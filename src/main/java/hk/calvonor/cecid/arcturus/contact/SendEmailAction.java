package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.EmailMenuItem;

/**
 * Passes its label resource, contactId and name on to EmailMenuItem.
 */
public class SendEmailAction extends EmailMenuItem {
	
	public SendEmailAction(String contactId, String name) {
		super(R.string.contact_send_email,
				contactId, name);
	}
}
