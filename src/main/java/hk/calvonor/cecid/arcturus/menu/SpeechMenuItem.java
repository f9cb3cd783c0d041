/*
 * Handles keys on a spoken menu item. Key 24 with action 2 speaks the item's text, with an
 * utterance id and a progress listener. Keys 20 and 21 with action 2 move through the holder's
 * cursor adapter and announce the item they land on. Other keys go to the superclass.
 */
package hk.calvonor.cecid.arcturus.menu;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

import java.util.HashMap;

/**
 * Listen to a key hold to speak the item or trigger an alternative menu item.
 */
public abstract class SpeechMenuItem extends ActionResult {

	/**
	 * @see ActionResult#handleKey(hk.calvonor.cecid.arcturus.input.KeyEvent2).
	 */
	@Override
	public ActionResult handleKey(KeyEvent2 event){
		ActionResult nextItem = this;
		// handle the events here
		if(event.getKeyCode()==24 &&
				event.getAction()==2){
			TextToSpeechManager speech = AlertManager.getInstance().getSpeech();
			HashMap params = new HashMap();
			// The speaking flag is set before the speech is queued.
			AppData.getInstance().setSpeaking(true);
			params.put("utteranceId",
					"Speak Completed");
			speech
					.setProgressListener(new SpeechDoneListener(this, speech));
			speech.speak(getText(), TextToSpeech.QUEUE_FLUSH, params);
		}else if (event.getKeyCode() == 20 &&
				event.getAction() == 2){
			// The holder must be an ItemCursorAdapter, or this cast throws. advance restarts the
			// current cursor at its first item.
			nextItem = ((ItemCursorAdapter)getHolder()).advance();
			announceItem(nextItem);
		}else if (event.getKeyCode() == 21 &&
				event.getAction() == 2)
		{
			// resetAndAdvance moves on to the selector's next cursor and selects its first item.
			nextItem = ((ItemCursorAdapter)getHolder()).resetAndAdvance();
			announceItem(nextItem);
		}
		else {
			nextItem = super.handleKey(event);
		}
		return nextItem;
	}
}
