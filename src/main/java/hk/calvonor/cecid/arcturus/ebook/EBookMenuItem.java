/*
 * Top of the e-book menu tree. Opening it gives three children in fixed order: the by-folder list,
 * the flat list of all books and the bookmark list, made as new instances on each createMenu call.
 */
package hk.calvonor.cecid.arcturus.ebook;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class EBookMenuItem extends TextMenuItem {
	private static final String NAME = "EBook";
	public EBookMenuItem(){
		super(R.string.ebook);
	}
	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);

		EBookByFolderMenuItem byFolder = new EBookByFolderMenuItem();
		EBookAllMenuItem all = new EBookAllMenuItem();
		EBookBookmarkMenuItem bookmark = new EBookBookmarkMenuItem();

		rootGroup.addChild(byFolder);
		rootGroup.addChild(all);
		rootGroup.addChild(bookmark);
		return rootGroup;
	}

	@Override
	public String getKey() {
		return NAME;
	}

}
