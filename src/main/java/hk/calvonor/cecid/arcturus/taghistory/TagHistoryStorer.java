/*
 * Records tags as they are read. store looks up the address, appends a timestamped entry to a
 * static in-memory list, and broadcasts the tag's JSON with the action TAGRECEIVED.
 */
package hk.calvonor.cecid.arcturus.taghistory;

import android.content.Intent;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;
import hk.calvonor.cecid.arcturus.parsesync.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagHistoryStorer {

	private static final String TAG = "TagHistoryStorer";

	private static final List filters = new ArrayList();
	/**
	 * getHistory returns this same list, so callers see later additions and can change it.
	 */
	private static List history = new ArrayList();

	public static List getHistory() {
		return history;
	}

	public static void store(String tagAddress) {
		// An address with no matching tag is dropped: nothing is stored or broadcast.
		TagInfo tag = ParseDotComUtil.getTagByAddress(tagAddress);
		if (tag != null) {
			history.add(new TagHistoryEntry(tag));
			String jasonString = tag.toJsonString();
			// The entry is already stored even when the JSON is null or empty; in that case only
			// the broadcast is skipped.
			if (jasonString != null && !jasonString.isEmpty()) {
				Intent intent = new Intent();
				intent.setAction("TAGRECEIVED");
				intent.putExtra("JASONSTRING", jasonString);
				ArcturusApp.getContext().sendBroadcast(intent);
				Log.d(TAG,
						"TagHistoryStorer SentBroadcast " + jasonString);
			}
		}
	}

	public void addFilter(TagFilter filter) {
		filters.add(filter);
	}

	public void removeFilter(TagFilter filter) {
		filters.remove(filter);
	}
}
