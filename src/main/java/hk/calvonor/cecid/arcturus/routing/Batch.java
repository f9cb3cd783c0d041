package hk.calvonor.cecid.arcturus.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a total distance together with a list of items
 */
public class Batch {
	List items = new ArrayList();
	/**
	 * Set independently of the items; addItem never changes it, so it need not match items.size().
	 */
	int totalDistance = 0;

	/**
	 * @return the items
	 */
	public List getItems() {
		// Returns the live list, not a copy, so changes made through it affect this batch.
		return this.items;
	}

	/**
	 * @param totalDistance
	 *            the total distance to set
	 */
	public void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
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
	 * @return the total distance
	 */
	public int getTotalDistance() {
		return this.totalDistance;
	}
}
