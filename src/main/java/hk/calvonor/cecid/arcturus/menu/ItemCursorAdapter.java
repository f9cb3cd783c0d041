package hk.calvonor.cecid.arcturus.menu;

import android.util.Log;

/**
 * A class, which extends {@link MenuNode} and implements {@link MenuActionListener},
 * is an adapter between the {@link MenuCursor} and the {@link ActionResult} objects.
 */
public class ItemCursorAdapter extends MenuNode implements MenuActionListener {

	/**
	 * Current cursors of this menu.
	 */
	private Checkable cursor = null;
	
	/**
	 * Current item on this menu.
	 */
	private ActionResult currentItem = null;
	
	/**
	 * Current item selector.
	 */
	private ItemSelector selector;

	/**
	 * Constructor with parameter.
	 * @param parent the parent menu node object.
	 * @param selector an item selector.	 
	 */
	public ItemCursorAdapter(ActionResult parent, ItemSelector selector) {
		super(parent);
		this.selector = selector;
		// Registers itself, so every selection the selector makes also updates cursor and
		// currentItem here.
		selector.addListener(this);
	}

   /**
	* @return the current menu item	
	*/
	public ActionResult getCurrentItem() {
		return currentItem;
	}

    /**
     * Set the cursor and item, then set this as the holder of the item.
     */
	@Override
	public void onItemSelected(Checkable item, ActionResult nextItem) {
		cursor = item;
		currentItem = nextItem;
		// nextItem must not be null, since setHolder is called on it.
		currentItem.setHolder(this);
	}

	/**
	 * Return the previous item, and set this as the holder of the item.
	 */
	public ActionResult previousItem() {
		// Moves to the previous cursor and resets it. For a ListCursor, reset followed by previous
		// moves index from -1 to size-1, landing on the last item.
		if(cursor==null || cursor.isAtFirst()) { //move to the previous cursor when at its first item
			cursor = (Checkable)selector.previous();
			cursor.reset(); // reset its cursor
		}
		
		currentItem = selector.select(cursor, cursor.previous());
		currentItem.setHolder(this);
		return currentItem;
	}
	
    /**
     * Return the next item, and set this as the holder of the item.
     */
	public ActionResult nextItem() {
        Log.e("AbstractLoadMenuItemListMenuItem", "handleSetResult 1");
		// For a ListCursor, reset followed by next moves index from -1 to 0, landing on the first
		// item.
		if(cursor==null || cursor.isAtLast()) { //move to the next cursor when at its last item
			cursor = (Checkable)selector.next();
			cursor.reset(); // reset its cursor
		}
		currentItem = selector.select(cursor, cursor.next());
		currentItem.setHolder(this);
		return currentItem;
	}

	/**
	 * Return true when the cursor is null or at its last item.
	 */
	public boolean isExhausted() {
		return cursor == null || cursor.isAtLast();
	}

	/**
	 * Reset the current cursor and select its first item.
	 */
    public ActionResult advance() {
        // Needs a cursor: calling this before any selection or after reset throws
        // NullPointerException.
        cursor.reset();
        currentItem = selector.select(cursor, cursor.next());
        currentItem.setHolder(this);
        return currentItem;
    }
    
    /**
     * Move to the next cursor and select its first item.
     */
    public ActionResult resetAndAdvance() {
    	// Unlike nextItem, this always moves to the next cursor, even when the current one has
    	// items left.
    	cursor = (Checkable)selector.next();
        cursor.reset();
        currentItem = selector.select(cursor, cursor.next());
        currentItem.setHolder(this);
        return currentItem;
    }

	/**
	 * Reset the cursor and current item.
	 */
	@Override
	public void reset() {
		// After this, the next call to next or previous takes a new cursor from the selector.
		cursor = null;
		currentItem = null;
	}
	
    /**
     * Return the next item.
     */
	@Override
	public Object next() {
		return nextItem();
	}

    /**
     * Return the current item.
     */
	@Override
	public Object current() {
		return getCurrentItem();
	}

    /**
     * Return the previous item.
     */
	@Override
	public Object previous() {
		return previousItem();
	}

}
