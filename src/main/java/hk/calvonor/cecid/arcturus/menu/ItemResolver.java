package hk.calvonor.cecid.arcturus.menu;

import java.util.EventListener;

/**
 * An interface, which is a very generic interface to find and/or create a menu item
 * based on a {@link ActionResult}.
 */
public interface ItemResolver extends EventListener {
	/**
	 * @param key the ID of menu item
	 * @return the corresponding menu item with this key.
	 */
	public ActionResult resolveItem(String key);
}
