/*
 * Editable name entry in the digital library settings form. Input comes through a DialMode key
 * label, and the returned text wraps the current value in a formatted string resource. The parent
 * passed in is the unsaved-changes watcher, not the settings group.
 */
package hk.calvonor.cecid.arcturus.digitallibrary.settings;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.DialMode;
import hk.calvonor.cecid.arcturus.input.KeyLabel;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

/**
 * The digital library settings name field.
 */
public class DigitalLibraryNameField extends LabeledMenuItem {

	/**
	 * Create a name field.
	 * 
	 * @param parent
	 *            the parent item
	 * @param text
	 *            the initial text
	 */
	public DigitalLibraryNameField(MenuItemInfo parent, String text) {
		super(parent, text);
	}

	@Override
	public KeyLabel createKeyLabel() {
		return new DialMode();
	}

	@Override
	public String getText() {
		// The value fills the format argument of the resource string.
		String value = getValue();
		return ArcturusApp.getContext().getString(
				R.string.digitalLibrary__name_selected, value);
	}
}
