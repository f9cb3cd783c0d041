/*
 * Base for lists whose owner item is fixed at construction; getItem supplies the parent that
 * ActionResult.getParent reads.
 */
package hk.calvonor.cecid.arcturus.menu;

/**
 * A list of menu items owned by one item, its parent.
 */
public abstract class MenuNode implements MenuItemHolder {

	private final ActionResult parent;

	public MenuNode(ActionResult parent) {
		this.parent = parent;
	}

	/**
	 * @return the item that owns this list
	 */
	@Override
	public ActionResult getItem() {
		return parent;
	}
}
