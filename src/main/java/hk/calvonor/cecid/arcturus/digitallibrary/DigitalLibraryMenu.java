/*
 * Top-level digital library entry whose submenu, built fresh on each createMenu call, offers the
 * news item first and the account settings item second.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.digitallibrary.settings.DigitalLibrarySettingsItem;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 * The Digital Library Menu item.
 */
public class DigitalLibraryMenu extends TextMenuItem {

	/**
	 * Create a TextMenuItem of Digital Library Menu with the title string ID.
	 */
	public DigitalLibraryMenu() {
		super(R.string.digital_library);
	}

	@Override
	public MenuItemHolder createMenu() {
		// A new group and a new news item are made on every call, so the news item always starts
		// from the login URL.
		MenuGroup result = new MenuGroup(this);
		result.addChild(new DigitalLibraryNewsItem());
		result.addChild(new DigitalLibrarySettingsItem());
		return result;
	}
}
