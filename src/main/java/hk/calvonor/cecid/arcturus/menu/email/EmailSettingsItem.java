/*
 * Menu entry keyed "emailSettings". Each createMenu call builds a new EmailSettingsPage with this
 * item as the page's parent.
 */
package hk.calvonor.cecid.arcturus.menu.email;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class EmailSettingsItem extends TextMenuItem {
	private static final String MENU_KEY = "emailSettings";

	public EmailSettingsItem() {
		super(R.string.email_settings);
	}

	@Override
	public MenuItemHolder createMenu() {
		return new EmailSettingsPage(this);
	}
	
	@Override
	public String getKey() {
		return MENU_KEY;
	}
}
