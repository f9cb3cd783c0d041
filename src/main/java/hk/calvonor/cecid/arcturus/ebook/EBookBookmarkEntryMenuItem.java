/*
 * Menu entry for one saved bookmark, labelled with the slot number counted from 1, then the folder
 * and the book's base name. Opening it gives a single EBookResumeMenuItem, which reopens the book
 * at the stored line and keeps the slot index, so the bookmark can be rewritten from the reading
 * screen.
 */
package hk.calvonor.cecid.arcturus.ebook;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;

public class EBookBookmarkEntryMenuItem extends TextMenuItem{
	String path, folder;
	int position, slot;
	public EBookBookmarkEntryMenuItem(String path,String folder, int position, int slot) {
		super(ArcturusApp.getContext().getString(R.string.ebook_bookmarkno, slot + 1) + " " + folder+ fileBaseName(path));
		this.path = path;
		this.folder = folder;
		this.position = position;
		this.slot = slot;
	}
	/**
	 * A name with no dot comes back whole, so "notes" stays "notes", while "a.b.txt" gives "a".
	 */
	public static String fileBaseName(String path) {

		File file =new File(path);
		String filename= file.getName();
		if(filename.contains(".")){
			return filename.substring(0, filename.indexOf("."));
		}
		else{
			return filename;
		}
		
	}
	
	@Override
	public MenuItemHolder createMenu(){
		MenuGroup rootGroup = new MenuGroup(this);
		rootGroup.addChild(new EBookResumeMenuItem(path, folder, position,slot));
		return rootGroup;		
	}
}
