package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which tells whether the menu item is available
 * and what its title is.
 */
public interface MenuItemInfo {
		
	/**
	 * @return whether the menu action is available or not.
	 */
	boolean isAvailable();

	/**
	 * @return the title of the menu item.
	 */
	String getTitle();
}
