/*
 * Supplies one shared comparator, created lazily under a lock, that sorts tag records by their
 * signal values.
 */
package hk.calvonor.cecid.arcturus.location;

import java.util.Comparator;

/**
 * Orders tag records by signal value, weakest first (TagInformationReader reverses the sorted list,
 * so the strongest tag is read first).
 */
public class TagComparator implements Comparator<TagRecord> {

	private static TagComparator instance = null;

	public static synchronized TagComparator getInstance() {
		if (instance == null) {
			instance = new TagComparator();
		}
		return instance;
	}

	public int compare(TagRecord a, TagRecord b) {
		// Integer.compare is used rather than subtraction, so extreme signals cannot overflow;
		// equal signals compare as 0.
		return Integer.compare(a.getSignal(), b.getSignal());
	}
}
