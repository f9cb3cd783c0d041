/*
 * Chains reading through a page. Each listener waits for its item's utterance to finish, then
 * moves to the next item of the page, makes it current and speaks it with a new listener for that
 * item, so reading continues item by item. The speaking flag in AppData stops the chain when it is
 * cleared, and this listener clears it when the page ends or speech fails.
 */
package hk.calvonor.cecid.arcturus.menu;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.MenuMode;

/**
 * Reads on: when the item's text is done, the next item of its page is made current and read,
 * until the page ends.
 */
public class SpeechDoneListener extends UtteranceProgressListener {

	static final String UTTERANCE_ID = "Speak Completed";

	private final ActionResult item;
	private final TextToSpeechManager speech;

	public SpeechDoneListener(ActionResult item, TextToSpeechManager speech) {
		this.item = item;
		this.speech = speech;
	}

	@Override
	public void onDone(String utteranceId) {
		// Other utterances, or a reading that has been stopped, do not advance.
		if (!UTTERANCE_ID.equals(utteranceId) || !AppData.getInstance().isSpeaking()) {
			return;
		}
		MenuItemHolder holder = item.getHolder();
		if (holder instanceof ItemCursorAdapter && !((ItemCursorAdapter) holder).isExhausted()) {
			ActionResult next = ((ItemCursorAdapter) holder).nextItem();
			MenuMode.getInstance().setCurrentNode(next);
			HashMap params = new HashMap();
			params.put("utteranceId", UTTERANCE_ID);
			speech.setProgressListener(new SpeechDoneListener(next, speech));
			speech.speak(next.getText(), TextToSpeech.QUEUE_FLUSH, params);
		} else {
			AppData.getInstance().setSpeaking(false);
		}
	}

	@Override
	public void onStart(String utteranceId) {
	}

	@Override
	public void onError(String utteranceId) {
		AppData.getInstance().setSpeaking(false);
	}
}
