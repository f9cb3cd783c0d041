/*
 * Turns keypad key codes into characters the way a phone keypad does. processKey acts only on
 * action 0: code 17 toggles between the letter table and the digit table and speaks the new mode,
 * and other codes are looked up in the active table. Pressing the same key again within the
 * timeout steps through its character list. Each press of a multi-character key creates a
 * CommitTask on a fresh Timer, and when it fires, playKeySound plays the keystroke only if no
 * later press has changed lastKeyTime. lastKeyTime is read and written by the caller's thread and
 * the timer threads, which is why the methods that touch it are synchronized.
 */
package hk.calvonor.cecid.arcturus.input;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.SoundPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MultiTapMode
{
    /**
     * Returned with the mode toggle, which produces no real character.
     */
    public static final char NULL_CHAR = '\0';
    /**
     * Serves both as the window for cycling a key and as the delay before the key sound.
     */
    public static final int MULTI_TAP_TIMEOUT_MS = 2000;  // 2 sec
    
    /**
     * Key code to cycle list: codes 7 and 9 have four letters, code 1 eight symbols, code 0 only
     * space. Code 17 is absent because processKey handles it first.
     */
    private static final Map ALPHA_MAP = new HashMap();

    static
    {
        ALPHA_MAP.put(Integer.valueOf(1), Arrays.asList(new Character[] {  '.', ',', '!', '?', '@', '-', '_', '/' }));
        ALPHA_MAP.put(Integer.valueOf(2), Arrays.asList(new Character[] {  'a', 'b', 'c' } ));
		ALPHA_MAP.put(Integer.valueOf(3), Arrays.asList(new Character[] {  'd', 'e', 'f' } ));
		ALPHA_MAP.put(Integer.valueOf(4), Arrays.asList(new Character[] {  'g', 'h', 'i' } ));
		ALPHA_MAP.put(Integer.valueOf(5), Arrays.asList(new Character[] {  'j', 'k', 'l' } ));
		ALPHA_MAP.put(Integer.valueOf(6), Arrays.asList(new Character[] {  'm', 'n', 'o' } ));
        ALPHA_MAP.put(Integer.valueOf(7), Arrays.asList(new Character[] {  'p', 'q', 'r', 's' } ));
        ALPHA_MAP.put(Integer.valueOf(8), Arrays.asList(new Character[] {  't', 'u', 'v' } ));
        ALPHA_MAP.put(Integer.valueOf(9), Arrays.asList(new Character[] {  'w', 'x', 'y', 'z' } ));
        ALPHA_MAP.put(Integer.valueOf(0), Arrays.asList(new Character[] {  ' ' } ));
        ALPHA_MAP.put(Integer.valueOf(16), Arrays.asList(new Character[] {  '*', '#' } ));

    }
    
    /**
     * One character per key, except code 16, which cycles through '*', '#' and '+'.
     */
    private static final Map DIGIT_MAP = new HashMap();
    
    static
    {
        DIGIT_MAP.put(Integer.valueOf(1), Arrays.asList(new Character[] { '1' }));
        DIGIT_MAP.put(Integer.valueOf(2), Arrays.asList(new Character[] { '2' }));
        DIGIT_MAP.put(Integer.valueOf(3), Arrays.asList(new Character[] { '3' }));
        DIGIT_MAP.put(Integer.valueOf(4), Arrays.asList(new Character[] { '4' }));
        DIGIT_MAP.put(Integer.valueOf(5), Arrays.asList(new Character[] { '5' }));
        DIGIT_MAP.put(Integer.valueOf(6), Arrays.asList(new Character[] { '6' }));
        DIGIT_MAP.put(Integer.valueOf(7), Arrays.asList(new Character[] { '7' }));
        DIGIT_MAP.put(Integer.valueOf(8), Arrays.asList(new Character[] { '8' }));
        DIGIT_MAP.put(Integer.valueOf(9), Arrays.asList(new Character[] { '9' }));
        DIGIT_MAP.put(Integer.valueOf(0), Arrays.asList(new Character[] { '0' }));
        DIGIT_MAP.put(Integer.valueOf(16), Arrays.asList(new Character[] { '*', '#', '+' }));
    }
    
    private boolean multiTap = true;
    private boolean alphaMode = true;
    private Timer commitTimer;
    
    /**
     * Starting one timeout below zero makes any first press with a positive time count as new;
     * lastKey of -1 also forces a restart on the first press.
     */
    private long lastKeyTime = -MULTI_TAP_TIMEOUT_MS;
    private int lastKey = -1;
    private int cycleIndex = -1;
    
    /**
     * The gap must be strictly greater than 2000 ms: presses at 1000 and 3000 still cycle, while
     * 1000 and 3001 start fresh. lastKeyTime is updated on every call, the mode toggle included.
     */
    private synchronized boolean isNewKeyPress(final long keyTime)
    {
        final boolean isNewPress = (keyTime - lastKeyTime) > MULTI_TAP_TIMEOUT_MS;
        lastKeyTime = keyTime;
        return isNewPress;
    }

    /*
     * Play the key sound only if there is no following key press.
     */
    synchronized void playKeySound(final long keyTime) {
        // Equality means this task's press is still the latest; any later press changed
        // lastKeyTime and its own task decides instead.
        if ( keyTime == lastKeyTime ) {
        	SoundPlayer.getPlayer(R.raw.keystroke).start();
        }
    }
    
    /**
     * Does nothing when multiTap is off, so no delayed sound is played; each call creates a new
     * Timer, with its own background thread.
     */
    private void scheduleCommit(final long keyTime)
    {
        if (multiTap)
        {
            commitTimer = new Timer();
            final CommitTask commitTask = new CommitTask(this, keyTime);
            commitTimer.schedule(commitTask, MULTI_TAP_TIMEOUT_MS);
        }
    }
    
    public KeyResult processKey(KeyEvent2 event)
    {
        final int keyCode = event.getKeyCode();
        KeyResult result = null;
        // Any other action returns null, as does a code with no entry in the active table.
        if ( event.getAction() == 0 )
        {
            final long eventTime = event.getTime();

            boolean newPress = isNewKeyPress(eventTime);

            // Key 17 switches between letter and digit entry
            if ( keyCode == 17 )
            {
            	alphaMode = !alphaMode;
            	String text = null;
            	if ( alphaMode )
            	{
            	    text = ArcturusApp.getContext().getString(R.string.change_enter_mode_text);
            	}
            	else
            	{
            	    text = ArcturusApp.getContext().getString(R.string.change_enter_mode_num);
            	}
            	AlertManager.getInstance().speak(text, TextToSpeech.QUEUE_FLUSH, null);
                // The toggle also updates lastKeyTime but not lastKey, so cycling state survives
                // the switch.
                result = new KeyResult(true, NULL_CHAR);
            }
            else
            {
            	List keyList = null;
            	if ( alphaMode ) {
                    keyList = (List)ALPHA_MAP.get(Integer.valueOf(keyCode));
            	}else{
            		keyList = (List)DIGIT_MAP.get(Integer.valueOf(keyCode));
            	}
                if (keyList != null)
                {
                    boolean replacePrevious = true;
                    
                    // Restart at the first character when the key has one character, differs from
                    // the last key, or follows the timeout. Example in letter mode: key 2 at 1000
                    // ms gives 'a' (true), at 1500 gives 'b' (false), and at 1900 gives 'c'. At
                    // 2300 it wraps to 'a', since (2+1)%3 is 0.
                    if (keyList.size() == 1
                            || keyCode != lastKey
                            || newPress == true)
                    {
                        // Commit previous key directly.
                        cycleIndex = 0;
                        lastKey = keyCode;
                        // Single-character keys schedule no commit, so they play no delayed key
                        // sound.
                        if ( keyList.size() > 1 )
                        {
                            scheduleCommit(eventTime);
                        }
                    }
                    else
                    {
                        replacePrevious = false;
                        cycleIndex = (cycleIndex + 1) % keyList.size();
                        // Schedule a commit.
                        scheduleCommit(eventTime);
                    }
                    
                    final char character = ((Character)keyList.get(cycleIndex)).charValue();
                    lastKey = keyCode;
                    result = new KeyResult(replacePrevious, character);
                }
            }
        }
        
        return result;
    }
    
	/**
	 * Affects only later presses; timers already scheduled still fire.
	 */
	public void setMultiTap( boolean multiTap)
	{
		this.multiTap = multiTap;
	}
	
	public boolean getMultiTap()
	{
	    return this.multiTap;
	}
	
	public void setAlphaMode(boolean alphaMode)
	{
	    this.alphaMode = alphaMode;
	}
	
	public boolean getAlphaMode()
	{
	    return this.alphaMode;
	}
}
