package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

/**
 * Labeled menu item that also keeps a type index. Edit pages pass -1 when there is no stored entry
 * yet.
 */
abstract public class IndexedItem extends LabeledMenuItem {
	private int index;

	public IndexedItem(MenuItemInfo inputBuffer, String value, int phoneType) {
		super(inputBuffer, value);
		index = phoneType;
	}

	public int getIndex() {
		return index;
	}
}
