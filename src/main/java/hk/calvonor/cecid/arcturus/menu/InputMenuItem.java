/*
 * Keeps its own multi-tap text entry; text keys edit it, and every other key gets the default menu
 * handling.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.input.EnterTextMode;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

/**
 * An item that takes typed text (multi-tap); selecting it goes into children made from the text.
 */
public abstract class InputMenuItem extends ActionResult {

	private final EnterTextMode input = new EnterTextMode();

	public InputMenuItem(String initialText) {
		// A null initial text becomes empty, so the entry always starts from a string.
		input.setText(initialText == null ? "" : initialText);
	}

	public String getInputText() {
		return input.getText();
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.isTextKey()) {
			input.handleKey(event);
			return this;
		}
		return super.handleKey(event);
	}
}
