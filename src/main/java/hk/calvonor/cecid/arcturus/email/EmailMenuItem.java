/*
 * The top-level email entry, found by the key "email". Its submenu is an EmailMenu built around
 * this item.
 */
package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class EmailMenuItem extends TextMenuItem {

	private static final String EMAIL_ID = "email";

	public EmailMenuItem() {
		super(R.string.email_email);
	}

	@Override
	public MenuItemHolder createMenu() {
		return new EmailMenu(this);
	}

	@Override
	public String getKey() {
		return EMAIL_ID;
	}
	
}
