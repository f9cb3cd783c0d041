/*
 * Full-screen touch navigation screen. onCreate puts the application context and a new
 * text-to-speech manager into the shared UIState and hands that manager to KeyEventHelper. It
 * loads a gesture library from a file named "gestures" on external storage. It then fills the
 * window with a TouchSurfaceView, sized from the display metrics and offset by the status and
 * action bar heights, inside a transparent GestureOverlayView. A recognized gesture scoring above
 * 3.0 is shown as a toast and spoken. The PlaceMapper listener added in onCreate is removed in
 * onDestroy, which also releases the speech manager.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.ArcturusService;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.events.EventListener;
import hk.calvonor.cecid.arcturus.location.PlaceMapper;

import java.io.File;
import java.util.ArrayList;

public class ArcturusUIActivity extends BaseUIActivity implements GestureOverlayView.OnGesturePerformedListener, View.OnKeyListener {
	private static final String TAG = "ArcturusUI";
	private GestureLibrary gestureLibrary;

	protected GestureOverlayView gestureOverlay;
	protected FrameLayout contentLayout;
	
	/**
	 * The same listener object is added and removed, so removeListener matches the registration.
	 */
	private EventListener eventListener = new UiThreadListener(this);
	
	private int getActionBarHeight() {
		// getHeight is 0 before the action bar is laid out, as it is during onCreate. The code
		// then reads the theme's actionBarSize attribute and converts it to pixels; if that
		// attribute is not resolved, the result stays 0.
		int actionBarHeight = getActionBar().getHeight();
		if (actionBarHeight == 0) {
			TypedValue tv = new TypedValue();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			}
		}
		return actionBarHeight;
	}
	
	public boolean isServiceRunning()
	{
		ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE requests every running service; each one is matched by the fully
		// qualified class name of ArcturusService.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		    if (ArcturusService.class.getName().equals(service.service.getClassName())) {
		        return true;
		    }
		} 
		return false;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; an identifier of 0 means it
		// was not found, and the result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The application context, not this activity, goes into the shared UIState, and the
        // TouchSurfaceView below is built from it.
        UIState.getInstance().setContext(getApplicationContext());
				
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Log.d(TAG, "ArcturusUI Height: "+outMetrics.heightPixels+" Width: "+outMetrics.widthPixels);
		// This speech manager is shared through UIState: onGesturePerformed and KeyEventHelper use
		// it, and onDestroy releases it.
		UIState.getInstance().setTextToSpeechManager(new TextToSpeechManager(this, null));
		// The touch keypad broadcasts through KeyEventHelper and stops speech through its service.
		KeyEventHelper.getInstance().init(getApplicationContext());
		KeyEventHelper.getInstance().setSpeech(UIState.getInstance().getTextToSpeechManager());
		// The path is the external storage root followed by "/gestures". A failed load is only
		// logged and onCreate continues.
		gestureLibrary = GestureLibraries.fromFile(Environment.getExternalStorageDirectory().getAbsoluteFile()+File.separator+"gestures");
		if (!gestureLibrary.load()) 
			Log.d(TAG, "gLibrary not loaded");
		
		int statusBarHeight = getStatusBarHeight();
		int actionBarHeight = getActionBarHeight();
		// For example, a 75 px status bar plus a 168 px action bar gives an offset of 243, which
		// is passed with the full display metrics to TouchSurfaceView.
		int offset = statusBarHeight + actionBarHeight;
        TouchSurfaceView touchSurfaceView =
                new TouchSurfaceView(UIState.getInstance().getContext(), outMetrics, offset);
		
        gestureOverlay = new GestureOverlayView(this);
        gestureOverlay.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
        // With interception off, the overlay does not take touch events from its child. The
        // multiple stroke type lets one gesture consist of several strokes.
        gestureOverlay.setEventsInterceptionEnabled(false);
        gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        gestureOverlay.addOnGesturePerformedListener(this);
        //Transparent background
        gestureOverlay.setBackgroundColor(0x00000000);
        contentLayout = new FrameLayout(this);
        // The overlay wraps the surface, so drawn gestures are seen while touches still reach it.
        gestureOverlay.addView(touchSurfaceView);
        contentLayout.addView(gestureOverlay,0);
        // The surface takes focus so its key events go to onKey.
        touchSurfaceView.setOnKeyListener(this);
        touchSurfaceView.setFocusable(true);
        touchSurfaceView.requestFocus();
        setContentView(contentLayout);
        contentLayout.setContentDescription(getString(R.string.navigateui));
        
        // Registered here and removed in onDestroy.
        PlaceMapper.getInstance().addListener(eventListener);
        
	}
	
	protected void onDestroy() {
		super.onDestroy();
		PlaceMapper.getInstance().removeListener(eventListener);
		TextToSpeechManager ttsManager = UIState.getInstance().getTextToSpeechManager();
		if (ttsManager != null) {
			ttsManager.release();
		}
	}
	
	/* Gesture Detector
	 * @see android.gesture.GestureOverlayView.OnGesturePerformedListener#onGesturePerformed(android.gesture.GestureOverlayView, android.gesture.Gesture)
	 */
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		
		// Only the best prediction is considered, and only if its score is above 3.0; a best score
		// of 2.8 does nothing. QUEUE_FLUSH drops any speech still queued before the gesture name
		// is spoken.
		if(predictions.size() > 0 && predictions.get(0).score > 3.0)
		{
			String action = predictions.get(0).name;
			Toast.makeText(this, action + " " + predictions.get(0).score, Toast.LENGTH_SHORT).show();
			UIState.getInstance().getTextToSpeechManager().speak(action, TextToSpeech.QUEUE_FLUSH, null);
		}
		
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Returning false leaves every key unconsumed, so the default key handling still runs.
		return false;
	}
	
}
