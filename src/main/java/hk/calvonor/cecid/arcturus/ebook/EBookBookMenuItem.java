package hk.calvonor.cecid.arcturus.ebook;

import android.util.Log;

import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;

public class EBookBookMenuItem extends TextMenuItem {
	private static final String NAME = "EBookbook";

	private String path, folder;

	public EBookBookMenuItem(String path, String prefix, String folder) {
		// The label is the prefix followed by the base name, so the file name must contain a
		// dot.
		super(prefix + fileBaseName(path));
		this.path = path;
		this.folder = folder;

	}

	/**
	 * Takes the name after the last path separator and cuts it at the first dot, so "dir/a.b.txt"
	 * gives "a" and ".txt" gives an empty label part.
	 */
	public static String fileBaseName(String path) {

		Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM Path: " + path);
		File file = new File(path);
		String filename = file.getName();
		return filename.substring(0, filename.indexOf("."));

	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		return super.handleKey(event);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);
		// Building the content item already opens the book, because its constructor calls
		// EBookReader.open. Index 0 is the first non-empty line, since the reader drops empty
		// lines on load.
		rootGroup.addChild(new EBookContentMenuItem(path, folder, 0));
		return rootGroup;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
