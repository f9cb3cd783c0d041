/*
 * Reading screen opened from a bookmark entry. It extends EBookContentMenuItem, which opens the
 * book at the saved line, and it also remembers the bookmark slot it came from. Key 22 saves the
 * position to slot 0 and then falls through to the parent handler, which saves slot 0 again,
 * clears the reader and passes the key up. Key 18 on action 3 overwrites the slot this item was
 * opened from; other actions of key 18 are consumed with no effect.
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

public class EBookResumeMenuItem extends EBookContentMenuItem {
	private String NAME = "EBookContent";

	/**
	 * These fields shadow the parent's private fields of the same names, so this class keeps its
	 * own copies for building bookmark strings.
	 */
	private String path, folder;
	private int bookmarkIndex;

	public EBookResumeMenuItem(String path, String folder, int startPos, int bookmarkIndex) {
		super(path, folder, startPos);
		this.path = path;
		this.folder = folder;
		this.bookmarkIndex = bookmarkIndex;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {

		if (event.getKeyCode() == 22) {
			int pos = EBookReader.getInstance().getPosition();
			String content = path + "@" + folder + "@" + pos;
			PreferenceStore.getInstance().setString(
					PreferenceStore.KEY_EBOOK_BOOKMARKS[0], content);
			Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + content + "    Saved at: 0");

		}else if (event.getKeyCode() == 18) {
			TextToSpeechManager speaker = AlertManager.getInstance()
					.getSpeech();
			int pos = EBookReader.getInstance().getPosition();
			String content = path + "@" + folder + "@" + pos;

			// A long press overwrites the bookmark slot this item was opened from
			if (event.getAction() == 3) {
				PreferenceStore.getInstance().setString(
						PreferenceStore.KEY_EBOOK_BOOKMARKS[bookmarkIndex],
						content);
				speaker.speak(
						ArcturusApp.getContext().getString(
								R.string.ebook_bookmarksaved),
						TextToSpeech.QUEUE_FLUSH, null);
				Log.d("ABSTRACTMENUITEM", "ABSTRACTMENUITEM" + content + "    Saved at: "
						+ bookmarkIndex);
			}

			return this;
		}

		return super.handleKey(event);
	}

	@Override
	public String getKey() {
		return NAME;
	}
}
