/*
 * On a centre tap, applies the mode first, then starts a newly created timed task and stays
 * current; other keys get the default handling.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.TimedCallController;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

/**
 * An item that applies its mode and starts its timed task when selected.
 */
public abstract class TaskMenuItem extends ActionResult {

	protected abstract TimedCallController createTask();

	protected abstract void applyMode();

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.getKeyCode() == 23 && event.getAction() == 0) {
			applyMode();
			createTask().start();
			return this;
		}
		return super.handleKey(event);
	}
}
