package hk.calvonor.cecid.arcturus.ebook;

import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Iterator;
import java.util.List;

/**
 * One folder entry; its submenu lists that folder's books.
 */
public class EBookFolderMenuItem extends TextMenuItem {
	private static final String NAME = "EookAlbumMenuItem";
	private List files;
	private String folder;
	public EBookFolderMenuItem(String folder, List files){
		super(folder);
		this.files = files;
		this.folder = folder;
	}
	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);
		
		for(Iterator i = files.iterator(); i.hasNext();) {
			String file = (String) i.next();
			// The prefix is empty, so books show only their base name, unlike the all-books
			// list, which prefixes the folder.
			EBookBookMenuItem item = new EBookBookMenuItem(file, "", folder);
			rootGroup.addChild(item);		
		}
		return rootGroup;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
