package hk.calvonor.cecid.arcturus.menu;

/** A {@link MenuItemHolder} is a special {@link MenuCursor} that hold its
 *  currently selected menu item.
 */
public interface MenuItemHolder extends MenuCursor {
	
    /**
     * @return the currently selected menu item 
     */
	ActionResult getItem();
}
