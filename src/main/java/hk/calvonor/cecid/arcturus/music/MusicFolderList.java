/*
 * Builds the by-folder music menu. It scans the SD card for .mp3 and .asf files and adds one
 * MusicFolderAlbum per folder key, passing that folder's path list on unchecked. File existence is
 * checked only when an album opens. With no results it shows a single "no song" item and speaks
 * the same message, just as MusicAllSongs does.
 */
package hk.calvonor.cecid.arcturus.music;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicFolderList extends TextMenuItem {
	
	private static final String TAG = "MUSICBYFOLDERMENUITEM";
	private static final String folderKey = "MusicByFolder";

	public MusicFolderList(){
		super(R.string.music_allbyfolder);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
		Map foundAlbum = SdCardUtil.getInstance().findFiles(new String[]{".mp3", ".asf"});
		
		// An empty scan result goes to the else branch, so the menu always has at least one child.
		if(foundAlbum.size()>0){
			Log.d(TAG,  TAG+"file found");
			List folderlist = null; 
			List albums = new ArrayList(foundAlbum.keySet());
			Iterator<String> itr = albums.iterator();
			String folder = "";
			while(itr.hasNext()) {
				folder = itr.next();
				folderlist = (List)foundAlbum.get(folder);
				// The folder key becomes the album's label, and its list becomes the album's song
				// paths.
				menu.addChild(new MusicFolderAlbum(folder, folderlist));		
			}
		} else {
				menu.addChild(new TextMenuItem(R.string.music_nosong));
				AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.music_nosong), 
						TextToSpeech.QUEUE_FLUSH, null);
		}
		return menu;
	}

	@Override
	public String getKey() {
		return folderKey;
	}
}
