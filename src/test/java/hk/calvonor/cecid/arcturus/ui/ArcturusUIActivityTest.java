/*
 * Drives the touch keypad of the Arcturus UI with synthetic MotionEvents at cell centres computed
 * from the live surface, advancing the main looper between events so time-based gestures are
 * recognised. Speech is read from the text-to-speech engine held by UIState, and sent keys are
 * collected from broadcasts with the "KeyPressedBrocast" action, each reduced to "key/mode". The
 * @Before method only stores UI choice "2"; each test calls Phone.start() itself, after any setup
 * the UI must find at launch, such as the gesture file.
 */
package hk.calvonor.cecid.arcturus.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

/** The touch keypad of the Arcturus UI and its drawn gestures. */
@RunWith(RobolectricTestRunner.class)
public class ArcturusUIActivityTest {

	/**
	 * Assigned in each test by Phone.start(), which must run after the preference written in
	 * arcturusUi().
	 */
	private Phone p;
	/**
	 * Down time of the current touch; every event up to the next ACTION_DOWN reuses it, because
	 * MotionEvent.obtain takes the gesture's start time.
	 */
	private long down;

	@Before
	public void arcturusUi() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RuntimeEnvironment.getApplication().getString(R.string.pref_default_ui_key), "2").commit();
	}

	/** The centre of a cell of the 3 x 8 keypad below the bars, in screen pixels. */
	private float[] cell(int row, int column) {
		TouchSurfaceView surface = (TouchSurfaceView) ((ArcturusUIActivity) p.ui).gestureOverlay.getChildAt(0);
		// topOffset is read by reflection as the height taken above the keypad, and rows are
		// measured from there to the bottom of the screen.
		int top = ReflectionHelpers.<Integer>getField(surface, "topOffset");
		int width = p.app.getResources().getDisplayMetrics().widthPixels;
		int height = p.app.getResources().getDisplayMetrics().heightPixels - top;
		// width / 3 and height / 8 are integer divisions, so a width of 320 gives cells 106 wide
		// and centres column 1 at x = 159.
		return new float[] { (column + 0.5f) * (width / 3), top + (row + 0.5f) * (height / 8) };
	}

	private void touch(int action, float[] at) {
		// Timestamps come from the uptime clock, which the looper waits advance, so the gesture
		// code sees the waits as elapsed time.
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			down = now;
		}
		p.ui.dispatchTouchEvent(MotionEvent.obtain(down, now, action, at[0], at[1], 0));
	}

	private void wait(int millis) {
		// Advances the paused main looper's clock by millis and runs what falls due, which is how
		// delays between touches reach the gesture code.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Four moves 15 ms apart carry the finger dx, dy in quarter steps before it lifts; the 500 ms
	 * wait afterwards lets any pending gesture timeout run before the next touch.
	 */
	private void swipe(float[] from, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, from);
		for (int i = 1; i <= 4; i++) {
			wait(15);
			touch(MotionEvent.ACTION_MOVE, new float[] { from[0] + dx * i / 4, from[1] + dy * i / 4 });
		}
		touch(MotionEvent.ACTION_UP, new float[] { from[0] + dx, from[1] + dy });
		wait(500);
	}

	private String uiSaid() {
		// The engine sits in a private tts field of the manager, read by reflection; the shadow
		// keeps only the latest utterance.
		TextToSpeech engine = ReflectionHelpers.getField(UIState.getInstance().getTextToSpeechManager(), "tts");
		return shadowOf(engine).getLastSpokenText();
	}

	private List<String> keysSent() {
		List<String> keys = new ArrayList<String>();
		for (Intent key : shadowOf(p.app).getBroadcastIntents()) {
			if ("KeyPressedBrocast".equals(key.getAction())) {
				// -1 marks a missing extra.
				keys.add(key.getIntExtra("keyPressed", -1) + "/" + key.getIntExtra("keyMode", -1));
			}
		}
		return keys;
	}

	@Test
	public void touchKeypadSpeaksCellsAndSendsTapsDoubleTapsHoldsAndSwipes() {
		p = Phone.start();
		// Dragging across cells speaks each cell entered; resting 600 ms before lifting must send
		// no key, as the empty broadcast list shows.
		touch(MotionEvent.ACTION_DOWN, cell(4, 0));
		wait(20);
		touch(MotionEvent.ACTION_MOVE, cell(4, 1));
		assertEquals(p.string(R.string.ui_two), uiSaid());
		touch(MotionEvent.ACTION_MOVE, cell(5, 1));
		assertEquals(p.string(R.string.ui_five), uiSaid());
		wait(600);
		touch(MotionEvent.ACTION_UP, cell(5, 1));
		wait(500);
		assertEquals(0, keysSent().size());

		// A short tap, then two taps 60 ms apart, then a 700 ms hold, then four swipes; the 400 ms
		// waits keep each gesture from merging with the next.
		touch(MotionEvent.ACTION_DOWN, cell(1, 1));
		wait(50);
		touch(MotionEvent.ACTION_UP, cell(1, 1));
		wait(400);
		for (int i = 0; i < 2; i++) {
			wait(60);
			touch(MotionEvent.ACTION_DOWN, cell(3, 1));
			wait(50);
			touch(MotionEvent.ACTION_UP, cell(3, 1));
		}
		wait(400);
		touch(MotionEvent.ACTION_DOWN, cell(2, 2));
		wait(700);
		touch(MotionEvent.ACTION_UP, cell(2, 2));
		wait(400);
		swipe(cell(4, 0), 200, 0);
		swipe(cell(4, 2), -200, 0);
		swipe(cell(6, 1), 0, -200);
		swipe(cell(3, 1), 0, 200);
		// In order: the tap sends mode 0, the double tap mode 2, the hold mode 3, and the right,
		// left, up and down swipes mode 0 each.
		assertEquals(Arrays.asList("20/0", "21/2", "23/3", "23/0", "22/0", "20/0", "21/0"), keysSent());
	}

	@Test
	public void fingerMovedFarAboveTheKeypadIsOnNoKey() {
		p = Phone.start();
		// Twice the row spacing above row 0's centre, which puts the finger above the keypad's top
		// edge.
		float[] above = { cell(0, 1)[0], cell(0, 1)[1] - 2 * (cell(1, 1)[1] - cell(0, 1)[1]) };
		touch(MotionEvent.ACTION_DOWN, cell(0, 1));
		touch(MotionEvent.ACTION_MOVE, above);
		touch(MotionEvent.ACTION_UP, above);
		wait(400);
		assertEquals(0, keysSent().size());
	}

	@Test
	public void drawnGestureFromTheGestureLibrarySpeaksItsName() {
		File store = new File(Environment.getExternalStorageDirectory(), "gestures");
		store.getParentFile().mkdirs();
		GestureLibrary library = GestureLibraries.fromFile(store);
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		for (int i = 0; i <= 10; i++) {
			// The stored stroke and the drawn one follow the same curve, x = 40 + 20i and y
			// falling by 10i and rising by i squared, so the library can match them; at i = 10 the
			// point is x 240, y 300.
			points.add(new GesturePoint(40 + 20 * i, 300 - 10 * i + (i * i), i * 20));
		}
		Gesture call = new Gesture();
		call.addStroke(new GestureStroke(points));
		library.addGesture("Call", call);
		// The library is saved before Phone.start() so the UI finds the gesture when it loads the
		// file.
		library.save();

		p = Phone.start();
		// The drawn copy is shifted down by row 0's centre, so every point of the stroke lies
		// below the keypad's top.
		float top = cell(0, 0)[1];
		touch(MotionEvent.ACTION_DOWN, new float[] { 40, top + 200 });
		for (int i = 1; i <= 10; i++) {
			wait(20);
			touch(MotionEvent.ACTION_MOVE, new float[] { 40 + 20 * i, top + 200 - 10 * i + (i * i) });
		}
		touch(MotionEvent.ACTION_UP, new float[] { 240, top + 200 });
		// A full second of looper time lets recognition finish before the spoken name is read.
		wait(1000);
		assertEquals("Call", uiSaid());
	}
}
