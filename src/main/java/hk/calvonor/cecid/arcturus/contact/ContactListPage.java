/*
 * Top-level contacts entry keyed "Contact". Each createMenu call builds a fresh group holding the
 * all-contacts list and the new-contact form, in that order.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class ContactListPage extends TextMenuItem  {
	private static final String contactKey =  "Contact";

	public ContactListPage( ) {
		super(R.string.contact_list);
	}
	
	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menuGroup = new MenuGroup(this);
		menuGroup.addChild(new AllContactsItem());
		menuGroup.addChild(new NewContactItem());
		
		return menuGroup;
	}

	@Override
	public String getKey() {
		return contactKey;
	}

}
