/*
 * Save action of the settings form: getLabel returns the SAVE_ACTION id that
 * DigitalLibrarySettings.resolveItem matches, and getText shows the label resource given at
 * construction.
 */
package hk.calvonor.cecid.arcturus.digitallibrary.settings;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.ActionItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class DigitalLibrarySaveButton extends ActionItem {

	/**
	 * resolveItem compares the action id to this constant with ==, so it matches only when the id
	 * passed is this same String instance, as getLabel returns.
	 */
	public static final String SAVE_ACTION = "SAVE";

	private int labelResId;

	public DigitalLibrarySaveButton(MenuItemInfo parent, int labelId) {
		super(parent);
		this.labelResId = labelId;
	}

	@Override
	public String getLabel() {
		return SAVE_ACTION;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(labelResId);
	}
}
