package hk.calvonor.cecid.arcturus.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of a {@link MenuCursor} where the menu items are
 * traversed in a circular list.
 * 
 *  This class uses an {@link ArrayList} to keep track of 
 *  the menu options and {@link #index} is used to record the current position in the list.
 */
public class ListCursor implements Checkable {

	/**
	 * A list of menu options.
	 */
	private List items = new ArrayList();

	/**
	 * Current position in the list of menu options.
	 */
	private int index = -1;

	/**
	 * Constructs an empty {@link ListCursor}.
	 */
	public ListCursor() {}
	
	/**
	 * Appends the given menu item to the end of the list of options.
	 * @param item to be appended
	 */
	public void add(Object item) {
		items.add(item);
	}

	/**
	 * Determines if the cursor is at the last item.
	 */
	@Override
	public boolean isAtLast() {
		// With an empty list this is true after reset, as both sides are -1.
		return index == items.size() - 1;
	}

	/**
	 * Determines if the cursor is at the first item.
	 */
	@Override
	public boolean isAtFirst() {
		return index == 0;
	}

	
	/**
	 * @see MenuCursor#reset().
	 */
	@Override
	public void reset() {
		// -1 means before the first item: next then returns item 0 and previous returns the last
		// item.
		index = -1;
	}

	/**
	 * @see MenuCursor#next().
	 */
	@Override
	public Object next() {
		Object next = null;
		// An empty list returns null and leaves index unchanged.
		if (!items.isEmpty()) {
			index++;
			// Wraps past the end. With 3 items, next from index 2 returns item 0.
			if (index == items.size()) {
				index = 0;
			}
			next = items.get(index);
		}
		return next;
	}

	/**
	 * @see MenuCursor#current().
	 */
	@Override
	public Object current() {
		// Null until next or previous has been called after reset.
		return index == -1 ? null : items.get(index); 
	}

	/**
	 * @see MenuCursor#previous().
	 */
	@Override
	public Object previous() {
		Object previous = null;
		if (!items.isEmpty()) {
			index--;
			if (index < 0) {
				index = items.size() - 1;
			}
			previous = items.get(index);
		}
		return previous;
	}
}
