package hk.calvonor.cecid.arcturus.digitallibrary.settings;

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
	public MenuItemHolder getChildren() {
		return new DigitalLibrarySettings(this,
				"",
				"",
				R.string.contact_save_confirm,
				R.string.contact_saved);
	}

}
