/*
 * Moves the building of the children into the task: run calls performAction and reports its first
 * child. handleResult then either makes that child current and announces it, or speaks the
 * description.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.input.MenuMode;

/**
 * An item whose children take time to build (a download, a login): they are built in the
 * background on select, and the first child becomes current when they are ready in time.
 */
public abstract class TimedMenuItem extends TimedItem {

	@Override
	public CallbackTask createTask() {
		return new Task() {
			@Override
			public void run() {
				getCallback().onResult(performAction());
			}
		};
	}

	/**
	 * Builds the children.
	 * 
	 * @return the first child, or null when there is none
	 */
	protected ActionResult performAction() {
		MenuItemHolder children = createMenu();
		if (children == null) {
			return null;
		}
		// Reset so that the first child is returned, as when an item is entered by key.
		children.reset();
		return (ActionResult) children.next();
	}

	@Override
	protected void onSelected(Object result) {
		handleResult(result);
	}

	/**
	 * Makes the first child current and announces it; with none, the description is spoken.
	 */
	protected void handleResult(Object result) {
		if (result == null) {
			speak(getDescription());
		} else {
			// Set directly on MenuMode, because this result arrives from the task and not as a
			// handleKey return value.
			MenuMode.getInstance().setCurrentNode((ActionResult) result);
			announceItem((ActionResult) result);
		}
	}
}
