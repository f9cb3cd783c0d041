/*
 * Action item that saves the email settings. Its label is the same SAVE_ACTION constant that
 * EmailSettingsPage.resolveItem checks for, and its spoken text comes from a string resource.
 */
package hk.calvonor.cecid.arcturus.menu.email;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class SaveItem extends ActionItem {
	public static final String SAVE_ACTION = "Save";

	public SaveItem(MenuItemInfo parent) {
		super(parent);
	}

	@Override
	public String getLabel() {
		return SAVE_ACTION;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.email_settings_save);
	}
}
