/*
 * A labeled item that speaks the string resource named by prefixId followed by its stored value.
 * For example, a "From" style heading resource plus the address text.
 */
package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

public class PrefixedItem extends LabeledMenuItem {

	private int prefixId;

	public PrefixedItem(MenuItemInfo info, String value, int prefixId) {
		super(info, value);
		this.prefixId = prefixId;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(prefixId) + getValue();
	}

}
