package hk.calvonor.cecid.arcturus.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Selects a {@link ActionResult} from the items
 * of the corresponding {@link MenuCursor}.
 * <p>
 * An additional method {@link #addListener(MenuActionListener)}
 * allows a {@link MenuActionListener} to be registered
 * to receive callbacks when any entry is selected.
 */
public abstract class ItemSelector implements MenuCursor {
	
    /**
     * The listeners notified when an item is selected.
     */
    private List listeners = new ArrayList();
    
    /**
     * Selects the child {@link ActionResult} based on the item key and the set of 
     * checkable options.
     * 
     * @param items the set of checkable options under consideration
     * @param key the identification string
     * @return the corresponding action result
     */
    public abstract ActionResult select(Checkable items, Object key);
    
    /**
     * Notifies to all listeners.
     * 
     * @param items the set of checkable options under consideration
     * @param selected the corresponding action result selected
     */
    protected void notifyListeners(Checkable items, ActionResult selected) {
    	// Listeners are called in registration order. Adding or removing a listener inside a
    	// callback changes the list mid-iteration and throws ConcurrentModificationException.
    	for (Iterator i=listeners.iterator(); i.hasNext();) {
    		MenuActionListener listener = (MenuActionListener)i.next();
    		listener.onItemSelected(items, selected);
    	}
    }
    
    /**
     * Adds the listener to a list of listener.
     * @param listener to be added to
     */
    public void addListener(MenuActionListener listener) {
    	// Duplicates are not checked, so a listener added twice is called twice.
    	listeners.add(listener);
    }

    /**
     * Removes listener
     * @param listener to be removed
     */
    public void removeListener(MenuActionListener listener) {
    	listeners.remove(listener);
    }
}
