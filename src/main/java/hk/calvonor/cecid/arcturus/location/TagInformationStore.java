package hk.calvonor.cecid.arcturus.location;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the detected tags and notifies listeners of their changes.
 *
 */
public class TagInformationStore implements TagUpdateHandler {

	/**
	 * Tags unseen for more than 150 s (150 * 1000 ms) are dropped by removeExpired.
	 */
	private static final long TAG_TIMEOUT_MS = 150 * 1000;
	private static final String STORE_TAG = "TAGINFORMATIONSTORER";
	private final List tags = new ArrayList();
	private final List removedTags = new ArrayList();
	private final List listeners = new ArrayList();

	/**
	 * Find tag
	 *
	 * @param tags      a list of Tag
	 * @param tagID     the id of the tag to find
	 * @return the found tag, or null
	 */
	private TagRecord findTag(List tags, byte[] tagID) {
		TagRecord tag = null;
		for (Iterator i = tags.iterator(); i.hasNext(); ) {
			TagRecord t = (TagRecord) i.next();
			if (Arrays.equals(t.getTagId(), tagID)) {
				tag = t;
				break;
			}
		}
		return tag;
	}

	/**
	 * Remove Expired Tags
	 *
	 * @return a list of Tags
	 */
	private List removeExpired() {
		List removed = new ArrayList();
		long timeNow = System.currentTimeMillis();
		for (Iterator i = tags.iterator(); i.hasNext(); ) {
			TagRecord tag = (TagRecord) i.next();
			// The comparison is strictly greater, so a tag exactly 150000 ms old is kept.
			if (timeNow - tag.getTimestamp() > TAG_TIMEOUT_MS) {
				removed.add(tag);
				Log.d(STORE_TAG, STORE_TAG + " Tag Removed!");
			}
		}
		// Removal waits until after the loop, so the list is never modified while being iterated.
		tags.removeAll(removed);
		return removed;
	}

	/**
	 * Get tags
	 * @return a list of tags
	 */
	public synchronized List getTags() {
		removeExpired();
		List tagList = new ArrayList();
		// add the last tag only
		if (tags.size() > 0) {
			// Returns a new list holding only the most recently appended tag, or an empty list
			// when none is stored.
			tagList.add(tags.get(tags.size() - 1));
		}
		return tagList;
	}

	/**
	 * To Add RFID Tag change listener
	 * @param listener a tag change listener
	 */
	public void addListener(TagChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Handle RFID tags
	 *
	 * @param foundTags
	 *            a found tag
	 */
	@Override
	public synchronized boolean handleTags(List foundTags) {
		boolean handled = false;
		// With no listeners nothing is tracked: tags are neither stored nor refreshed, and false
		// is returned.
		if (!listeners.isEmpty()) {
			// Expiring first means a stale record that reappears counts as added rather than
			// changed.
			List removed = removeExpired();

			List added = new ArrayList();
			List changed = new ArrayList();
			List oldSignals = new ArrayList();
			for (Iterator i = foundTags.iterator(); i.hasNext();) {
				TagRecord tag = (TagRecord) i.next();
				TagRecord existing = findTag(tags, tag.getTagId());
				if (existing != null) {
					// Found previous record of this tag.
					int oldSignal = existing.getSignal();
					// The stored record keeps its first-seen signal and only its timestamp is
					// refreshed, so later comparisons are against that first signal.
					if (oldSignal != tag.getSignal()) {
						// The signal has changed.
						changed.add(tag);
						// oldSignals runs parallel to changed: entry i is the previous signal of
						// changed tag i.
						oldSignals.add(new Integer(oldSignal));
					}
					// Update timestamp of previously found tag.
					existing.setTimestamp(System.currentTimeMillis());
				} else {
					// Not seen before.
					tag.setTimestamp(System.currentTimeMillis());
					added.add(tag);
				}
			}

			removed.addAll(removeExpired());

			if (!added.isEmpty() || !removed.isEmpty() || !changed.isEmpty()) {
				// Notify changes in tag state.
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					TagChangeListener listener = (TagChangeListener) i.next();
					// Every listener is called, but only the last listener's result is returned.
					handled = listener.onTagsChanged(added, removed, changed,
							oldSignals);
				}
			}
			// remember the newly found tags
			tags.addAll(added);
		}
		return handled;
	}

	/**
	 * Get removed Tags
	 *
	 * @return a list of removed tag
	 */
	public synchronized List getRemovedTags() {
		// Returns the internal list itself, not a copy.
		return removedTags;
	}

	/**
	 * Remove a change listener
	 * @param listener a tag change listener
	 */
	public void removeListener(TagChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Clear all tags
	 */
	public void clear() {
		tags.clear();
		removedTags.clear();
		Log.d(STORE_TAG, STORE_TAG + "All tag cleared");
	}

}
