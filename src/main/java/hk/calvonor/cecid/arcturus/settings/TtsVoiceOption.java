package hk.calvonor.cecid.arcturus.settings;

import android.view.KeyEvent;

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
	 * Every event, including the matched key-down, ends in the default menu handling.
	 */
	@Override
	public ActionResult onAction(KeyEvent2 event) {
		final int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {

		}
		return super.onAction(event);
	}
}
