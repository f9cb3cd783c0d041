/*
 * Turns a centre tap into a background run: a new TimedCallController wraps a fresh task and the
 * timeout, with this item as its listener, and the item stays current. The listener callbacks
 * speak the waiting text, the result or the timeout text, while cancellation stays silent.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.TimedCallController;
import hk.calvonor.cecid.arcturus.TimedCallListener;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

/**
 * An item whose selection runs a task in the background: the waiting text is spoken, then the
 * result, or the timeout text when the task does not answer in time.
 */
public abstract class TimedItem extends ActionResult implements TimedCallListener {

	public abstract CallbackTask createTask();

	/**
	 * @return how long the task may take, in milliseconds
	 */
	public abstract long getTimeout();

	public abstract String getTimeoutMessage();

	/**
	 * @return the text spoken while the task runs, or null for none
	 */
	public String getWaitingMessage() {
		return null;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.getKeyCode() == 23 && event.getAction() == 0) {
			TimedCallController controller = new TimedCallController(createTask(), getTimeout());
			controller.addListener(this);
			controller.start();
			return this;
		}
		return super.handleKey(event);
	}

	/**
	 * Handles the task's result; by default it is spoken.
	 */
	protected void onSelected(Object result) {
		// String.valueOf turns a null result into the text null rather than failing.
		speak(String.valueOf(result));
	}

	@Override
	public void onStart() {
		// A null waiting text speaks nothing, because speak skips null.
		speak(getWaitingMessage());
	}

	@Override
	public void onResult(Object result) {
		onSelected(result);
	}

	@Override
	public void onTimeout() {
		speak(getTimeoutMessage());
	}

	@Override
	public void onCancel() {
	}
}
