/*
 * Save button of the contact form. getLabel returns SAVE_COMMAND, the command
 * ContactEditPage.resolveItem acts on, and getText speaks whatever string resource id the form
 * passed in.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.ActionItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class SaveAction extends ActionItem {
	public static final String SAVE_COMMAND = "SAVE";
	private int labelId;
	
	public SaveAction (MenuItemInfo menuItemInfo, int labelId) {
		super(menuItemInfo);
		this.labelId = labelId;
	}
	
	@Override
	public String getLabel() {
		return SAVE_COMMAND;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(labelId);
	}
}
