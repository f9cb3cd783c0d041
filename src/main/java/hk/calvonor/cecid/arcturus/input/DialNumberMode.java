/*
 * Collects a phone number from key events and places a call. isDialKey sorts each event:
 * digit-like presses go to the DialMode buffer, and every other code goes to a switch that mostly
 * speaks prompts. Code 18 dials the buffered number after announcing a contact name or the
 * spelled-out digits. Code 19 clears the buffer, and code 22 either announces leaving when the
 * buffer is empty or is passed to the buffer. handleKey reports true only on those leave, clear or
 * dial paths.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;

public class DialNumberMode extends KeyDispatcher
{
	private static final String TAG = "DialNumberMode";
	/**
	 * Digits entered so far; this class empties it only on code 19.
	 */
	private final DialMode dialBuffer = new DialMode();
	
	/**
	 * True for action 0 on codes 0–9, 16 and 17, and for action 3 only on code 0; every other
	 * pair, such as action 0 on code 18, reaches the switch in handleKey.
	 */
	public static boolean isDialKey(int keyCode, int action)
	{
		boolean result = false;
		if (action == 0 )
		{
			if ( keyCode == 0
			|| keyCode == 1
			|| keyCode == 2
			|| keyCode == 3
			|| keyCode == 4
			|| keyCode == 5
			|| keyCode == 6
			|| keyCode == 7
			|| keyCode == 8
			|| keyCode == 9
			|| keyCode == 16
			|| keyCode == 17)
			{
				result = true;
			}
		}else{
			if ( action == 3)
			{
				if ( keyCode == 0 )
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns true only after a call is started, on code 19, or on code 22 with an empty buffer;
	 * every other path leaves it false.
	 */
	@Override
	public boolean handleKey( KeyEvent2 keyEvent )
	{
		boolean result = false;
    	TextToSpeechManager speechUtil = AlertManager.getInstance().getSpeech();
        final int keyCode = keyEvent.getKeyCode();
        final int action = keyEvent.getAction();

        if ( isDialKey(keyCode, action) )
        {
        	dialBuffer.handleKey(keyEvent);
		}else{
	        switch (keyCode)
	        {
	            case 18:
	            	final String tel = dialBuffer.getText();
	            	// An empty buffer speaks a prompt instead of dialing, and the result stays
	            	// false.
	            	if ( !tel.isEmpty() )
	            	{
	            		Log.d(TAG, "dial tel : " + tel);
	            		String name = ArcturusUtil.getContactName(tel);
	            		// With no matching contact, the number is described key by key for the
	            		// spoken announcement.
	            		if ( name == null )
	            		{
	            			name = DialMode.describeKeys(tel);
	            		}
	            		Log.e(TAG, "dial name : " + tel);
	            		String text = ArcturusApp.getContext().getResources().getString(R.string.dial_to, name);
	            		// QUEUE_FLUSH drops any speech still queued, so the announcement is heard
	            		// at once.
	            		speechUtil.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	            		final Intent intent = new Intent( Intent.ACTION_CALL );
	            		intent.setData(android.net.Uri.fromParts("tel", tel, null));
	            		// The platform requires this flag when the starting context is not an
	            		// activity.
	            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            		ArcturusApp.getContext().startActivity( intent);
	            		result = true;
	            	}
	            	else
	            	{
	            	    String text = ArcturusApp.getContext().getString(R.string.please_enter_dial_number);
	            	    speechUtil.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	            	}
	            	break;
	            case 22:
	            	// Only down presses and action 3 on code 22 reach the buffer or the leave
	            	// notice; other actions only speak the dial-mode hint.
	            	if ( action == 0
	            	|| action == 3)
	            	{
	            		if (dialBuffer.getText().isEmpty() && result == false) {
	            			String notifyText = ArcturusApp.getContext().getString(R.string.leave_dial);
	            			speechUtil.speak(notifyText, TextToSpeech.QUEUE_FLUSH, null);
		            		result = true;
	            		} else {
	            			dialBuffer.handleKey(keyEvent);
	            		}
	            	}
	            	else
	            	{
	            		String notifierText = ArcturusApp.getContext().getString(R.string.dialmode_notifier);
	            		speechUtil.speak(notifierText, TextToSpeech.QUEUE_FLUSH, null);
	            	}
	            	break;
	            case 24:
	            	// Code 24 is forwarded to the buffer only on a down press.
	            	if ( action == 0)
	            	{
	            		dialBuffer.handleKey(keyEvent);
	            	}
	            	else
	            	{
	            		String notifierText = ArcturusApp.getContext().getString(R.string.dialmode_notifier);
	            		speechUtil.speak(notifierText, TextToSpeech.QUEUE_FLUSH, null);
	            	}
	            	break;
	            case 19:
	            	String notifyText = ArcturusApp.getContext().getString(R.string.leave_dial);
	            	speechUtil.speak(notifyText, TextToSpeech.QUEUE_FLUSH, null);
	            	// Clearing here means the next entry in this mode starts from an empty number.
	            	dialBuffer.clear();
	            	result = true;
	            	break;
		        default:
		        	// notifyText is the variable declared in the code 19 case, since all cases of
		        	// a switch share one scope.
		        	notifyText = ArcturusApp.getContext().getString(R.string.dialmode_notifier);
		        	speechUtil.speak(notifyText, TextToSpeech.QUEUE_FLUSH, null);
		        	break;
	        }
		}
        return result;
	}
}
