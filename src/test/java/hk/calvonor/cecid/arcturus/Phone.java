/*
 * Boots the app under Robolectric as a launcher would, and drives it the way the keypad does.
 * start seeds a battery state and the lengths of the app's sounds, runs MainActivity, then
 * launches the activity and service that launch started, in that order, and reports the speech
 * engine ready. Each key is a broadcast followed by an idle of the main looper, so its effects
 * have run when key returns. said counts what the current engine has spoken, so each call returns
 * only the new text.
 */
package hk.calvonor.cecid.arcturus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import hk.calvonor.cecid.arcturus.ui.MainActivity;

/**
 * Starts the app under Robolectric as a phone does (launcher, the UI it opens, the service it
 * starts, the speech engine ready) and drives it with keys as the on-screen keypad sends them.
 */
public class Phone {

	public final Application app = RuntimeEnvironment.getApplication();
	public Activity ui;
	public ArcturusService service;
	/**
	 * How many of the engine's spoken texts said() has already returned.
	 */
	private int heard = 0;
	/**
	 * The engine that heard counts against. When a different instance becomes the last one, the
	 * count resets.
	 */
	private TextToSpeech engine = null;

	public static Phone start() {
		Phone phone = new Phone();
		// A phone always has a battery state; a test may have given its own.
		if (phone.app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null) {
			// Reached only when registerReceiver with a null receiver found no sticky battery
			// intent, so a battery state set by the test is kept. This one reports 80 out of 100.
			phone.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		}
		// The app's own sounds, which Robolectric's media player knows only by their length
		for (int sound : new int[] { R.raw.beep, R.raw.keystroke, R.raw.tada }) {
			// Each sound gets a 200 ms duration so that its playback can complete.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + phone.app.getPackageName()
					+ "/" + sound), new ShadowMediaPlayer.MediaInfo(200, 0));
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent uiIntent = shadowOf(phone.app).getNextStartedActivity();
		phone.ui = phone.launch(uiIntent);
		// Both intents are taken from the started-intent queues that the MainActivity launch
		// filled, the activity first.
		Intent serviceIntent = shadowOf(phone.app).getNextStartedService();
		phone.service = Robolectric.buildService(ArcturusService.class, serviceIntent).create()
				.startCommand(0, 1).get();
		// Done last, so the engine created during start-up is the one reported ready.
		phone.ttsReady();
		return phone;
	}

	/** Creates the activity an intent names, as the system would. */
	public Activity launch(Intent intent) {
		try {
			ComponentName component = intent.getComponent();
			Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The speech engine reports that it is ready. */
	public void ttsReady() {
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
	}

	public void key(int code, int action) {
		Intent intent = new Intent("KeyPressedBrocast");
		intent.putExtra("keyPressed", code);
		intent.putExtra("keyMode", action);
		app.sendBroadcast(intent);
		// Idles the main looper so that the broadcast, and whatever it posts, has run before the
		// next key.
		idle();
	}

	public void key(int code) {
		key(code, 0);
	}

	public void keys(int... codes) {
		for (int code : codes) {
			key(code);
		}
	}

	/** Keys in a string, e.g. "21 23 24:3" (code:action, a tap without); returns what was said. */
	public List<String> keys(String codes) {
		for (String code : codes.split(" ")) {
			String[] key = code.split(":");
			// "21 23 24:3" gives key(21, 0), key(23, 0) and key(24, 3). A code without an action
			// is a tap, action 0.
			key(Integer.parseInt(key[0]), key.length > 1 ? Integer.parseInt(key[1]) : 0);
		}
		return said();
	}

	/** Keys as keys(String) takes them; returns the last thing said then. */
	public String last(String codes) {
		keys(codes);
		return lastSaid();
	}

	/** A key whose answer comes later (a download): awaits expected; returns all said after the key. */
	public List<String> keyAndWait(int code, String expected, long millis) {
		// Drains earlier speech so that the result holds only what follows the key.
		said();
		key(code);
		return await(expected, millis);
	}

	/** Runs the main looper until the app has said expected, at most millis; returns all it said. */
	public List<String> await(String expected, long millis) {
		List<String> said = new ArrayList<String>();
		// Polls every 50 ms, idling the looper each time, until expected is among the gathered
		// texts or millis have passed. The failing assertion lists everything that was heard.
		for (long end = System.currentTimeMillis() + millis; !said.contains(expected) && System.currentTimeMillis() < end;) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			idle();
			said.addAll(said());
		}
		assertTrue(said + " lacks " + expected, said.contains(expected));
		return said;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Everything the engine was asked to say since the last call. */
	public List<String> said() {
		// A rebuilt engine starts a new list.
		if (engine != ShadowTextToSpeech.getLastTextToSpeechInstance()) {
			engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
			heard = 0;
		}
		List<String> all = shadowOf(engine).getSpokenTextList();
		// If heard is 3 and the engine has spoken 5 texts, this returns the 4th and 5th and sets
		// heard to 5. Math.min keeps the sublist valid when the list is shorter than heard.
		List<String> news = new ArrayList<String>(all.subList(Math.min(heard, all.size()), all.size()));
		heard = all.size();
		return news;
	}

	/** The last thing the engine was asked to say. */
	public String lastSaid() {
		// Reads the engine directly, whatever said() has already returned.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	public String string(int id, Object... args) {
		return app.getString(id, args);
	}
}
