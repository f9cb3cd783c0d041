/*
 * A menu entry for one speech rate: it is labelled with that rate's description, and selecting it
 * applies the rate to the shared speech engine and speaks a confirmation.
 */
package hk.calvonor.cecid.arcturus.settings;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.SpeechRates;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SpeechRateItem extends TextMenuItem {
	private final float rate;

	public SpeechRateItem(float rate) {
		super(SpeechRates.getRateDescription(rate));
		this.rate = rate;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		ActionResult result;
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();
		// Only key-down of volume up or centre selects the rate; every other event goes to the
		// default menu handling.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& keyAction == KeyEvent.ACTION_DOWN) {
			TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
			Context context = ArcturusApp.getContext();
			// The rate is set before speak is called, so the confirmation is queued after the
			// change.
			tts.setSpeechRate(rate);
			result = this.finishAction();
			// The spoken text is the completion string, a period, then the text of the finished
			// action.
			tts.speak(
					new StringBuilder(context.getString(R.string.speech_rate_set_complete)).append(".")
							.append(result.getText()).toString(),
					TextToSpeech.QUEUE_FLUSH, null);
		}else{
			result = super.handleKey(event);
		}		
		return result;
	}

	@Override
	public String getKey() {
		// The key is the rate's decimal text, e.g. 1.5f gives "1.5", so two items with equal rates
		// share one key.
		return Float.toString(rate);
	}
}
