/*
 * A centre tap on the command hands its label to the resolver; any other key must pass the form's
 * back confirmation before the default handling.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.input.KeyEvent2;

/**
 * A command of a form, such as save or send: selecting it asks its resolver for the item that
 * follows the command.
 */
public abstract class ActionItem extends ActionResult {

	private final MenuItemInfo info;
	private ItemResolver resolver = null;

	public ActionItem(MenuItemInfo info) {
		this.info = info;
	}

	/**
	 * @return the command this item stands for
	 */
	public abstract String getLabel();

	public void setResolver(ItemResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (event.getKeyCode() == 23 && event.getAction() == 0) {
			// With no resolver, or a null answer, the command stays current, so the tap changes
			// nothing.
			ActionResult result = resolver == null ? null : resolver.resolveItem(getLabel());
			return result == null ? this : result;
		}
		if (!ConfirmMenuItem.mayLeave(info, event)) {
			return this;
		}
		return super.handleKey(event);
	}
}
