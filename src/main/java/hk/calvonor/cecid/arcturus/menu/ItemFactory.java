package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which is used to create an action menu item.
 */
public interface ItemFactory {
	
	/**
	 * @return an instance of the action menu item.
	 */
	public ActionResult createItem();
}
