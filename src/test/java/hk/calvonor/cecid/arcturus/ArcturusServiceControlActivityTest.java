/*
 * Robolectric tests of ArcturusServiceControlActivity. Keypad touches and hardware keys must come
 * out as "KeyPressedBrocast" broadcasts, read by sent as code:mode. Tag field text and menu items
 * must act on PathUtil, speech, the service and other screens. Compass and gyroscope readings must
 * show in the console's text views, and stop showing once the console is destroyed.
 */
package hk.calvonor.cecid.arcturus;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.face;
import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import hk.calvonor.cecid.arcturus.g.GyroDirectionProvider;
import hk.calvonor.cecid.arcturus.location.TagAnnouncementTest;
import hk.calvonor.cecid.arcturus.routing.PathUtil;
import hk.calvonor.cecid.arcturus.ui.ArcturusUIActivity;
import hk.calvonor.cecid.arcturus.ui.setting.SettingActivity;

/** The control console, its own launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class ArcturusServiceControlActivityTest {

	private Phone p;
	private ArcturusServiceControlActivity console;

	private void open() {
		p = syncedPhone();
		console = Robolectric.buildActivity(ArcturusServiceControlActivity.class).setup().get();
		// Clears the broadcasts from phone setup and activity start, so sent() sees only the keys
		// a test causes.
		shadowOf(p.app).clearBroadcastIntents();
	}

	/**
	 * The tag field test sets PathUtil's static thresholds to 20 and 10; resetting them after
	 * every test keeps later tests unaffected.
	 */
	@After
	public void defaultThresholds() {
		TagAnnouncementTest.defaultThresholds();
	}

	/** The keys (code:mode) the console sent since the last call. */
	private List<String> sent() {
		List<String> keys = new ArrayList<String>();
		for (Intent intent : shadowOf(p.app).getBroadcastIntents()) {
			if (intent.getAction().equals("KeyPressedBrocast")) {
				// An intent missing either extra yields -1 in its place. The list is cleared
				// afterwards, so each call returns only new keys.
				keys.add(intent.getIntExtra("keyPressed", -1) + ":" + intent.getIntExtra("keyMode", -1));
			}
		}
		shadowOf(p.app).clearBroadcastIntents();
		return keys;
	}

	/** A touch on the button, this many ms from now. */
	private void touch(View button, int action, long at) {
		long now = SystemClock.uptimeMillis();
		// Down time is now and event time is now + at, so the gaps between touches come from the
		// given offsets, not real time: down at 0 and up at 50 is a 50 ms tap.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + at, action, 10, 10, 0));
	}

	private void idle(int seconds) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void hardwareKey(int code, long heldMs) throws InterruptedException {
		// Press, a repeated down after heldMs of real sleep, then release; unlike touch, this
		// helper waits with Thread.sleep rather than event times.
		console.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Thread.sleep(heldMs);
		console.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		console.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void keypadAndHardwareKeysSendTapDoubleAndHold() throws Exception {
		open();
		View down = console.findViewById(R.id.KEY_DOWN);
		touch(down, MotionEvent.ACTION_DOWN, 0);
		touch(down, MotionEvent.ACTION_UP, 50);
		// The single tap is asserted only after the looper idles a second, while the double tap
		// below is already sent when its second release arrives. The tap also speaks the
		// android_feature text.
		idle(1);
		assertEquals(asList("21:0"), sent());
		assertEquals(p.string(R.string.android_feature), p.lastSaid());
		idle(2);
		touch(down, MotionEvent.ACTION_DOWN, 0);
		touch(down, MotionEvent.ACTION_UP, 50);
		// The second press comes 100 ms after the first release, giving mode 2.
		touch(down, MotionEvent.ACTION_DOWN, 150);
		touch(down, MotionEvent.ACTION_UP, 200);
		assertEquals(asList("21:2"), sent());
		idle(2);
		View center = console.findViewById(R.id.KEY_CENTER);
		touch(center, MotionEvent.ACTION_DOWN, 0);
		idle(2);
		// Held two seconds before release, so code 24 comes with mode 3.
		touch(center, MotionEvent.ACTION_UP, 2000);
		assertEquals(asList("24:3"), sent());

		// DPAD_UP alone gives 20:0, two quick R presses give 20:2 and ENTER held 600 ms gives
		// 24:3, so DPAD_UP and R send the same code. The 400 ms sleeps sit between gestures.
		hardwareKey(KeyEvent.KEYCODE_DPAD_UP, 0);
		Thread.sleep(400);
		hardwareKey(KeyEvent.KEYCODE_R, 0);
		hardwareKey(KeyEvent.KEYCODE_R, 0);
		hardwareKey(KeyEvent.KEYCODE_ENTER, 600);
		Thread.sleep(400);
		p.idle();
		assertEquals(asList("20:0", "20:2", "24:3"), sent());
	}

	@Test
	public void tagFieldMenuAndReadingsShowOnTheConsole() {
		open();
		EditText field = console.findViewById(R.id.tagEditText);
		TextView messages = console.findViewById(R.id.tagMessageDisplay);
		field.setText("set,20,10");
		console.findViewById(R.id.tagSendButton).performClick();
		assertEquals(20f, PathUtil.getFirstThreshold(), 0);
		assertEquals(10f, PathUtil.getSecondThreshold(), 0);
		// A bare tag number is announced and shown at the start of the message display, and the
		// field is emptied.
		field.setText("391");
		console.findViewById(R.id.tagSendButton).performClick();
		p.idle();
		assertEquals(asList("Main entrance. The enquiry counter is at 3 o'clock."), p.said());
		assertTrue(messages.getText().toString(), messages.getText().toString().startsWith("Main entrance. The enquiry counter is at 3 o'clock."));
		assertEquals("", field.getText().toString());

		// The bc391 menu item gives the same announcement as typing 391; hide_show toggles
		// tableRow6 between GONE and VISIBLE.
		shadowOf(console).clickMenuItem(R.id.bc391);
		p.idle();
		assertEquals(asList("Main entrance. The enquiry counter is at 3 o'clock."), p.said());
		shadowOf(console).clickMenuItem(R.id.hide_show);
		assertEquals(View.GONE, console.findViewById(R.id.tableRow6).getVisibility());
		shadowOf(console).clickMenuItem(R.id.hide_show);
		assertEquals(View.VISIBLE, console.findViewById(R.id.tableRow6).getVisibility());
		// Started services are cleared first, so the start_service check finds the console's own
		// start.
		shadowOf(p.app).clearStartedServices();
		shadowOf(console).clickMenuItem(R.id.stop_service);
		assertEquals(ArcturusService.class.getName(), shadowOf(p.app).getNextStoppedService().getComponent().getClassName());
		shadowOf(console).clickMenuItem(R.id.start_service);
		assertEquals(ArcturusService.class.getName(), shadowOf(p.app).getNextStartedService().getComponent().getClassName());
		for (Class<?> screen : asList(ArcturusUIActivity.class, SettingActivity.class)) {
			shadowOf(console).clickMenuItem(screen == SettingActivity.class ? R.id.setting : R.id.toarcturusUI);
			assertEquals(screen.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
		}

		// Facing 90 degrees makes the compass text begin with the zero-padded "090".
		face(p, 90);
		assertTrue(((TextView) console.findViewById(R.id.compassTextView)).getText().toString().startsWith("090"));
		SensorManager sensors = (SensorManager) p.app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
		GyroDirectionProvider gyro = GyroDirectionProvider.getInstance();
		gyro.setEnabled(true);
		gyro.reset(45);
		// Timestamps of i * 20000000 ns put the two events 20 ms apart. With all rates zero, the
		// heading reset to 45 is expected to stay, shown as "045:45".
		for (int i = 1; i <= 2; i++) {
			gyro.onSensorChanged(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), new float[] { 0, 0, 0 })
					.setTimestamp(i * 20000000L).build());
		}
		p.idle();
		assertEquals("045:45", ((TextView) console.findViewById(R.id.gyroTextView)).getText().toString());
	}

	@Test
	public void aClosedConsoleFollowsNothingMore() {
		p = syncedPhone();
		// Destroyed straight after setup, so the compass change and alert below must leave both
		// text views empty.
		console = Robolectric.buildActivity(ArcturusServiceControlActivity.class).setup().destroy().get();
		face(p, 90);
		AlertManager.getInstance().notifyListeners("Battery low");
		p.idle();
		assertEquals("", ((TextView) console.findViewById(R.id.compassTextView)).getText().toString());
		assertEquals("", ((TextView) console.findViewById(R.id.tagMessageDisplay)).getText().toString());
	}
}
