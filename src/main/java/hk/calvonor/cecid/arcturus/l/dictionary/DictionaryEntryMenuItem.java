/*
 * A menu item named after one dictionary. Opening it gives a single query item that loads that
 * dictionary from its folder and name.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class DictionaryEntryMenuItem extends TextMenuItem {
	
	private DictionaryEntry entry;

	public DictionaryEntryMenuItem(DictionaryEntry entry) {
		super(entry.getName());
		this.entry = entry;
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup child = new MenuGroup(this);
		child.addChild(new DictionaryQueryMenuItem(entry.getPath(), entry.getName()));
		return child;
	}

}
