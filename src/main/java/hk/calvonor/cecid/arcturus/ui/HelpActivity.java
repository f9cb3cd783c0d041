/*
 * Parses the help text once in onCreate into groupNames, which holds the topics in file order, and
 * topics, which maps each topic name to its lines. Both collections are handed to HelpListAdapter,
 * which keeps references to them rather than copies, and the four click and expand listeners are
 * attached to the list.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;

import hk.calvonor.cecid.arcturus.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the help topics of raw/help in an expandable list: one group per topic, one child per line
 * of its text.
 *
 * raw/help is plain UTF-8 text. Topics are separated by one or more blank lines; the first line of
 * a topic is its name and every further line is one entry under it.
 */
public class HelpActivity extends Activity {
	private static final String TAG = "HelpActivity";

	/**
	 * Holds the file order of topics, which the HashMap below does not keep.
	 */
	List<String> groupNames = new ArrayList<String>();
	/**
	 * Keyed by topic name. A name appearing twice in the file is listed twice in groupNames, but
	 * both groups show the lines of the later topic, because the second put replaces the first.
	 */
	private Map<String, List<String>> topics = new HashMap<String, List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(R.string.help);

		readTopics();

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.lvExp);
		listView.setAdapter(new HelpListAdapter(this, groupNames, topics));
		listView.setOnGroupClickListener(new HelpGroupClickListener(this));
		listView.setOnChildClickListener(new HelpChildClickListener(this));
		listView.setOnGroupExpandListener(new HelpGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new HelpGroupCollapseListener(this));
	}

	/**
	 * Fills groupNames and topics from raw/help.
	 */
	private void readTopics() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				getResources().openRawResource(R.raw.help), StandardCharsets.UTF_8));
		try {
			List<String> entries = null;
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming makes a line of only spaces count as blank, and it also strips
				// indentation from entries.
				line = line.trim();
				if (line.length() == 0) {
					// A blank line closes the current topic, so the next non-blank line starts a
					// new one. For example, "Keys", "A", "B", "", "Gestures" gives topic Keys with
					// entries A and B, then topic Gestures with none.
					entries = null;
				} else if (entries == null) {
					entries = new ArrayList<String>();
					groupNames.add(line);
					topics.put(line, entries);
				} else {
					entries.add(line);
				}
			}
		} catch (IOException e) {
			// Topics read before the error are kept and shown.
			Log.e(TAG, "Cannot read the help text", e);
		} finally {
			try {
				// Closing in finally releases the raw resource stream whether or not reading
				// failed.
				reader.close();
			} catch (IOException e) {
				Log.e(TAG, "Cannot close the help text", e);
			}
		}
	}
}
