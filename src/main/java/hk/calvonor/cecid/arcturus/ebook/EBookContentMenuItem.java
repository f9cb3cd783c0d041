/*
 * Reading screen for one book. Building it opens the file in the shared EBookReader at the given
 * line, and its key handler turns key presses into reader commands. Key 21 moves to the next line
 * and key 20 to the previous one. Key 24 on action 2 toggles continuous reading, and keys 2 to 9
 * save bookmarks. Key 22 saves the position to slot 0 and clears the reader before passing the key
 * up. The item keeps no line index of its own; it asks EBookReader for the position.
 */
package hk.calvonor.cecid.arcturus.ebook;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.File;

public class EBookContentMenuItem extends TextMenuItem {
	private static final String NAME = "EBookContent";

	private String path, folder;

	/**
	 * The label is empty, and the reader is opened during construction, so the line at startpos is
	 * spoken as the item is made, provided it exists.
	 */
	public EBookContentMenuItem(String path, String folder, int startpos) {
		super("");
		EBookReader.getInstance().open(path, startpos);
		this.folder = folder;
		this.path = path;
	}

	public static String fileBaseName(String path) {

		Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM Path: " + path);
		File file = new File(path);
		String filename = file.getName();
		return filename.substring(0, filename.indexOf("."));

	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.getKeyCode() == 24) {
			// A double click toggles continuous reading
			if (event.getAction() == 2) {
				if(EBookReader.getInstance().isSpeaking()){
					EBookReader.getInstance().stopSpeaking();
				}else{
					EBookReader.getInstance().startSpeaking();
				}

			}
		} else {
			// Every key except 24 stops continuous reading first, so the speech listener no longer
			// advances after the current line.
			EBookReader.getInstance().stopSpeaking();
			if (event.getKeyCode() == 23) {
				// Consumed without further action
			} else if (event.getKeyCode() == 22) {
				// Slot 0 is overwritten each time the book is left this way, so it holds the last
				// place read.
				int pos = EBookReader.getInstance().getPosition();
				String content = path + "@" + folder + "@" + pos;
				PreferenceStore.getInstance().setString(
						PreferenceStore.KEY_EBOOK_BOOKMARKS[0], content);
				Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + content + "    Saved at: 0");
				EBookReader.getInstance().clear();
				return super.handleKey(event);

			} else if (event.getKeyCode() == 21) {
				EBookReader.getInstance().stopSpeaking();
				EBookReader.getInstance().next();

			} else if (event.getKeyCode() == 20) {
				EBookReader.getInstance().stopSpeaking();
				EBookReader.getInstance().previous();
			} else if (event.getKeyCode() >= 1
					&& event.getKeyCode() <= 9) {

				// Key 1 is taken but saves nothing. Key N saves into slot N - 1, so key 2 writes
				// slot 1 and key 9 writes slot 8.
				if (event.getKeyCode() > 1) {
					int pos = EBookReader.getInstance().getPosition();
					int index = event.getKeyCode() - 1;
					TextToSpeechManager speaker = AlertManager.getInstance()
							.getSpeech();
					String content = path + "@" + folder + "@" + pos;
					// Action 0 writes only into an empty slot and otherwise speaks that the slot
					// is taken; action 3 below overwrites whatever the slot holds.
					if (event.getAction() == 0) {
						String stored = PreferenceStore.getInstance()
								.getString(
										PreferenceStore.KEY_EBOOK_BOOKMARKS[index]);
						if (stored == null) {
							PreferenceStore.getInstance().setString(
									PreferenceStore.KEY_EBOOK_BOOKMARKS[index],
									content);
							speaker.speak(ArcturusApp.getContext().getString(
									R.string.ebook_bookmarksaved),
									TextToSpeech.QUEUE_FLUSH, null);
							Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + content + "    Saved at: "
									+ index);
						} else {

							speaker.speak(ArcturusApp.getContext().getString(
									R.string.ebook_hasbookmak),
									TextToSpeech.QUEUE_FLUSH, null);
							Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + "Saved Bookmark: " + stored);
						}

					}else if(event.getAction() == 3){
						PreferenceStore.getInstance().setString(
								PreferenceStore.KEY_EBOOK_BOOKMARKS[index],
								content);
						speaker.speak(ArcturusApp.getContext().getString(
								R.string.ebook_bookmarksaved),
								TextToSpeech.QUEUE_FLUSH, null);
						Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + content + "    Saved at: "
								+ index);
	
					}
				}
			} else {
				// Keys not handled here go to TextMenuItem after continuous reading has already
				// been stopped.
				return super.handleKey(event);
			}
		}
		return this;
	}

	@Override
	public MenuItemHolder createMenu() {
		return null;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
