package hk.calvonor.cecid.arcturus.location;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.g.DirectionManager;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TagInformationReader {

	private static final String TAG = "TagInformationReader";
	private TextToSpeechManager speaker = null;
	private List pendingBatches = new ArrayList();
	private DirectionManager directionManager = DirectionManager.getInstance();

	/**
	 * Play the tag when the reader just catch the tag
	 * 
	 * @param tagID
	 *            the Tag ID whose message is played
	 */
	private void playTag(byte[] tagID, int heading) {
		// The speech manager is fetched on first use and then kept.
		if (speaker == null)
			speaker = AlertManager.getInstance().getSpeech();
		// get the detail first
		TagMessage msg = decodeTag(tagID, heading);
		if (msg != null) {
			String note = msg.getNote();
			if (note != null) {
				// The earcon depends on the pending state, then comes a vibration, then the note.
				// Nothing plays when there is no message or no note.
				if (msg.isPending()) {
					speaker.playEarcon("tag_message_tada", TextToSpeech.QUEUE_ADD,
							null);
				} else {
					speaker.playEarcon("tag_message_beep", TextToSpeech.QUEUE_ADD,
							null);
				}
				AlertManager.getInstance().vibrate(150);
				speaker.speak(note, TextToSpeech.QUEUE_ADD, null);
			}
		}
	}

	/**
	 * Get the message of a tag, trying the 12 clock headings starting from the given one.
	 * 
	 * @param tagID
	 *            from this location it will get the Message
	 */
	private TagMessage decodeTag(byte[] tagID, int heading) {
		// Fills twelve clock headings starting at heading, wrapping 12 to 1. For example, heading
		// 11 gives 11, 12, 1, 2, ..., 10.
		int[] headingArray = new int[12];
		for (int i = 0, h = heading; i < headingArray.length; i++) {
			headingArray[i] = h;
			if (h == 12)
				h = 1;
			else
				h++;
		}

		return PlaceMapper.getInstance().resolveLocation(tagID,
				headingArray[0], headingArray[1], headingArray[2],
				headingArray[3], headingArray[4], headingArray[5],
				headingArray[6], headingArray[7], headingArray[8],
				headingArray[9], headingArray[10], headingArray[11]);
	}

	/**
	 * Read Batch Information
	 * 
	 * @param batch
	 *            batch information
	 */
	private void flushBatches(List batch) {
		// Batches are queued and spoken under one lock, so tags from concurrent readTags calls are
		// never interleaved.
		synchronized (pendingBatches) {
			pendingBatches.add(batch);

			// speak tags in batches:
			for (Iterator i = pendingBatches.iterator(); i.hasNext();) {
				List tags = (List) i.next();
				TagRecord tag = null;

				for (Iterator t = tags.iterator(); t.hasNext();) {
					// play the tag with its facing direction
					tag = (TagRecord) t.next();
					// getTagId returns a fresh copy on each call, so the angle lookup and playback
					// each get their own bytes.
					int tagHeading = directionManager.readAngle(tag.getTagId());
					playTag(tag.getTagId(), tagHeading);
				}

			}
			pendingBatches.clear();
		}
	}

	/**
	 * Reset the Pending Batches
	 */
	public void reset() {
	}

	/**
	 * Read tag information (from RFID)
	 * 
	 * @param changed
	 *            the tags to read
	 */
	public void readTags(List changed) {
		// Works on a copy, so sorting and reversing leave the caller's list untouched.
		List sortedTags = new ArrayList();
		sortedTags.addAll(changed);

		Log.e("TagInformationREader", "Read messages");

		// Sorting and then reversing means tags are spoken in descending TagComparator order.
		Collections.sort(sortedTags, TagComparator.getInstance());
		Collections.reverse(sortedTags);
		flushBatches(sortedTags);

	}
}
