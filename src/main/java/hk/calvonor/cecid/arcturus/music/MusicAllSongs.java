/*
 * Builds a flat menu of every song the SD card scan finds. It scans for .mp3 and .asf files
 * grouped by folder, then adds one MusicSong for each path, across all folders, whose file still
 * exists. When the scan finds nothing, the menu holds a single "no song" item and the same message
 * is spoken aloud.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicAllSongs extends TextMenuItem {
	
	private static final String allKey = "MusicAll";

	public MusicAllSongs(){
		super(R.string.music_all);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
		// The code treats each value of this map as a list of path strings, keyed by folder name.
		Map foundAlbum = SdCardUtil.getInstance().findFiles(new String[]{".mp3", ".asf"});
		
		if(foundAlbum.size()>0){
			List songs = null;
			String path = "";
			File file = null;
			String folder = "";
			List albums = new ArrayList(foundAlbum.keySet());
			Iterator<String> itr = albums.iterator();
			while(itr.hasNext()) {
				folder = itr.next();
				Log.d("TAG", "album: " + folder);
				songs = (List)foundAlbum.get(folder);
				Iterator iterator = songs.iterator();
				while(iterator.hasNext()) {
					path = (String)iterator.next();
					file = new File(path);
					// Paths whose file is gone are skipped without notice, so the menu can be
					// shorter than the scan result.
					if(file.exists()){
						menu.addChild(new MusicSong(file));
					}
				}
			}		
		}
		else{//if no song found
			// The placeholder keeps the menu non-empty, and QUEUE_FLUSH drops any speech already
			// queued.
			menu.addChild(new TextMenuItem(R.string.music_nosong));
			AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.music_nosong), 
					TextToSpeech.QUEUE_FLUSH, null);
		}
		return menu;
	}

	@Override
	public String getKey() {
		return allKey;
	}
}
