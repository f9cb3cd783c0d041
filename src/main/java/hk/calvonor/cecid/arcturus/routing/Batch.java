package hk.calvonor.cecid.arcturus.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a count together with a list of items
 */
public class Batch {
	List items = new ArrayList();
	/**
	 * Set independently of the items; addItem never changes it, so it need not match items.size().
	 */
	int count = 0;

	/**
	 * @return the items
	 */
	public List getItems() {
		// Returns the live list, not a copy, so changes made through it affect this batch.
		return this.items;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Add item to this batch
	 * 
	 * @param item
	 */
	public void addItem(Item item) {
		this.items.add(item);
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return this.count;
	}
}
