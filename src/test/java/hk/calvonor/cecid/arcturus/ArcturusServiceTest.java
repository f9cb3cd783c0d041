/*
 * Robolectric tests of ArcturusService, started as the launcher starts it. Keypad keys must be
 * dropped until text-to-speech is ready. SMS sent and delivered reports must be spoken on success
 * and toasted on failure, and incoming SMS announced with the contact name or the spoken number. A
 * ringing call must pause only music that was playing, and the phone battery must come from
 * ACTION_BATTERY_CHANGED.
 */
package hk.calvonor.cecid.arcturus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import hk.calvonor.cecid.arcturus.ui.MainActivity;
import stubs.Providers;

/** The service started by the launcher, its receivers and its call-state listener. */
@RunWith(RobolectricTestRunner.class)
public class ArcturusServiceTest {

	@Test
	public void keypadKeysReachTheMenuOnlyOnceSpeechIsReady() {
		// Starting MainActivity starts the UI activity and then the service; both are taken from
		// the shadow's started lists and built by hand.
		battery(80, 100, 0);
		Phone p = new Phone();
		Robolectric.buildActivity(MainActivity.class).setup();
		p.ui = p.launch(shadowOf(p.app).getNextStartedActivity());
		p.service = Robolectric.buildService(ArcturusService.class, shadowOf(p.app).getNextStartedService())
				.create().startCommand(0, 1).get();
		// Before ttsReady the key produces no speech; the same key afterwards speaks
		// android_feature.
		p.key(21);
		assertEquals(Collections.emptyList(), p.said());
		p.ttsReady();
		p.key(21);
		assertEquals(asList(p.string(R.string.android_feature)), p.said());
	}

	@Test
	public void smsReportsAreSpokenAndIncomingSmsAnnounced() {
		Providers.install();
		Providers.contact("Ann Lee", "91234567", null);
		Phone p = Phone.start();
		report(p, "SMSSENT", Activity.RESULT_OK);
		report(p, "String", Activity.RESULT_OK);
		assertEquals(asList(p.string(R.string.sms_sent), p.string(R.string.sms_delivered)), p.said());
		report(p, "SMSSENT", SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("Radio off", ShadowToast.getTextOfLatestToast());
		report(p, "String", Activity.RESULT_CANCELED);
		assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());

		// SMS-DELIVER PDUs from 91234567 (a contact) and 61234567 (no contact), text "Hi"
		receive(p, "0004088119325476000020806291731408" + "02C834");
		assertEquals(p.string(R.string.sms) + ". " + p.string(R.string.sms_sender, "Ann Lee"), p.lastSaid());
		receive(p, "0004088116325476000020806291731408" + "02C834");
		assertEquals(p.string(R.string.sms) + ". " + p.string(R.string.sms_sender, ArcturusUtil.toSpokenText("61234567")),
				p.lastSaid());
	}

	private static void report(Phone p, String action, int code) {
		// The code is the ordered broadcast's initial result code, which receivers read as the
		// radio's report: "SMSSENT" for sending and "String" for delivery.
		p.app.sendOrderedBroadcast(new Intent(action), null, null, null, code, null, null);
		p.idle();
	}

	private static void receive(Phone p, String pdu) {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// One PDU per intent, as a byte array in the "pdus" extra, with the "3gpp" format the
		// platform parser takes.
		intent.putExtra("pdus", new Object[] { ArcturusUtil.hexToBytes(pdu) });
		intent.putExtra("format", "3gpp");
		p.app.sendBroadcast(intent);
		p.idle();
	}

	@Test
	public void ringingCallPausesPlayingMusicButNotMusicPausedByHand() throws Exception {
		Phone p = Phone.start();
		File song = new File(p.app.getFilesDir(), "song.mp3");
		// Registers a 60 s duration for the path so the shadow player can prepare and play the
		// file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioPlayer player = AudioPlayer.getInstance();
		player.playFile(song);
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) p.service.getSystemService(TelephonyManager.class));
		// Ringing pauses the playing song, and going idle resumes it.
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
		p.idle();
		assertFalse(player.isPlaying());
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		p.idle();
		assertTrue(player.isPlaying());

		// A song paused by hand before the call stays paused after the call ends.
		player.pause();
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		p.idle();
		assertFalse(player.isPlaying());
	}

	@Test
	public void phoneBatteryIsKeptFromBatteryChanged() {
		battery(45, 50, BatteryManager.BATTERY_PLUGGED_USB);
		Phone p = Phone.start();
		// the sticky state is delivered when the service registers
		assertEquals(90, AppData.getInstance().getPhoneBatteryLevel());
		assertTrue(AppData.getInstance().isPhoneCharging());
		battery(30, 100, 0);
		p.idle();
		assertEquals(30, AppData.getInstance().getPhoneBatteryLevel());
		assertFalse(AppData.getInstance().isPhoneCharging());
	}

	private static void battery(int level, int scale, int plugged) {
		// Replaces the sticky battery intent, which reaches the running service at once and any
		// later registration as well.
		ArcturusApp.getContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
	}
}
