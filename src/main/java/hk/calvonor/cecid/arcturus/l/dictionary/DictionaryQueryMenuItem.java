/*
 * A text input item that looks up the typed word in a StarDict index when the centre key goes
 * down. A hit stores the entry's pronunciation field and passes the key on, so that createMenu
 * opens a DictionaryCursor over that text. A miss or a read error speaks a no-result message and
 * keeps focus here. The volume-up key repeats the prompt, which includes the typed text when there
 * is any.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.InputMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.stardict.DictionaryIndex;
import hk.calvonor.cecid.stardict.dict.entry.WordEntry;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DictionaryQueryMenuItem extends InputMenuItem {

	private DictionaryIndex dictionary = null;
	private String foundText;
	private static String TAG = "DictionaryQueryMenuItem";

	public DictionaryQueryMenuItem(String dictionaryPath, String dictionaryName) {
		super("");

		try {
			Log.d(TAG, TAG + " " + dictionaryPath + " : " + dictionaryName);
			// A missing dictionary file raises an Error rather than an Exception, so catch blocks
			// for Exception will not stop it.
			dictionary = new DictionaryIndex(dictionaryPath, dictionaryName);
		} catch (FileNotFoundException e) {
			throw new Error("Cannot load StarDict files");
		}
	}

	@Override
	public ActionResult handleKey(KeyEvent2 keyEvt) {
		ActionResult result = this;
		int keyCode = keyEvt.getKeyCode();
		int action = keyEvt.getAction();

		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && action == KeyEvent.ACTION_DOWN) {
			String pronunciation = null;

			WordEntry entry = null;
			try {
				entry = dictionary.lookup(getInputText());
			} catch (IOException e) {
				Log.e("DictaionryQuery", e.toString());
			}
			if (entry != null) {
				// The result text comes only from the pronunciation field; an entry without it
				// counts as no result.
				pronunciation = entry.pronunciation;
			}

			TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
			if (pronunciation == null) {
				tts.speak(ArcturusApp.getContext().getString(R.string.dict_no_result), TextToSpeech.QUEUE_FLUSH, null);
			} else {
				// Stored before the key is passed on, because createMenu builds its cursor
				// from this value.
				foundText = pronunciation;
				result = super.handleKey(keyEvt);
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && action == KeyEvent.ACTION_DOWN) {
			TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
			tts.speak(getText(), TextToSpeech.QUEUE_FLUSH, null);
		} else {
			result = super.handleKey(keyEvt);
		}
		return result;
	}

	@Override
	public MenuItemHolder createMenu() {
		// foundText holds the last pronunciation found; DictionaryCursor splits it into lines.
		return new ItemCursorAdapter(DictionaryQueryMenuItem.this, new DictionaryCursor(foundText));
	}

	@Override
	public String getText() {
		String text = getInputText();
		// Missing or empty input selects a different prompt resource that has no spoken text in
		// it.
		if (text == null || text.isEmpty()) {
			return ArcturusApp.getContext().getString(R.string.dict_prompt_enter_no_text);
		} else {
			return ArcturusApp.getContext().getString(R.string.dict_prompt_enter_have_text,
					ArcturusUtil.toSpokenText(text));
		}
	}

}
