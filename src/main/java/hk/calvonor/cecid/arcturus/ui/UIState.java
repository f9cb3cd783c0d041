/*
 * Process-wide state behind a lazily created instance that getInstance returns under a lock. The
 * speech manager accessors are synchronized, while the context accessors are not.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.Context;

import hk.calvonor.cecid.arcturus.TextToSpeechManager;

/**
 * Process-wide state of the touch keypad UI: the application context it runs in and the speech
 * manager that speaks the keypad labels and drawn gestures. The touch surface, the gesture
 * handlers (through KeyEventHelper.setService) and the activity all use this one speech manager.
 */
public final class UIState {

	private static UIState instance = null;

	/**
	 * Null until setContext is called.
	 */
	private Context context;

	private TextToSpeechManager textToSpeechManager;

	private UIState() {
	}

	/**
	 * Synchronized, so two threads calling first cannot create two instances.
	 */
	public static synchronized UIState getInstance() {
		if (instance == null) {
			instance = new UIState();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Null until ArcturusUIActivity has created its speech manager.
	 */
	public synchronized TextToSpeechManager getTextToSpeechManager() {
		return textToSpeechManager;
	}

	public synchronized void setTextToSpeechManager(TextToSpeechManager textToSpeechManager) {
		this.textToSpeechManager = textToSpeechManager;
	}
}
