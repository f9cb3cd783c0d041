/*
 * Menu action holding one phone number to dial. Any key other than the two dial keys falls through
 * to TextMenuItem.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.DialUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class DialItem extends TextMenuItem {
	private final String number;

	public DialItem(String number) {
		super(R.string.call_log_dial);
		this.number = number;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		// After dialing, focus stays on this item; only the delegated path can return another
		// result.
		ActionResult result = this; 
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();
		// key 23 or 24 pressed down dials the number
		if ((keyCode == 23 || keyCode == 24)
				&& keyAction == 0) {
			DialUtil.dial(this.number);
		} else {
			result = super.handleKey(event);
		}
		return result;
	}
}
