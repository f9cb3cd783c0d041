/*
 * Phone field of the contact form. It hands out a DialMode as its key label and speaks its value
 * through DialMode.describeKeys inside contact_phone_selected; its type comes from IndexedItem.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.DialMode;
import hk.calvonor.cecid.arcturus.input.KeyLabel;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class PhoneField extends IndexedItem {

	public PhoneField(MenuItemInfo menuItemInfo, String value, int phoneType) {
		super(menuItemInfo, value, phoneType);
	}
	@Override
	public KeyLabel createKeyLabel() {
		return new DialMode();
	}
	@Override
	public String getText() {
		String phoneNo = getValue();
		String msg = DialMode.describeKeys(phoneNo);
		return ArcturusApp.getContext().getString(R.string.contact_phone_selected, msg);
	}
}
