/*
 * Menu entry that opens the account settings form. Each createMenu call builds the form from the
 * account and password currently in AppData, so the form always starts from the last saved values.
 */
package hk.calvonor.cecid.arcturus.digitallibrary.settings;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;

/**
 * Digital library settings menu item.
 */
public class DigitalLibrarySettingsItem extends TextMenuItem {

	/**
	 * Create the digital library settings item.
	 */
	public DigitalLibrarySettingsItem() {
        super(R.string.digitallibrary_settings);
    }

	@Override
	public MenuItemHolder createMenu() {
		return new DigitalLibrarySettings(this,
				AppData.getInstance().getDigitalLibraryAccount(),
				AppData.getInstance().getDigitalLibraryPassword(),
				R.string.contact_save_confirm,
				R.string.contact_saved);
	}

}
