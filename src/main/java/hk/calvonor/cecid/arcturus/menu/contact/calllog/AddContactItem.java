/*
 * Menu entry that opens a contact editor already filled with a call-log number, so a caller who is
 * not in the contacts can be saved.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.contact.ContactDetail;
import hk.calvonor.cecid.arcturus.contact.ContactEditPage;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class AddContactItem extends TextMenuItem {

	private final String number;

	public AddContactItem(final String number) {
		super(R.string.call_log_add_contact);
		this.number = number;
	}

	@Override
	public MenuItemHolder createMenu() {
		// Each call builds a new ContactEditPage that starts from an empty name, with this number
		// as its only detail.
		final ContactDetail contactDetail = new ContactDetail(this.number, -1);
		return new ContactEditPage(this, "", contactDetail, null,
				R.string.contact_save_confirm, R.string.contact_saved);
	}
}
