/*
 * The top-level dictionary menu. It scans the SD card for files ending in .dict.dz and offers one
 * entry per dictionary whose matching .ifo and .idx files sit in the same folder. When no
 * dictionary qualifies, the menu holds a single query item built with a null path and name.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import android.util.Log;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.util.SdCardUtil;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DictionaryMenuItem extends TextMenuItem {

	private static final String DICTIONARY_ID = "dictionary";
	private static final String LOG_TAG = "DictionaryMenuItem";

	public DictionaryMenuItem() {
		super(R.string.dict_menu);
	}
	
	/**
	 * findFiles maps folders to lists of file paths; the folder key is used only to reach its
	 * list.
	 */
	private List loadDictionaries() {
		List entries = new ArrayList();
		Map found = SdCardUtil.getInstance().findFiles(new String[] { ".dict.dz" });
		Log.d(LOG_TAG, LOG_TAG + found.toString());
		for (Iterator iter = found.keySet().iterator(); iter.hasNext();) {
			Object folder = iter.next();
			List names = (List) found.get(folder);
			for (Iterator j = names.iterator(); j.hasNext();) {
				String name = (String) j.next();
				File dzfile = new File(name);
				String parent = dzfile.getParent();
				String filename = dzfile.getName();
				Log.d(LOG_TAG, LOG_TAG + " Path: " + name + " Parent: " + parent + " Name: " + filename);
				// Example: /sdcard/dict/oxford.dict.dz gives the name oxford, then looks for
				// oxford.ifo and oxford.idx in /sdcard/dict.
				String dictionaryName = filename.replace(".dict.dz", "");
				File ifoFile = new File(parent + File.separator + dictionaryName + ".ifo");
				File idxFile = new File(parent + File.separator + dictionaryName + ".idx");
				Log.d(LOG_TAG, LOG_TAG +  "Dictionary found: " + ifoFile.getAbsolutePath());
				Log.d(LOG_TAG, LOG_TAG +  "Dictionary found: " + idxFile.getAbsolutePath());
				// A dictionary needs all three files, so a missing companion skips it without any
				// message.
				if (!ifoFile.exists() || !idxFile.exists()) {
					continue;
				}
				DictionaryEntry entry = new DictionaryEntry(dictionaryName, parent);
				entries.add(entry);
				Log.d(LOG_TAG, LOG_TAG +  "Dictionary found: " + dictionaryName + " Path: " + parent);
			}
		}
		return entries;
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup result = new MenuGroup(this);
		List list = loadDictionaries();
		if (list.size() == 0) result.addChild(new DictionaryQueryMenuItem(null, null));
		else {
			for (Iterator i = list.iterator(); i.hasNext();) {
				DictionaryEntry entry = (DictionaryEntry) i.next();
				result.addChild(new DictionaryEntryMenuItem(entry));
			}
		}
		return result;
	}

	@Override
	public String getKey() {
		return DICTIONARY_ID;
	}

}
