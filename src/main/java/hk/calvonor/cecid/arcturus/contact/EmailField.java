/*
 * Email field of the contact form. Its spoken text fills contact_email_selected with the address
 * made speakable by ArcturusUtil.toSpokenText, after a null value is turned into an empty string.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class EmailField extends IndexedItem {

	public EmailField(MenuItemInfo menuItemInfo, String value, int emailType) {
		super(menuItemInfo, value, emailType);
	}
	@Override
	public String getText() {
		String value = getValue();
		if(value == null)
			value = "";
		return ArcturusApp.getContext().getString(R.string.contact_email_selected, ArcturusUtil.toSpokenText(value));
	}
}
