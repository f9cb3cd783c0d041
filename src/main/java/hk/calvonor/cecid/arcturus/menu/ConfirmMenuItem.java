/*
 * Tracks the fields of a form and gates back presses from the form's items through mayLeave, which
 * keeps one flag on the form between keys.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.input.KeyEvent2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The form behind a set of fields: it watches them, and backing out of the form while one of them
 * is changed speaks the confirmation message first, so that only a second back press leaves.
 */
public abstract class ConfirmMenuItem extends ActionResult implements MenuItemInfo {

	private final List fields = new ArrayList();
	private boolean confirming = false;

	public void addWatchedItem(LabeledMenuItem field) {
		fields.add(field);
	}

	public abstract String getConfirmationMessage();

	/**
	 * @return true while no watched field is changed
	 */
	@Override
	public boolean isAvailable() {
		// The raw list is filled only through addWatchedItem, so every entry is a LabeledMenuItem
		// and the cast holds.
		for (Iterator i = fields.iterator(); i.hasNext();) {
			if (((LabeledMenuItem) i.next()).isChanged()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getTitle() {
		return getText();
	}

	@Override
	public String getText() {
		return getConfirmationMessage();
	}

	/**
	 * Called by the form's items with each key they get.
	 * 
	 * @return false when the key is a back press that must be confirmed by another one
	 */
	static boolean mayLeave(MenuItemInfo info, KeyEvent2 event) {
		if (!(info instanceof ConfirmMenuItem)) {
			return true;
		}
		ConfirmMenuItem form = (ConfirmMenuItem) info;
		if (event.getKeyCode() != 22 || event.getAction() != 0) {
			form.confirming = false;
			return true;
		}
		// Example with a changed field: the first back tap sets confirming, speaks the message and
		// returns false. A second back tap finds confirming set, clears it and lets the item go
		// back. Any other key in between clears the flag.
		if (form.confirming || form.isAvailable()) {
			form.confirming = false;
			return true;
		}
		form.confirming = true;
		speak(form.getConfirmationMessage());
		return false;
	}
}
