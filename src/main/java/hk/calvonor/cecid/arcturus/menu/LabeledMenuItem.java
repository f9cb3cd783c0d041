/*
 * Edits one field value in two phases. The first text key copies the committed value into the
 * input mode, later text keys edit it there, and a non-text tap copies the text back as the value.
 * The untouched initial value lets the form detect edits.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.input.EnterTextMode;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.KeyLabel;

/**
 * A form field: text keys edit its value through an input mode (multi-tap text by default), any
 * other key ends the editing and keeps the typed value.
 */
public abstract class LabeledMenuItem extends ActionResult {

	private final MenuItemInfo info;
	private final String initialValue;
	private String value;
	private KeyLabel inputMode = null;
	private boolean editing = false;

	public LabeledMenuItem(MenuItemInfo info, String value) {
		this.info = info;
		this.initialValue = value == null ? "" : value;
		this.value = this.initialValue;
	}

	/**
	 * @return the input mode that edits the value
	 */
	protected KeyLabel createKeyLabel() {
		return new EnterTextMode();
	}

	public KeyLabel getInputMode() {
		if (inputMode == null) {
			inputMode = createKeyLabel();
		}
		return inputMode;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.isTextKey()) {
			if (!editing) {
				getInputMode().clear();
				getInputMode().setText(value);
				editing = true;
			}
			getInputMode().handleKey(event);
			return this;
		}
		// Holds and double taps of non-text keys leave the edit open.
		if (editing && event.getAction() == 0) {
			value = getInputMode().getText();
			editing = false;
		}
		if (!ConfirmMenuItem.mayLeave(info, event)) {
			return this;
		}
		return super.handleKey(event);
	}

	public String getValue() {
		// While editing, the live text counts, so isChanged sees uncommitted typing: with initial
		// value abc and abcd typed, the field is already changed.
		return editing ? getInputMode().getText() : value;
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isChanged() {
		return !getValue().equals(initialValue);
	}

	@Override
	public String getText() {
		return getValue();
	}
}
