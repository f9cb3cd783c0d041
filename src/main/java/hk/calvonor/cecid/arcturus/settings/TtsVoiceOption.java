package hk.calvonor.cecid.arcturus.settings;

import java.util.Locale;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class TtsVoiceOption extends TextMenuItem {

	private int resId;

	public TtsVoiceOption(int resId) {
		super(resId);
		this.resId = resId;
	}

	/**
	 * Key down of volume-up or centre sets the voice of this option; every other event ends in the
	 * default menu handling.
	 */
	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		ActionResult result;
		final int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
			Context context = ArcturusApp.getContext();
			Locale locale = getLocale();
			tts.setLanguage(locale);
			// Kept so that a rebuilt engine can be given the same voice again.
			PreferenceStore.getInstance().setString(PreferenceStore.KEY_CURRENT_LOCALE, locale.toLanguageTag());
			result = this.finishAction();
			tts.speak(new StringBuilder(context.getString(R.string.changeLanguageComplete)).append(".")
					.append(result.getText()).toString(), TextToSpeech.QUEUE_FLUSH, null);
		} else {
			result = super.handleKey(event);
		}
		return result;
	}

	/**
	 * @return the TTS locale of this option's voice: English, Cantonese (Hong Kong) or Mandarin
	 */
	private Locale getLocale() {
		if (resId == R.string.ttsCantonese) {
			return new Locale("zh", "HK");
		} else if (resId == R.string.ttsMandarin) {
			return Locale.CHINA;
		}
		return Locale.ENGLISH;
	}
}
