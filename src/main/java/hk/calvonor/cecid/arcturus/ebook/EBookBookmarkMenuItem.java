/*
 * Shows the nine stored bookmark slots, reading each from PreferenceStore as a path@folder@line
 * string and making one entry per well-formed value. An empty slot becomes a placeholder row.
 */
package hk.calvonor.cecid.arcturus.ebook;

import android.util.Log;

import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class EBookBookmarkMenuItem extends TextMenuItem {
	private static final String NAME = "EbookBookmarkMenuItem";



	public EBookBookmarkMenuItem() {
		super(R.string.ebook_bookmark);
	}

	/**
	 * Cuts at the first dot, so "a.b.txt" becomes "a"; a string without a dot is returned
	 * unchanged.
	 */
	public static String stripExtension(String str) {
		if(str.contains(".")){
			int pos = str.indexOf(".");

			// Return the string up to the first dot.
			return str.substring(0, pos);
		}
		else{
			return str;
		}
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);
		// Slot i appears with number i + 1 in its label. Slot 0 is the one written when a book is
		// left with key 22, so the last place read is listed first.
		for (int i = 0; i < 9; i++) {
			String contents = PreferenceStore.getInstance().getString(
					PreferenceStore.KEY_EBOOK_BOOKMARKS[i]);
			if (contents != null) {
				// A path or folder containing '@' splits into more than three parts, so that slot
				// adds no row at all, and the list then has fewer than nine rows.
				String[] arr = contents.split("@");
				if (arr.length == 3) {
					String path = arr[0];
					String folder = arr[1];
					int pos = Integer.valueOf(arr[2]);
					EBookBookmarkEntryMenuItem item = new EBookBookmarkEntryMenuItem(path, folder,
							pos, i);
					Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + "BOOKMARK: " + i + "Saved at: " + path + "@" + pos);
					rootGroup.addChild(item);
				}
			} else {
				// Empty slots still get a row, so the rows of filled slots stay in step with their
				// slot numbers.
				rootGroup.addChild(new TextMenuItem(R.string.ebook_nobookmark ));
			}
		}

		return rootGroup;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
