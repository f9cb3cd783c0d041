package hk.calvonor.cecid.arcturus.email.compose;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.contact.ContactDetail;
import hk.calvonor.cecid.arcturus.contact.ContactUtil;
import hk.calvonor.cecid.arcturus.email.EmailAccount;

/**
 * The menu item to be shown once the a contact
 * is selected in the contacts list.
 * 
 *
 */
public abstract class EmailMenuItem extends TextMenuItem {
	private final String recipientName;
	private final String recipientAddress;

	/**
	 * Constructs the contact menu item.
	 * 
	 * @param labelId The string ID to be shown for the contact
	 * in this contact menu item. 
	 * @param contactId The ID that refers to
	 * this contact in the internal contact database.
	 */
	public EmailMenuItem(int labelId, String contactId, String recipientName) {
		super(labelId);
		this.recipientName = recipientName;
		ContactUtil contact = ContactUtil.getInstance();
		ContactDetail detail = contact.findEmailDetail(contactId);
		// recipientAddress stays null when no contact detail is found. createMenu then returns null.
		if (detail != null) {
			recipientAddress = detail.getValue();
		} else {
			recipientAddress = null;
		}
	}
	
	/**
	 * The group holds a single child, a login step that leads on to the send form.
	 */
	private MenuGroup buildMenu() {
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new ReplyMenuAction(this));
		return menu;
	}
	
	/**
	 * @param account The email account to be used to send the email.
	 * @return The newly created {@link SendEmailItem} to send the email
	 * to the recipient of this menu item.
	 */
	public SendEmailItem createSendItem(EmailAccount account) {
		RecipientList recipientList = new RecipientList();
		recipientList.addRecipient(recipientName, recipientAddress);
		return new SendEmailItem(this, recipientList, "", "", account);
	}

	@Override
	public String getDescription() {
		// The description chosen depends only on whether recipientAddress is non-empty.
		if (recipientAddress != null && !recipientAddress.isEmpty()) {
			return ArcturusApp.getContext().getString(R.string.contact_email_settings_no_specify_email);
		}
		return ArcturusApp.getContext().getString(R.string.contact_send_email_contact_email_no_specify);
	}

	/**
	 * Returns null when recipientAddress is empty or no account email is stored. With an email but no
	 * password it opens the login step first; with both it opens the send form directly.
	 */
	@Override
	public MenuItemHolder createMenu() {
		MenuGroup newItem = null;
		if (recipientAddress != null && !recipientAddress.isEmpty()) {
			final String email = AppData.getInstance().getEmailName();
			if (email == null || email.isEmpty()) {
				
			} else {
				final String fetchedPassword = AppData.getInstance().getEmailPassword();
				if (fetchedPassword == null || fetchedPassword.isEmpty()) {
					newItem = buildMenu();
				} else {
					// A new account is built on each call from the stored credentials.
					newItem = createSendItem(new EmailAccount(email, fetchedPassword));
				}
			}
		}
		return newItem;
	}
}
