package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which is extended by the class
 * using the command -{@link #reset()},{@link #current()},{@link #previous()},{@link #next()}.
 */
public interface MenuCursor {
	
	/**
	 * Set a reset of the menu item cursor.
	 * 
	 */
	public void reset();
	
	/**
	 * @return the menu item at next.
	 */
	public Object next();
	
	/**
	 * @return the current menu item.
	 */
	public Object current();
	
	/**
	 * @return the menu item at the previous item.
	 */
	public Object previous();
}
