/*
 * Root of the music menu, giving three children in fixed order: by folder, all songs and
 * bookmarks. Fresh children are created on each createMenu call, and any scanning happens in their
 * own createMenu.
 */
package hk.calvonor.cecid.arcturus.music;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class MusicMenu extends TextMenuItem {

	private static final String menuKey = "Music";

	public MusicMenu() {
		super(R.string.music);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new MusicFolderList());
		menu.addChild(new MusicAllSongs());
		menu.addChild(new MusicBookmarkList());
		return menu;
	}
	
	@Override
	public String getKey() {
		return menuKey;
	}
}
