/*
 * Read-only row that speaks the call's number through DialMode.describeKeys after a number label.
 * The title is fixed at construction, and handleKey passes every event straight to TextMenuItem.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.DialMode;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class CallNumberItem extends TextMenuItem {

	public CallNumberItem(String number) {
		super(ArcturusApp.getContext().getString(R.string.call_log_number)
				+ DialMode.describeKeys(number));
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		return super.handleKey(event);
	}

}
