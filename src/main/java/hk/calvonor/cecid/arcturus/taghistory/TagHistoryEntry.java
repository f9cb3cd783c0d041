/*
 * Pairs a looked-up TagInfo with the wall-clock time in milliseconds, taken once when the entry is
 * constructed.
 */
package hk.calvonor.cecid.arcturus.taghistory;

import hk.calvonor.cecid.arcturus.parsesync.TagInfo;

public class TagHistoryEntry {
    TagInfo tag;

    long timestamp;

    public TagHistoryEntry(TagInfo tag) {
        this.tag = tag;
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
		return timestamp;
    }

    public TagInfo getTag() {
        return tag;
    }
}
