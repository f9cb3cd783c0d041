/*
 * Process-wide helper that broadcasts key presses and holds shared state for the UI. init stores
 * the application context in a static field and fills the direction-label map, and every broadcast
 * then sends an intent with ACTION_KEY_PRESSED plus the key and mode extras. The lazily created
 * instance also holds the text-to-speech manager, which gesture handlers read to stop speech. init
 * must run before the first broadcast.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;

import java.util.HashMap;
import java.util.Map;

public class KeyEventHelper {

	public KeyEventHelper() {
		
	}
	
	public static void broadcastKeyPress(int key, int mode) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_PRESSED, key);
		intent.putExtra(EXTRA_KEY_MODE, mode);
		intent.setAction(KeyEventHelper.ACTION_KEY_PRESSED);
		// appContext is set only by init, so a broadcast before init throws NullPointerException.
		appContext.sendBroadcast(intent);
	}
	

	public static void setBackDescription(final Activity activity) {
		// Climbs two parents up from the action bar's home view and gives that container a content
		// description of the title plus the localized "back" string, for accessibility services.
		ViewParent homeBtn = activity.getWindow().getDecorView().findViewById(android.R.id.home).getParent().getParent();
	    ((View) homeBtn).setContentDescription(activity.getTitle() + activity.getString(R.string.back));
	}
	
	public static KeyEventHelper getInstance() {
		if(instance == null)
			instance = new KeyEventHelper();
		return instance;
	}

	
	public static Map getKeyCodes(){
		return KEY_CODES;
	}
	
	private void populateKeyCodes() {
		// Keys are localized label strings, so lookups must use the same resources. The codes
		// match those KeypadLayout gives the same labels.
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_centre), 24);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_up), 20);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_down), 21);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_left), 22);
		KEY_CODES.put(ArcturusApp.getContext().getString(R.string.ui_right), 23);
	}
	
	public Context getContext(){
		return appContext;	
	}

	public void init(Context appContext){
		KeyEventHelper.appContext = appContext;
		
		// Calling init again puts the same labels again, overwriting their values rather than
		// duplicating them.
		populateKeyCodes();
	}
	
	/**
	 * Synchronized so that a speech manager set on one thread is seen by gesture handlers on another.
	 */
	public synchronized void setSpeech(TextToSpeechManager speech) {
		this.speech = speech;
	}
	
	public synchronized TextToSpeechManager getSpeech() {
		return speech;
	}
	
	public static final String EXTRA_KEY_PRESSED = "keyPressed";
	public static final String EXTRA_KEY_MODE = "keyMode";
	public static final String ACTION_KEY_PRESSED = "KeyPressedBrocast";
	public static final String TAG_MESSAGE_BEEP = "tag_message_beep";
	private static KeyEventHelper instance = null;
	private static Context appContext;
	private static final Map KEY_CODES = new HashMap();
	private TextToSpeechManager speech = null;
	
	public DisplayMetrics displayMetrics;
	
}
