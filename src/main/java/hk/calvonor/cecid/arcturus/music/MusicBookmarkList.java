/*
 * Lists the nine music bookmark slots kept in PreferenceStore. Each stored "path@name@ms" string
 * is split on "@" and becomes a MusicBookmark. Its label joins the slot number, the name without
 * its extension and the formatted time, and its name and position are parsed from the same parts.
 * An empty slot shows a "no bookmark" item instead.
 */
package hk.calvonor.cecid.arcturus.music;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class MusicBookmarkList extends TextMenuItem {

	public MusicBookmarkList() {
		super(R.string.music_bookmark);
	}

	private static final String refreshKey = "MusicRefreshList";

	/**
	 * Cuts at the first dot: "song.mp3" gives "song", "a.b.mp3" gives "a", and a string with no
	 * dot comes back unchanged.
	 */
	public static String stripExtension (String str) {    
		if (!str.contains(".")) {
			return str;               
		} 
		return str.substring(0, str.indexOf("."));
	}

	/**
	 * Takes milliseconds as text, for example "125000" gives 125 s, then minute 2 and second 5,
	 * which fill the music_formattedtime resource. Text that is not a number throws
	 * NumberFormatException.
	 */
	public static String formatTime(String str){
		String formattedTime="";
		int second = Integer.valueOf(str)/1000;
		int minute = second/60;
		Log.d(".........",  "minute"+ minute);
		second = second%60;
		Log.d(".........",  "second"+ second);
		formattedTime = ArcturusApp.getContext().getString(R.string.music_formattedtime,minute,second);
		return formattedTime;
	}

	@Override
	public MenuItemHolder createMenu() {


		MenuGroup menu = new MenuGroup(this);

		// Slots 0 to 8 are shown to the user as 1 to 9, so KEY_MUSIC_BOOKMARKS must hold at least
		// nine keys.
		for (int i=0; i<9; i++){
			String bookmarkStr = PreferenceStore.getInstance().getString(PreferenceStore.KEY_MUSIC_BOOKMARKS[i]);
			if (bookmarkStr!=null){
				String[] parts = bookmarkStr.split("@");
				// A stored string that does not split into exactly three parts adds no child at
				// all, so the menu can have fewer than nine entries.
				if (parts.length==3){
					String listedInformation = ArcturusApp.getContext().getString(R.string.music_bookmarkno, i+1) + 
							stripExtension(parts[1]) + formatTime(parts[2]) ;
					menu.addChild(new MusicBookmark(true,i,parts[0], listedInformation, stripExtension(parts[1]),Integer.valueOf(parts[2])));
				}
			} else {
				menu.addChild(new TextMenuItem(R.string.music_nobookmark));
			}
		}
		return menu;
	}

	@Override
	public String getKey() {
		return refreshKey;
	}
}
