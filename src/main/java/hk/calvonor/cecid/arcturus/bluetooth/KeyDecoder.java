/*
 * Turns text frames from the device into KeyPress events for the listener, using timers to tell
 * single, double and long presses apart. A frame is 'A', then 'D' for down or 'U' for up, then the
 * key text, then '$'. Key down arms a 600 ms LongPressTask. Key up cancels it, then either sends a
 * double press at once or arms a 300 ms KeyTimerTask. The flag and times below are shared with
 * LongPressTask, which runs on its timer's thread.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class KeyDecoder
{
    private static final String LOG_TAG = "NOKIARECEIVEDEVENTPARSER";
    /**
     * The map is static, so all instances share it; each constructor puts the same entries again.
     */
    static final Map keyCodeMap = new HashMap();
    private boolean active;
    private int startIndex;
    private int endIndex;
    private byte START_MARKER = 'A';
    private byte END_MARKER = '$';
    KeyEventListener listener = null;
    private Timer pendingTimer;
    private Timer longPressTimer;
    /**
     * With -1 here and an empty lastKey, the first key-up can never count as a double.
     */
    private long lastKeyTime = -1L;
    private String lastKey = "";
    boolean longPressFired = false;

    
    private boolean isTooShort(byte buffer[])
    {
        if(buffer.length < 3)
        {
            return true;
        }
        return false;
    }

    private void initKeyMap()
    {
        keyCodeMap.put("-7", 34);
        keyCodeMap.put("?", 32);
        keyCodeMap.put("?", 33);
        keyCodeMap.put("?", 35);
        keyCodeMap.put("?", 36);

        keyCodeMap.put("48", 0);
        keyCodeMap.put("49", 1);
        keyCodeMap.put("50", 2);
        keyCodeMap.put("51", 3);
        keyCodeMap.put("52", 4);
        keyCodeMap.put("53", 5);
        keyCodeMap.put("54", 6);
        keyCodeMap.put("55", 7);
        keyCodeMap.put("56", 8);
        keyCodeMap.put("57", 9);

        keyCodeMap.put("42", 16);
        keyCodeMap.put("35", 17);

        keyCodeMap.put("-10", 18);
        keyCodeMap.put("-6", 19);
        
        keyCodeMap.put("?", 22);
        keyCodeMap.put("?", 23);
        keyCodeMap.put("?", 20);
        keyCodeMap.put("?", 21);
        keyCodeMap.put("?", 24);
        keyCodeMap.put("-1", 20);
        keyCodeMap.put("-2", 21);
        keyCodeMap.put("-3", 22);
        keyCodeMap.put("-4", 23);
        keyCodeMap.put("-5", 24);
        
        
        keyCodeMap.put("?", 37);
        keyCodeMap.put("?", 38);
    }

    public KeyDecoder()
    {
        initKeyMap();
    }

    public KeyEventListener getListener()
    {
        return listener;
    }

    public KeyPress parseKeyEvent(byte buffer[])
    {
    	if (!isTooShort(buffer))
    	{
    		// The loop below keeps the last 'A' and the last '$' it sees and copies every byte
    		// into input.
    		String input = "";
    		startIndex = -1;
    		endIndex = -1;
    		
    		//Put together input and find markers
    		for(int i = 0; i < buffer.length; i++)
    		{
    			if((char) buffer[i] == START_MARKER)
    			{
    				startIndex = i;
    			}
    			else if((char) buffer[i] == END_MARKER)
    			{
    				endIndex = i;
    			}
    			input = new StringBuilder(String.valueOf(input)).append((char) buffer[i]).toString();
    		}
    		// Both markers must exist with 'A' first. The character after 'A' picks the action and
    		// the text up to '$' is the key, so "AD53$" arms a long press for "53" and "AU53$"
    		// handles a release of "53".
    		if (startIndex != -1 && endIndex != -1 && startIndex <= endIndex)
    		{
    			//Start with event flag. Key down 
    			if (input.charAt(startIndex + 1) == 'D')
    			{
    				// Start a timer to check for long press.
    				scheduleLongPress(input.substring(startIndex + 2, endIndex));
    			}

    			//Key up: handle key press
    			else if (input.charAt(startIndex + 1) == 'U')
    			{

    				onKeyPressed(input.substring(startIndex + 2, endIndex));
    			}
    		}
    	}

    	// Returns null every time; results reach the caller only through the listener.
    	return null;
    }

	public void setListener(KeyEventListener listener) {
		this.listener = listener;
	}

	//Schedule TimerTask to check if key held for more that 600 milliseconds
	public boolean scheduleLongPress(String key)
	{
		try
		{
				longPressTimer = new Timer();
				longPressFired = false;
				final TimerTask longPress = new LongPressTask(this, key);
				longPressTimer.schedule(longPress, 600);
		}
		catch (Exception e){}
		return true;
	}
	
	public boolean onKeyPressed(String input)
	{	
		long currentTime = System.currentTimeMillis();

		try
		{

			//If longPress made the keyevent, skip, else handle key press
			if (!longPressFired)
			{
				//Cancel long press
				if (longPressTimer != null)
				{
					// A release before 600 ms stops the waiting long press, and cancelling
					// pendingTimer drops a single press still waiting from the previous release.
					longPressTimer.purge();
					longPressTimer.cancel();
				}

				//Cancel key press
				if (pendingTimer != null)
				{
					pendingTimer.purge();
					pendingTimer.cancel();
				}

				//Schedule key press after timeout
				pendingTimer = new Timer();
				// The single press is held back 300 ms so that a second release can turn it into a
				// double press.
				final TimerTask pressTask = new KeyTimerTask(this, input);

				//Schedule key press event after assumed double clicks are over
				pendingTimer.schedule(pressTask, 300);


				//Handle double keys
				if (currentTime - lastKeyTime < 250)
				if (input.equalsIgnoreCase(lastKey))
				{
					//Cancel key press since it is a double
					if (pendingTimer != null)
					{
						// The same key released again within 250 ms cancels both waiting single
						// presses and sends only the double press. For example, "53" released at
						// 1000 and 1200 ms gives one double press of KEY_5.
						pendingTimer.purge();
						pendingTimer.cancel();
					}

					//Action number set to 1, as double key event
					KeyPress doubleKeyEvent =  new KeyPress(((Integer)keyCodeMap.get(input)).intValue(), KeyPress.ACTION_DOUBLE_PRESS);
					listener.onKeyEvent(doubleKeyEvent);

					Log.d("Double", "Input Key: " + input + "        " + "Final Key: " + keyCodeMap.get(input));
				}

			}

			// This also runs after a long press, so the release that follows a hold only records
			// state and clears the flag. Key text missing from the map throws on unboxing; the
			// exception is swallowed and this update is skipped.
			lastKey = input;
			lastKeyTime = currentTime;
			longPressFired = false;
		}
		catch (Exception e){}
		return true;

	}

}
