/*
 * A menu entry for one saved bookmark, holding its slot, file path, song name and position in
 * milliseconds. The centre key (23) starts playback of that file at that position through the
 * shared AudioPlayer. Other keys seek by 5000 ms, toggle pause, or, with key 18, rewrite this
 * slot's stored string with the current position. The stored string has the "path@name@position"
 * form that MusicBookmarkList splits. Playing a bookmark clears the player's completion listener,
 * so the end of the file does not advance to another song.
 */
package hk.calvonor.cecid.arcturus.music;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.AudioPlayer;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.IOException;

public class MusicBookmark extends TextMenuItem {

	
	private static final String bookmarkKey = "MusicBookMark";
	private Boolean active ;
	/**
	 * Index into PreferenceStore.KEY_MUSIC_BOOKMARKS; MusicBookmarkList passes 0 to 8.
	 */
	private int slot ;
	/**
	 * Start offset in milliseconds, as read from the stored string.
	 */
	private int position ;
	private String songName ;
	private String filePath ;
	final TextToSpeechManager notifier = AlertManager.getInstance().getSpeech();

	public MusicBookmark(Boolean active, int slot, String filePath, String name, String songName, int position) {
		super(name);
		this.active = active;
		this.slot = slot;
		this.filePath = filePath;
		this.songName = songName;
		this.position = position;
	}
	
	@Override
	public ActionResult handleKey(KeyEvent2 e) {
		// With action 0 there is no return, so after playback starts the event still falls through
		// to super.handleKey.
		if (e.getKeyCode()==23){
			if (e.getAction()==0) {//enter to play the bookmark
				playFromBookmark();
			} else if(e.getAction() == 3) {
				// Action 3 on the centre key seeks forward 5000 ms and consumes the event.
				AudioPlayer.getInstance().skipForward(5000);
				return this;
			}
		} else if(e.getKeyCode() == 22) {
			// Action 0 on key 22 is not consumed and reaches super.handleKey.
			if (e.getAction()==0) {
				//ignore
			} else if(e.getAction() == 3) {//skip backward
				AudioPlayer.getInstance().skipBackward(5000);
				return this;
			}
		} else if(e.getKeyCode() == 24) {
			if (e.getAction()==0) {
				if (AudioPlayer.getInstance().isPlaying())
					AudioPlayer.getInstance().pause();
				else
					AudioPlayer.getInstance().resume();
			} else if(e.getAction() == 3) {
				//nothing
				}
			// Key 24 is always consumed, whatever the action.
			return this;
		} else if(e.getKeyCode() == 18) {

			//bookmark: update, in case bookmark position overrides the previous ones
			if (e.getAction()==3 &&
					AudioPlayer.getInstance().isPlaying()) {  //not allow updating while stopped
				
				int newPosition = AudioPlayer.getInstance().getPosition();
				// songName came from MusicBookmarkList already without its extension, so on the
				// next listing stripExtension leaves it unchanged.
				String newStr = filePath + "@" + songName + "@" + newPosition;

				Log.d(".........Bookmark.............", newStr);
				// Overwrites only this bookmark's own slot; the entry's own position field keeps
				// its old value until the list is rebuilt.
				PreferenceStore.getInstance().setString(PreferenceStore.KEY_MUSIC_BOOKMARKS[slot],newStr );
				AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.music_bookmarkrefreshed),
						TextToSpeech.QUEUE_FLUSH, null);

			}
			// Key 18 is consumed even when nothing is saved, so it never reaches the parent
			// handler.
			return this;
		}
		return super.handleKey(e);
	}

	@Override
	public MenuItemHolder createMenu() {
		//does not handle children
		return null ;
	}
	public final void playFromBookmark() {
		try {
			// A bookmark stands in no song list, so no song's completion listener follows it.
			AudioPlayer.getInstance().getPlayer().setOnCompletionListener(null);
			AudioPlayer.getInstance().playFrom(filePath, position);
		} catch (IllegalArgumentException e) {
			// Argument and state errors are only printed; only a missing file is announced by
			// speech.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			notifier.speak(ArcturusApp.getContext().getString(R.string.music_cannotfind),
					TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public String getKey() {
		return bookmarkKey;
	}
}
