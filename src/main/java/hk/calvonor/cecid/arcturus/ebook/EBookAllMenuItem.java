/*
 * Builds a flat menu of every .txt book found on the SD card, ordered by folder name and then by
 * file within each folder. Each entry is labelled with its folder followed by the book's base
 * name. When the search finds nothing, the menu holds a single no-book entry, and the same message
 * is spoken at once, flushing any queued speech.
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

public class EBookAllMenuItem extends TextMenuItem {
	private static final String NAME = "BookAll";

	public EBookAllMenuItem() {
		super(R.string.ebook_all);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup rootGroup = new MenuGroup(this);

		// findFiles returns a raw Map from folder name to a list of file strings, which later code
		// treats as paths; the casts below need String keys and List values.
		Map nodeList = SdCardUtil.getInstance().findFiles(new String[]{".txt"});
		if (nodeList.size() > 0) {
			ArrayList<String> nameSet = new ArrayList<String>(nodeList.keySet());
			Collections.sort(nameSet);
			for (Iterator i = nameSet.iterator(); i.hasNext();) {
				String folder = (String) i.next();
				Log.d("TAG","album: "+folder);
				List files = (List) nodeList.get(folder);
				// The map's own list is sorted in place, so the map itself ends up holding the
				// sorted order.
				Collections.sort(files);
				for (Iterator j = files.iterator(); j.hasNext();) {
					String file = (String) j.next();
					// The folder is passed as the prefix, so each entry reads folder then book,
					// which tells apart same-named books.
					EBookBookMenuItem item = new EBookBookMenuItem(file, folder, folder);
					// Opening an entry leads to EBookBookMenuItem, whose menu creates the content
					// item that opens the book.
					rootGroup.addChild(item);

				}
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
