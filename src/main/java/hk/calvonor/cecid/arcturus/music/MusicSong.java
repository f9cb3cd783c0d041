/*
 * Menu item for one song file. The centre key plays it through the shared AudioPlayer and installs
 * a SongCompletionListener, so that when the song ends playNext plays the next sibling and moves
 * the menu's current node with it. While music plays, keys 21 and 20 jump to the previous or next
 * sibling. Keys 1 to 9 save the file and current position into bookmark slots 0 to 8 as
 * "path@name@ms", the format MusicBookmarkList reads. Seeking and pausing mirror MusicBookmark but
 * use a 10000 ms step.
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
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;
import java.io.IOException;

public class MusicSong extends TextMenuItem {
	
	final TextToSpeechManager notifier = AlertManager.getInstance().getSpeech(); 
	
	// default seek step is 10 seconds
	private static final int seekStepMs = 10000;
	private static final String songKey = "MusicSong";

	/**
	 * The song's file; its path and full name go into saved bookmarks.
	 */
	private File file;

	public MusicSong(File file) {
		super(getBaseName(file));
		this.file = file;
	}

	/**
	 * Cuts at the first dot, so "track.mp3" gives "track". The name must contain a dot, because
	 * indexOf would return -1 and substring would throw.
	 */
	public static String getBaseName(File file) {
		// strip off extensions etc
		String name = file.getName();
		return name.substring(0, name.indexOf("."));
	}

	@Override
	public ActionResult handleKey(KeyEvent2 e) {

		if (e.getKeyCode()==23){
			// After play() the event is not consumed and still reaches super.handleKey.
			if (e.getAction()==0) {
				play();
			} else if(e.getAction() == 3) {//skip forward
				AudioPlayer.getInstance().skipForward(seekStepMs);
				return this;
			}
		} else if(e.getKeyCode() == 22) {
			if (e.getAction()==0) {
				//ignore
			} else if(e.getAction() == 3) {//skip backward
				AudioPlayer.getInstance().skipBackward(seekStepMs);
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
			// Key 24 is consumed for every action.
			return this;	
		}else if(e.getKeyCode() == 21) {			//previous song
			// Only while music plays. The sibling is cast to MusicSong, which holds when the
			// holder's children are all songs, as in MusicAllSongs and MusicFolderAlbum. When
			// stopped, the key falls through to super.handleKey.
			if (AudioPlayer.getInstance().getPlayer().isPlaying()){
				ActionResult previousSong = (ActionResult) getHolder().previous();
				Log.e("TAG", previousSong.getText());
				((MusicSong) previousSong).play(); 
				// Returning the sibling makes it the result, so later keys act on the new song.
				return previousSong;
			}

		}else if(e.getKeyCode() == 20) {			//next song
			if (AudioPlayer.getInstance().getPlayer().isPlaying()){
				ActionResult nextSong = (ActionResult) getHolder().next();
				Log.e("TAG", nextSong.getText());
				((MusicSong) nextSong).play(); 
				return nextSong;
			}

		} else if(e.getKeyCode() >= 1 && e.getKeyCode() <= 9) {//bookmark
				int slot;
				if (AudioPlayer.getInstance().isPlaying()){
				int newPosition = AudioPlayer.getInstance().getPosition();
					// Key 1 maps to slot 0 and key 9 to slot 8.
					slot = e.getKeyCode() - 1;
					String newStr;
					newStr = file.getPath()+"@"+file.getName()+"@"+newPosition;
					Log.d("BOOKMAK........................................", newStr + "    Saved at: "+slot  );
					if (e.getAction()==0) { //set bookmark		
						// Action 0 never overwrites; an occupied slot is only announced.
						if (PreferenceStore.getInstance().getString(PreferenceStore.KEY_MUSIC_BOOKMARKS[slot]) == null){
								PreferenceStore.getInstance().setString(PreferenceStore.KEY_MUSIC_BOOKMARKS[slot],newStr );
								notifier.speak(ArcturusApp.getContext().getString(R.string.music_bookmarksaved),
										TextToSpeech.QUEUE_FLUSH, null);
						}else{ 
							notifier.speak(ArcturusApp.getContext().getString(R.string.music_hasbookmak),
									TextToSpeech.QUEUE_FLUSH, null);
						}
						return this;
					}else if (e.getAction() == 3) { //Override old bookmark and set
						// Action 3 replaces whatever the slot held.
						PreferenceStore.getInstance().setString(PreferenceStore.KEY_MUSIC_BOOKMARKS[slot], newStr);
						notifier.speak(ArcturusApp.getContext().getString(R.string.music_bookmarksaved),
								TextToSpeech.QUEUE_FLUSH, null);
						return this;
					}

				}
			// Digit keys are consumed even when stopped, where nothing is saved.
			return this;
		}
		return super.handleKey(e);
	}

	@Override
	public MenuItemHolder createMenu() {
		return null;
	}
	/**
	 * Called from SongCompletionListener when this song ends.
	 */
	public final void playNext(){
		// play the next song
		MenuItemHolder holder = getHolder();
		ActionResult action = (ActionResult) holder.next();
		// When next() yields no song, previous() is called to step back, and playback stops there.
		if (action instanceof MusicSong) {
			((MusicSong)action).play();
			// The menu follows to the song that plays now, so its keys act on that song.
			if (MenuMode.getInstance().getCurrentNode() == this) {
				MenuMode.getInstance().setCurrentNode(action);
			}
		}
		else holder.previous();
	}
	@Override
	public String getKey() {
		return songKey;
	}
	/**
	 * Setting the listener first means each play hands end-of-song handling to this song,
	 * replacing any earlier listener.
	 */
	public final void play() {
		try {
			// The song that plays takes the shared player's completion listener.
			AudioPlayer.getInstance().getPlayer().setOnCompletionListener(new SongCompletionListener(this));
			AudioPlayer.getInstance().playFile(file);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only a missing or unreadable file is spoken; other errors are just printed.
			notifier.speak(ArcturusApp.getContext().getString(R.string.music_cannotfind),
					TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
