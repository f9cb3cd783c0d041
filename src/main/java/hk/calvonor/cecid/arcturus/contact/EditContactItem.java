/*
 * Menu entry that opens the edit form for one contact. The form is prefilled with the stored name,
 * the first phone and the last email row from ContactUtil, and is given the contact id so saving
 * updates that contact.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class EditContactItem extends TextMenuItem {
		private final String contactId;
		private final String contactName;
		public EditContactItem(String contactId, String contactName) {
			super(R.string.contact_edit);
			this.contactId = contactId;
			this.contactName = contactName;
			
		}

		@Override
		public MenuItemHolder createMenu() {
			ContactDetail phone = ContactUtil.getInstance()
					.findPhoneDetail(contactId);
			// A null detail leaves that field empty with type -1, so saving a value there inserts
			// a new row.
			ContactDetail email = ContactUtil.getInstance()
					.findEmailDetail(contactId);

			ContactEditPage page = new ContactEditPage(this, contactName, phone,
					email, R.string.contact_save_confirm, R.string.contact_saved);
			// A non-null contact id makes the page update this
			// contact rather than insert a new one.
			page.setContactId(contactId);

			return page;
		}
}
