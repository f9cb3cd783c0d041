/*
 * A labeled menu item whose spoken text is a label string resource followed by the stored value in
 * spoken form. The settings page uses it for both the address and the password.
 */
package hk.calvonor.cecid.arcturus.menu.email;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class EmailAddressItem extends LabeledMenuItem {

	private int labelRes;

	public EmailAddressItem(MenuItemInfo parent, String value,
			int labelRes) {
		super(parent, value);
		this.labelRes = labelRes;
	}

	@Override
	public String getText() {
		String value = getValue();
		// A null value is spoken as the label alone.
		if (null == value) {
			value = "";
		}
		// The value is not logged: this item also holds the password
		Log.d("ABSTRACTMENUITEM", "EmailAddressInputted");

		return ArcturusApp.getContext().getString(labelRes)
				+ ArcturusUtil.toSpokenText(value);
	}
}
