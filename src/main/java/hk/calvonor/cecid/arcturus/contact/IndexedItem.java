/*
 * Labeled menu field that also carries the provider type code of its phone or email entry. The
 * contact form uses -1 to mean no stored entry.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

abstract public class IndexedItem extends LabeledMenuItem {
	private int type;

	public IndexedItem(MenuItemInfo menuItemInfo, String value, int type) {
		super(menuItemInfo, value);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
