/*
 * Turns touch gestures into key-press broadcasts through KeyEventHelper. Taps and long presses
 * look up the key under the raw screen point in the shared KeypadLayout and send its code with
 * mode 0 for a single tap, 2 for a double tap and 3 for a long press. Flings past the distance and
 * velocity thresholds send direction codes 20–23, the same codes KeypadLayout gives the up, down,
 * left and right keys, with mode 0.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.util.Log;
import android.view.MotionEvent;

public class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

	public GestureListener(int keypadScreenWidth, int keypadScreenHeight, int yOffset) 
	{
		// The layout is a singleton, so these dimensions take effect only if no instance exists
		// yet.
		keypadLayout = KeypadLayout.getInstance(keypadScreenWidth, keypadScreenHeight, yOffset);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) 
	{
		// Raw coordinates are used because the grid is measured in screen space from yOffset. A
		// point off the grid yields the empty label and code -1, which is still broadcast.
		int keyPressed = keypadLayout.getKeyCode(keypadLayout.getKeyLabel(e.getRawX(), e.getRawY()));
		KeyEventHelper.broadcastKeyPress(keyPressed, 2);
		Log.d(TAG, "GestureListenerDouble: " + keyPressed);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		int keyPressMode = 0;
		try 
		{
			float diffY = e2.getY() - e1.getY();
			// The gesture counts as horizontal when x moved more than y. For example, dx = -150,
			// dy = 30 and velocityX = -600 passes both thresholds (120 and 500) and sends 22.
			if(Math.abs(e2.getX() - e1.getX()) > Math.abs(diffY))
			{
				if(e1.getX() - e2.getX() > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
				{
					KeyEventHelper.broadcastKeyPress(22, keyPressMode);
					Log.d(TAG, "GestureListener Left");
				}
				else if (e2.getX() - e1.getX() > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
				{
					KeyEventHelper.broadcastKeyPress(23, keyPressMode);
					Log.d(TAG,"GestureListener Right");
				}            
				// Speech stops on every horizontal-dominant fling, even one below the thresholds.
				KeyEventHelper.getInstance().getSpeech().stopSpeaking();
			}
			else
			{
				if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
				{
					// Screen y grows downward, so a start point below the end point means an
					// upward fling, sent as 20.
					if(e1.getY() - e2.getY() > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) 
					{
						KeyEventHelper.broadcastKeyPress(20, keyPressMode);
						Log.d(TAG,"GestureListener Up");
					} 
					else if (e2.getY() - e1.getY() > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) 
					{
						KeyEventHelper.broadcastKeyPress(21, keyPressMode);
						Log.d(TAG,"GestureListener Down");
					}
					KeyEventHelper.getInstance().getSpeech().stopSpeaking();
				}
			}
		}
	    catch(Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    // Returns true even when nothing was broadcast or an exception was caught, so the fling is
	    // always reported as handled.
	    return true;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{
		int keyPressed = keypadLayout.getKeyCode(keypadLayout.getKeyLabel(e.getRawX(), e.getRawY()));
		KeyEventHelper.broadcastKeyPress(keyPressed, 3);
		Log.d(TAG, "GestureListenerLong: " + keyPressed);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
		float distanceY) 
	{
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) 
	{
		int keyPressed = keypadLayout.getKeyCode(keypadLayout.getKeyLabel(e.getRawX(), e.getRawY()));
		KeyEventHelper.broadcastKeyPress(keyPressed, 0);
		Log.d(TAG, "GestureListenerSingle: " + keyPressed);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}
	
	private static final int SWIPE_DISTANCE_THRESHOLD = 120;
	private static final int SWIPE_VELOCITY_THRESHOLD = 500;
	private static final int TAP_DISTANCE_LIMIT = 250;
	private static final String TAG = "GestureListener";
	private KeypadLayout keypadLayout;

}
