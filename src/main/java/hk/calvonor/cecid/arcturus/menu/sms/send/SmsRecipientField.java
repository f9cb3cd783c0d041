/*
 * Adapts the shared e-mail recipient field to SMS, changing only the contact search and the spoken
 * label. RecipientField calls queryContacts with the typed text, and this version searches phone
 * rows instead of e-mail rows. getText rebuilds the recipient list on every call and reads it out.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.Recipient;
import hk.calvonor.cecid.arcturus.email.compose.RecipientField;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.input.DialMode;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

import java.util.Iterator;
import java.util.List;

/**
 * The recipients of an SMS, kept as the e-mail form keeps them: a typed number (key 17 switches to
 * digits; a comma ends one number and starts the next), or the centre key finds the contacts whose
 * name starts with the typed text, here among their phone numbers.
 */
public class SmsRecipientField extends RecipientField {

	public SmsRecipientField(MenuItemInfo form, RecipientList recipients) {
		super(form, recipients);
	}

	/**
	 * Prefix match on the contact's display name among the phone rows; DATA1 is the number.
	 */
	@Override
	protected Cursor queryContacts(String toSearch) {
		// The typed text gets a trailing %, so "ab" matches every name starting with "ab"; a % or
		// _ typed by the user also acts as a wildcard. The null projection returns all columns,
		// and rows are sorted by name in the locale's order.
		return ArcturusApp.getContext().getContentResolver().query(
				Phone.CONTENT_URI,
				null,
				ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?",
				new String[] { toSearch + "%" },
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
	}

	/**
	 * "To", then each recipient by name or by its number key by key, the one being typed last.
	 * With none yet, the prompt to enter the number follows.
	 */
	@Override
	public String getText() {
		Context context = ArcturusApp.getContext();
		StringBuffer bf = new StringBuffer(context.getString(R.string.sms_to));
		List recipients = buildRecipientList().getRecipients();
		// With no recipients the loop below adds nothing, so the label becomes "To" followed by
		// the number prompt.
		if (recipients.isEmpty()) {
			bf.append(", ");
			bf.append(context.getString(R.string.sms_enternumber));
		}
		for (Iterator iter = recipients.iterator(); iter.hasNext();) {
			Recipient recipient = (Recipient) iter.next();
			bf.append(", ");
			// A recipient with a name is read by name; one without, such as a number typed by
			// hand, is read by DialMode.describeKeys over its address.
			if (recipient.getName() != null) {
				bf.append(recipient.getName());
			} else {
				bf.append(DialMode.describeKeys(recipient.getAddress()));
			}
		}
		return bf.toString();
	}
}
