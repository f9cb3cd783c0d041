/*
 * One folder's entry in the by-folder menu. It keeps that folder's path list from the scan and,
 * when opened, turns each path whose file still exists into a MusicSong child.
 */
package hk.calvonor.cecid.arcturus.music;

import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MusicFolderAlbum extends TextMenuItem {
	
	private static final String albumKey = "MusicAlbum";
	/**
	 * Elements are cast to String; a null list would make createMenu throw at the iterator call.
	 */
	List paths = null;

	public MusicFolderAlbum(String name, List paths){
		super(name);
		this.paths = paths;
		
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup group = new MenuGroup(this);
		
		String path = "";
		File file = null;
		Iterator iterator = paths.iterator();
		while(iterator.hasNext()) {
			path = (String)iterator.next();
			file = new File(path);
			// Existence is checked only when the album opens, so files removed after the scan drop
			// out here.
			if(file.exists()){
				group.addChild(new MusicSong(file));
			}
		}	
		return group;
	}
	
	@Override
	public String getKey() {
		return albumKey;
	}	
}
