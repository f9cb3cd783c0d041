/*
 * Keeps the current tag message in static state and turns it into display text. setCurrentMessage
 * stores the message and copies its text into the shared detailsStore. buildMessage and
 * buildDetails each read the stored message, take a north clock position from DirectionManager,
 * and fill a format string with the twelve clock positions counted from that north. A missing
 * message, a null text or a format that fails yields a string resource instead. MessageUpdateTask
 * calls buildMessage and then buildDetails for tag events.
 */
package hk.calvonor.cecid.arcturus.tagmessage;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.g.DirectionManager;
import hk.calvonor.cecid.arcturus.reader.scan.TagScanner;

public class TagMessageStorer {

	private static final String logTag = "ArctususTagMessageStorer";

	/**
	 * Static, so one current message is shared across the process; it stays null until
	 * setCurrentMessage is first called, and both builders treat null as no tag read.
	 */
	private static TagMessage currentMessage;

	/**
	 * Created once and changed in place, so callers of getDetailsStore see later updates.
	 */
	private static TagMessageDetails detailsStore = new TagMessageDetails();

	public synchronized static TagMessageDetails getDetailsStore() {
		return detailsStore;
	}

	/**
	 * message must not be null. The body and footer of detailsStore are refreshed from it immediately.
	 */
	public static void setCurrentMessage(TagMessage message) {
		currentMessage = message;
		detailsStore.setBody(currentMessage.getMessage());
		detailsStore.setFooter(currentMessage.getDetail() + "\r\n"
				+ currentMessage.getFallbackDetail());
	}

	public static TagMessage getCurrentMessage() {
		return currentMessage;
	}

	public static String buildMessage() {
		String msgToDisplay = "";
		// With no message, the text reports the scanner state: no scanner instance gives
		// not_support, an available scanner gives no_tag_info, and otherwise info_enable_scanning.
		if (currentMessage == null) {
			msgToDisplay = (TagScanner.getInstance(ArcturusApp.getContext()) == null) ? ArcturusApp
					.getContext().getString(R.string.not_support)
					: (TagScanner.getInstance(ArcturusApp.getContext())
							.isAvailable()) ? (ArcturusApp.getContext()
							.getString(R.string.no_tag_info)) : (ArcturusApp
							.getContext().getString(R.string.info_enable_scanning));
		} else {
			String message = currentMessage.getMessage();
			int north = DirectionManager.getInstance().readAngle(
					ArcturusUtil.hexToBytes("001BC5071XXX"));
			if (message != null) {
				Log.d(logTag, logTag + " North123: " + north + " Message: " + message);
				// Clock positions counted from north, wrapping after 12
				int[] convertedPositions = new int[12];
				// Example: a north of 10 fills 10, 11, 12, 1 up to 9, while a north outside 1..12
				// never wraps, so -1 fills -1 through 10.
				int nextdigit = north;
				for (int i = 0; i < 12; i++) {
					convertedPositions[i] = nextdigit;

					if (nextdigit == 12) {
						nextdigit = 1;
					} else {
						nextdigit++;
					}
				}

				String result = null;
				try {
					// The message is a format string whose arguments are these positions in order,
					// so %1$d is north and %3$d is two hours past it; arguments it doesn't use are
					// ignored.
					result = String.format(message, convertedPositions[0],
							convertedPositions[1], convertedPositions[2],
							convertedPositions[3], convertedPositions[4],
							convertedPositions[5], convertedPositions[6],
							convertedPositions[7], convertedPositions[8],
							convertedPositions[9], convertedPositions[10],
							convertedPositions[11]);

					msgToDisplay = result;

				} catch (Exception e) {
					// A malformed format, or a specifier that doesn't fit an int, lands here and
					// shows message_invalid_message.
					Log.d(logTag, logTag + e.toString());
					msgToDisplay = ArcturusApp.getContext().getString(
							R.string.message_invalid_message);
				}

			} else {
				msgToDisplay = ArcturusApp.getContext().getString(
						R.string.no_detail_message);
			}
		}
		return msgToDisplay;
	}

	public static String buildDetails() {
		String msgToDisplay = "";
		if (currentMessage != null) {
			// Get the mark of the tag.
			String tag = currentMessage.getTag();
			// Get the north indicated by the tag.
			int north = DirectionManager.getInstance().readAngle(
					ArcturusUtil.hexToBytes(tag));

			Log.d(logTag, logTag + " North: " + north);

			// A north of -1 selects the fallback detail, which is still formatted with positions
			// starting at -1.
			String detail = (north != -1) ? currentMessage.getDetail()
					: currentMessage.getFallbackDetail();
			Log.d(logTag, logTag + "Details: " + currentMessage.getDetail()
					+ " North value: " + north);
			if (detail != null) {
				int[] convertedPositions = new int[12];
				int nextdigit = north;
				for (int i = 0; i < 12; i++) {
					convertedPositions[i] = nextdigit;

					if (nextdigit == 12) {
						nextdigit = 1;
					} else {
						nextdigit++;
					}
				}

				String result = null;
				try {
					result = String.format(detail, convertedPositions[0],
							convertedPositions[1], convertedPositions[2],
							convertedPositions[3], convertedPositions[4],
							convertedPositions[5], convertedPositions[6],
							convertedPositions[7], convertedPositions[8],
							convertedPositions[9], convertedPositions[10],
							convertedPositions[11]);

					msgToDisplay += result;

				} catch (Exception e) {
					Log.d(logTag, logTag + e.toString());
					msgToDisplay = ArcturusApp
							.getContext()
							.getString(R.string.message_invalid_detail_message);
				}

				// Catches a detail that formats to an empty string, such as an empty detail.
				if (msgToDisplay.length() <= 0) {
					msgToDisplay = ArcturusApp.getContext().getString(
							R.string.no_detail_message);
				}

			} else {
				msgToDisplay = ArcturusApp.getContext().getString(
						R.string.no_detail_message);
			}
		} else {
			msgToDisplay = ArcturusApp.getContext().getString(
					R.string.no_detail_message);
		}

		return msgToDisplay;
	}

}
