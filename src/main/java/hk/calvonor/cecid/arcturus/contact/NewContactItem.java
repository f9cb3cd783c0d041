package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class NewContactItem extends TextMenuItem {

	private static final String newContactKey =  "newContact";
	
	public NewContactItem() {
		super(R.string.contact_addcontact);
	}

	/**
	 * Opens a blank form with no contact id, so saving takes the insert path.
	 */
	@Override
	public MenuItemHolder createMenu() {
		return new ContactEditPage(this, "", null, null, R.string.contact_save_confirm, R.string.contact_saved);
	}

	@Override
	public String getKey() {
		return newContactKey;
	}

}
