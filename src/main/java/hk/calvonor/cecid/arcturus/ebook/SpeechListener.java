/*
 * Drives continuous reading: when a tagged utterance finishes while the reader's speaking flag is
 * set, onDone calls next, which speaks the following line.
 */
package hk.calvonor.cecid.arcturus.ebook;

import android.speech.tts.UtteranceProgressListener;

class SpeechListener extends UtteranceProgressListener {

	final EBookReader reader;

	SpeechListener(EBookReader reader) {
		this.reader = reader;
	}

	@Override
	public void onDone(String utteranceId) {

		if (reader.speaking)
			reader.next();

	}

	@Override
	public void onError(String utteranceId) {
	}

	@Override
	public void onStart(String utteranceId) {
	}
}
