/*
 * Single shared reader that holds one book's non-empty lines in memory with a current line index,
 * and speaks lines through the app's text-to-speech manager. open loads a file and speaks the
 * starting line, next and previous move the index and speak, and clear drops the book. Continuous
 * reading is a loop: startSpeaking sets a flag and installs a SpeechListener, and speakCurrent
 * tags each utterance with an id while the flag is set. The listener's onDone then calls next,
 * which speaks the following line. Every menu item reaches this same instance through getInstance.
 */
package hk.calvonor.cecid.arcturus.ebook;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.util.EncodingDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EBookReader {
	private static final String TAG = "EBOOKREADER";
	private static EBookReader INSTANCE;
	private List lines = new ArrayList();
	/**
	 * Indexes the loaded lines, not the file's lines, because empty lines are dropped on load;
	 * bookmarks store this value.
	 */
	private int position = 0;

	TextToSpeechManager speaker = AlertManager.getInstance().getSpeech();
	boolean speaking = false;

	public static EBookReader getInstance() {
		if (INSTANCE == null)
			INSTANCE = new EBookReader();
		// The speech may be set after the reader was made, so it is taken again on each use.
		INSTANCE.speaker = AlertManager.getInstance().getSpeech();
		return INSTANCE;
	}

	private void speakCurrent() {
		speaker.stopSpeaking();
		// Stopping first makes each call cut off the line already playing. An empty book or an
		// index past the end speaks nothing.
		if (position >= lines.size() || lines.size() <= 0) {
			return;
		}
		String text = (String) lines.get(position);
		if (text != null) {

			// Skip lines made up only of ideographic spaces
			if (text.replace("　", "").length() == 0) {
				// next moves forward and calls speakCurrent again, so a run of such lines is
				// skipped through this mutual recursion. At the last line next speaks the end
				// message instead.
				this.next();

			} else {
				Log.d(TAG, TAG + " Position: " + position + " Reading: " + text);
				if (speaking) {
					@SuppressWarnings("deprecation")
					HashMap<String, String> params = new HashMap<String, String>();
					// The progress listener reports an utterance only when it has an id, so onDone
					// drives continuous reading but is not fired for single lines spoken on
					// demand.
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
							"Speak Finished");
					speaker.speak(text, TextToSpeech.QUEUE_FLUSH, params);
				} else
					speaker.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				AlertManager.getInstance().notifyListeners(text);
			}
		} else {
			Log.d(TAG, TAG + " Text is Null ! ");
		}

	}

	public void open(String path, int position) {
		this.lines.clear();
		this.position = position;
		File file = new File(path);
		if (file.exists()) {
			Log.d(TAG, TAG + " BookName: " + path);
			try {
				String encode = EncodingDetector.detect(path);
				int maxstrlength = -1;
				Charset charset;
				try {
					charset = Charset.forName(encode);
				} catch (IllegalArgumentException e) {
					// A detected name the platform lacks is read as UTF-8, like an undetected one.
					charset = Charset.forName("UTF-8");
				}
				FileInputStream fis = new FileInputStream(file);
				BufferedReader br = new BufferedReader(new InputStreamReader(
						fis, charset));
				String strLine;
				while ((strLine = br.readLine()) != null) {
					// Empty lines are dropped, so positions count only non-empty lines. A line of
					// only ideographic spaces is kept and skipped when spoken.
					if (strLine.length() > 0) {
						if (strLine.length() > maxstrlength) {
							maxstrlength = strLine.length();
						}
						lines.add(strLine);
						Log.d(TAG, TAG + " Max: " + maxstrlength + "Content:"
								+ strLine);
					}
				}
			} catch (IOException e) {
				// A read error keeps the lines read so far, and the start line is still spoken if
				// it falls within them.
				Log.d(TAG, TAG + e.toString());
			}
			// A saved position past the end, for example 120 in a book now 100 lines long, leaves
			// the reader silent at 120 until next speaks the end message.
			if (this.position <= lines.size() - 1)
				this.speakCurrent();
		} else {
			speaker.speak(ArcturusApp.getContext().getString(
					R.string.ebook_cannotfind), TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void next() {
		// With 10 lines the index stops at 9. Past that the end message is spoken, so continuous
		// reading stops advancing there.
		if (position < lines.size() - 1) {
			position++;
			speakCurrent();
		} else {
			speaker.speak(ArcturusApp.getContext().getString(
					R.string.ebook_end), TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void previous() {
		// At index 0 the index stays put, and the first line is spoken again.
		if (position > 0) {
			position--;
		}
		// Lines of ideographic spaces are skipped backwards here, as speakCurrent skips them forwards.
		while (position > 0 && ((String) lines.get(position)).replace("　", "").length() == 0) {
			position--;
		}
		speakCurrent();
	}

	public void refresh() {
		speakCurrent();
	}

	/**
	 * Only the book and the index are dropped; the speaking flag and the speaker stay as they are.
	 */
	public void clear() {
		lines.clear();
		position = 0;
	}

	public int getPosition() {
		return position;
	}

	public void startSpeaking() {
		speaking = true;
		// A new listener is installed on each start; it holds this reader and reads the speaking
		// flag directly.
		speaker.setProgressListener(new SpeechListener(this));
		speakCurrent();
	}
	public void stopSpeaking() {
		// Only the flag is cleared: the line already playing finishes, but its onDone no longer
		// calls next.
		speaking = false;
	}
	public boolean isSpeaking() {
		return speaking;
	}

}
