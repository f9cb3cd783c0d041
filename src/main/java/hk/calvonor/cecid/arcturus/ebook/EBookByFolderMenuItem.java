/*
 * Builds the by-folder menu from the same SD card search for .txt files as the all-books list. It
 * makes one entry per folder, sorted by folder name, and each entry holds that folder's sorted
 * file list, which EBookFolderMenuItem expands into books. When nothing is found, a single no-book
 * entry is added and the message is spoken at once, flushing any queued speech.
 */
package hk.calvonor.cecid.arcturus.ebook;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.util.SdCardUtil;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EBookByFolderMenuItem extends TextMenuItem {
	private static final String NAME = "EbookByFolder";
	private static final String TAG = "EBOOKBYFOLDERMENUITEM";

	public EBookByFolderMenuItem() {
		super(R.string.ebook_allbyfolder);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);

		// Keys are folder names and values are lists of file paths; both are cast without a check.
		Map nodeList = SdCardUtil.getInstance().findFiles(new String[]{".txt"});

		if (nodeList.size() > 0) {
			Log.d(TAG,TAG + " File found");
			ArrayList<String> nameSet = new ArrayList<String>(nodeList.keySet());
			Collections.sort(nameSet);
			for (Iterator i = nameSet.iterator(); i.hasNext();) {
				String nodeName = (String) i.next();
				List files = (List) nodeList.get(nodeName);
				// The list is sorted in place and handed to the folder item as it is, so the
				// folder item lists books in this order.
				Collections.sort(files);
				Log.d(TAG,TAG + " NodeName:" + nodeName +" NodeList: " + files.toString()) ;
				EBookFolderMenuItem folder = new EBookFolderMenuItem(nodeName, files);
				rootGroup.addChild(folder);
			}
		}
		else{
			TextMenuItem item = new TextMenuItem(R.string.ebook_nobook); 
			rootGroup.addChild(item);
			AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.ebook_nobook), TextToSpeech.QUEUE_FLUSH, null);
		}
		return rootGroup;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
