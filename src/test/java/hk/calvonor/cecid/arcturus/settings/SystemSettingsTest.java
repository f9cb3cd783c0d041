/*
 * Walks the system settings menu by keys and checks each choice against the platform state the app
 * changes: the speech engine's rate and language, a wake lock, and audio routing. It ends by
 * switching the default speech engine, after which the app creates a new TextToSpeech that must
 * keep the chosen rate and voice. Each key sequence continues from where the previous one left the
 * menu, so everything runs in a single test.
 */
package hk.calvonor.cecid.arcturus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.SpeechRates;

/** The phone settings in the spoken menu, by keys. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

	private Phone p;

	/**
	 * A confirmation line is the message and the item name joined by a full stop.
	 */
	private String done(int message, int item) {
		return p.string(message) + "." + p.string(item);
	}

	/**
	 * Reads the rate by reflection from TextToSpeech's private mParams bundle, where it is held as
	 * an int.
	 */
	private static int rate(TextToSpeech engine) {
		return ReflectionHelpers.<Bundle>getField(engine, "mParams").getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
	}

	@Test
	public void speechRateWakeLockSoundOutputAndVoiceAreSetByKeys() {
		p = Phone.start();
		p.keys(21, 23, 20);
		assertEquals(p.string(R.string.system_setting), p.lastSaid());
		p.keys(23, 23, 21, 21, 21, 23);
		assertEquals(done(R.string.speech_rate_set_complete, R.string.speech_rate_settings), p.lastSaid());
		// Three presses of 21 moved to the fourth rate, index 3. The rate is stored times 100, so
		// a factor of 1.5 would become 150.
		int chosen = (int) (SpeechRates.getAllRates()[3] * 100);
		assertEquals(chosen, rate(ShadowTextToSpeech.getLastTextToSpeechInstance()));

		// The lock is fetched once before the changes, so the later checks watch that same lock
		// being acquired and released.
		PowerManager.WakeLock lock = AlertManager.getInstance().getWakeLock();
		p.keys(21, 23, 23);
		assertEquals(done(R.string.setting_wake_set_already, R.string.system_setting_wakelock), p.lastSaid());
		assertTrue(lock.isHeld());
		p.keys(23);
		assertEquals(p.string(R.string.setting_wake_off), p.lastSaid());
		p.keys(23);
		assertFalse(lock.isHeld());
		// With the screen reported off, choosing the screen-on option leaves the lock unheld.
		shadowOf((PowerManager) p.app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		p.keys(23, 23);
		assertEquals(done(R.string.setting_wake_screenon, R.string.system_setting_wakelock), p.lastSaid());
		assertFalse(lock.isHeld());

		AudioManager audio = (AudioManager) p.app.getSystemService(Context.AUDIO_SERVICE);
		p.keys(21, 23);
		assertEquals(p.string(R.string.setting_sound_output_to_android), p.lastSaid());
		p.keys(23);
		assertEquals(done(R.string.setting_sound_output_complete, R.string.setting_sound_output), p.lastSaid());
		// Routing sound to the phone sets MODE_IN_CALL with the speakerphone on. The other option
		// below returns to MODE_NORMAL with Bluetooth SCO on.
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
		p.keys(23);
		assertEquals(p.string(R.string.setting_sound_output_to_ma), p.lastSaid());
		p.keys(23);
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertTrue(audio.isBluetoothScoOn());

		p.keys(21, 23, 21, 23);
		assertEquals(done(R.string.changeLanguageComplete, R.string.ttsLanguageSetting), p.lastSaid());
		Locale cantonese = new Locale("zh", "HK");
		assertEquals(cantonese, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

		// the user picks another speech engine: the new one gets the chosen rate and voice
		TextToSpeech old = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Changing tts_default_synth selects another engine. idle() runs the main looper so the
		// app can react, and ttsReady() completes the new engine's initialization.
		Settings.Secure.putString(p.app.getContentResolver(), "tts_default_synth", "com.example.tts");
		p.idle();
		p.ttsReady();
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertNotSame(old, engine);
		assertEquals(chosen, rate(engine));
		assertEquals(cantonese, shadowOf(engine).getCurrentLanguage());
	}
}
