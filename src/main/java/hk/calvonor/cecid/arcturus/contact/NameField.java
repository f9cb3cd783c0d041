/*
 * Name field of the contact form. Its spoken text is contact_name_selected filled with the current
 * value as it stands, with no conversion for speech.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class NameField extends LabeledMenuItem {

	public NameField(MenuItemInfo menuItemInfo, String name) {
		super(menuItemInfo, name);
	}
	@Override
	public String getText() {
		String value = getValue();	
		return ArcturusApp.getContext().getString(R.string.contact_name_selected, value);
	}
}
