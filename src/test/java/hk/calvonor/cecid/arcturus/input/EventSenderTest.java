/*
 * Drives the app with key codes through Phone and checks the utterances it speaks back. It covers
 * menu walking with wrap-around and leaving, jumps by path and by held-key shortcuts, dial mode,
 * multi-tap text entry, the date and status readouts, and the key sound after release. Other test
 * classes share start(): it brings up the server and providers, sets the battery broadcast, starts
 * the app and waits until the sync has been announced, so each test begins from an idle phone.
 * heard() is the polling helper for speech that arrives later on the main looper.
 */
package hk.calvonor.cecid.arcturus.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.SoundPlayer;
import stubs.Providers;
import stubs.StubServer;

/**
 * Keys into the running app (EventSender, MenuMode, the menu items) and what is spoken back.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSenderTest {

	/**
	 * The app as a phone starts it, with the phone's battery state and empty providers, once the
	 * location-data sync it starts has spoken.
	 */
	public static Phone start() throws InterruptedException {
		// Server and providers must exist before Phone.start, since the app starts a sync as it
		// comes up.
		StubServer.start();
		Providers.install();
		// speaksTheDateAndTheStatus expects to hear exactly this 57 %.
		battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Phone p = Phone.start();
		String synced = p.string(R.string.update_updated);
		// Polls until the sync message is heard or 10 s pass. It returns either way, so a sync
		// that never comes shows up as later assertion failures, not here.
		for (long end = System.currentTimeMillis() + 10000; !heard(p, 1, 100).contains(synced)
				&& System.currentTimeMillis() < end;) {
		}
		return p;
	}

	/** The sticky battery broadcast the system keeps. */
	public static void battery(int percent, int status) {
		// EXTRA_SCALE is 100, so the level passed is the percentage itself.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status));
	}

	/** The next count utterances, waiting at most millis for them while the main looper runs. */
	public static List<String> heard(Phone p, int count, long millis) throws InterruptedException {
		// Starts from what has already been said, then every 50 ms runs the looper and gathers
		// more until count is reached or millis elapse. The list can end longer than count, or
		// shorter on timeout.
		List<String> said = new ArrayList<String>(p.said());
		for (long end = System.currentTimeMillis() + millis; said.size() < count && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			p.idle();
			said.addAll(p.said());
		}
		return said;
	}

	@Test
	public void walksTheMenuTreeByKeys() throws Exception {
		Phone p = start();
		// Traced: 21 from idle says "Main menu", 23 enters its first item, 21 moves on to "Call
		// log", 20 goes back, and 24 repeats the current item.
		p.keys(21, 23, 21, 20, 24);
		assertEquals(Arrays.asList("Main menu", "Contacts", "Call log", "Contacts", "Contacts"), p.said());
		// wrap-around at both ends of a list
		p.keys(20, 21);
		assertEquals(Arrays.asList("Phone settings", "Contacts"), p.said());
		// back to the parent, then back from the root leaves the menu; idle 23 opens it again
		p.keys(22, 22);
		assertEquals(Arrays.asList("Main menu", p.string(R.string.leave_menu)), p.said());
		// Leaving the menu clears the current node.
		assertNull(MenuMode.getInstance().getCurrentNode());
		// From idle, 23 opens the menu; 19 then leaves it with the same message as 22 at the root.
		p.keys(23, 19);
		assertEquals(Arrays.asList("Main menu", p.string(R.string.leave_menu)), p.said());
		assertNull(MenuMode.getInstance().getCurrentNode());
	}

	@Test
	public void jumpsByPathAndByShortcut() throws Exception {
		Phone p = start();
		// findNodeByPath speaks the node it lands on.
		MenuMode.getInstance().findNodeByPath("/AndroidFeature/allBattery");
		assertEquals("Battery", p.lastSaid());
		p.key(23);
		assertEquals("Phone battery", p.lastSaid());
		// 19 leaves the menu, yet the item last visited is still remembered for the shortcut
		// assigned next.
		p.key(19);
		// hold 3: the item last visited becomes shortcut 3; tap 3 jumps to it
		p.key(3, 3);
		// The assignment message names the shortcut number and the item's text.
		assertEquals(p.string(R.string.shortcut_assigned, 3, "Phone battery"), p.lastSaid());
		p.key(3);
		assertEquals("Phone battery", p.lastSaid());
		assertEquals("Phone battery", MenuMode.getInstance().getCurrentNode().getText());
		p.key(19);
		// a path that leads nowhere, and a shortcut never set
		MenuMode.getInstance().findNodeByPath("/AndroidFeature/nowhere");
		assertEquals(p.string(R.string.shortcut_path_fail), p.lastSaid());
		p.key(7);
		assertEquals(p.string(R.string.no_shortcut_defined), p.lastSaid());
		// An unset shortcut leaves the menu closed.
		assertNull(MenuMode.getInstance().getCurrentNode());
	}

	@Test
	public void dialsATypedNumber() throws Exception {
		Phone p = start();
		p.key(18);
		assertEquals(p.string(R.string.please_enter_dial_number), p.lastSaid());
		// 16 and 17 add * and #, as the dialled number below shows, so the text is now "21*#".
		p.keys(2, 1, 16, 17);
		// Holding 0 enters +, and holding 22 deletes it, so the number goes back to "21*#".
		p.key(0, 3);
		assertEquals(p.string(R.string.key_plus), p.lastSaid());
		p.key(22, 3);
		assertEquals(p.string(R.string.delete_char, p.string(R.string.key_plus)), p.lastSaid());
		// Drains earlier speech so that lastSaid below reflects only the dial.
		p.said();
		p.key(18);
		// A second 18 dials: it speaks the keys through DialMode.describeKeys and starts an
		// ACTION_CALL intent.
		assertEquals(p.string(R.string.dial_to, DialMode.describeKeys("21*#")), p.lastSaid());
		Intent call = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel data keeps * and # as typed.
		assertEquals("21*#", call.getData().getSchemeSpecificPart());
		// dial mode is left after the call: 18 starts it again, 19 leaves it
		p.keys(18, 5, 19);
		assertEquals(p.string(R.string.leave_dial), p.lastSaid());
		p.key(18);
		assertEquals(p.string(R.string.please_enter_dial_number), p.lastSaid());
		p.key(19);
	}

	@Test
	public void keySoundIsReadyAgainAfterTheSoundsWereReleased() {
		Phone.start();
		// help is no sound: no player is made for it
		SoundPlayer.getPlayer(R.raw.help);
		SoundPlayer.getPlayer(R.raw.keystroke);
		SoundPlayer.releaseAll();
		// releaseAll must not leave the key sound unusable: asking again yields a player in the
		// PREPARED state.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(SoundPlayer.getPlayer(R.raw.keystroke)).getState());
	}

	@Test
	public void typesTextByMultiTap() throws Exception {
		Phone p = start();
		p.keys(21, 23, 21, 21, 23, 23, 23);
		assertEquals("Email address", p.lastSaid());
		p.said();
		// taps of one key within the window cycle its letters; after the window a new letter starts
		p.keys(2, 2);
		Thread.sleep(MultiTapMode.MULTI_TAP_TIMEOUT_MS + 100);
		p.keys(2, 4, 4);
		// Traced: 2 and 2 within the window give "a" then "b"; after the timeout, 2 starts a new
		// "a"; 4 and 4 give "g" then "h". The text is "bah".
		assertEquals(Arrays.asList("a", "b", "a", "g", "h"), p.said());
		// 17 toggles digits, hold 22 deletes the last character
		p.keys(17, 5);
		// The digit 5 is deleted at once, leaving "bah".
		p.key(22, 3);
		assertEquals(p.string(R.string.delete_char, "5"), p.lastSaid());
		p.said();
		p.keys(17, 9);
		// Switching back to letters announces the mode before the letter.
		assertEquals(p.string(R.string.change_enter_mode_text), p.said().get(0));
		p.key(22, 3);
		// The "w" from 9 is deleted in turn, so "bah" is what 24 reads.
		assertEquals(p.string(R.string.delete_char, "w"), p.lastSaid());
		p.key(24);
		// 24 reads the field label followed by its text spoken through toSpokenText.
		assertEquals("Email address" + ArcturusUtil.toSpokenText("bah"), p.lastSaid());
	}

	@Test
	public void speaksTheDateAndTheStatus() throws Exception {
		Phone p = start();
		p.keys(21, 23, 20, 20, 20, 20, 20, 20);
		// The item reached by going backwards through the main menu speaks formatDate of the
		// current time with true.
		assertEquals(ArcturusUtil.formatDate(System.currentTimeMillis(), true), p.lastSaid());
		p.key(19);
		p.said();
		// idle 24: the status; no headset has reported, the phone is at 57 %
		p.key(24);
		// With no headset report and nothing unread, the status is just the battery at the 57 %
		// set in start().
		assertEquals(Arrays.asList(p.string(R.string.noti_androidBattery, 57)), p.said());
		// held: nothing new; then with a missed call and an unread message, the notification menu
		p.key(24, 3);
		assertEquals(p.string(R.string.noti_no_notification_followup), p.lastSaid());
		Providers.call("91234567", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
		Providers.sms("inbox", "91234567", "Hello", System.currentTimeMillis(), false);
		p.key(24);
		// The status concatenates battery, unread message count, missed call count and the
		// long-press hint, with no separators added.
		assertEquals(p.string(R.string.noti_androidBattery, 57) + p.string(R.string.noti_numberUnreadSMS, 1)
				+ p.string(R.string.noti_numberMissCall, 1) + p.string(R.string.noti_long_press_unread_sms_and_miss_call),
				p.lastSaid());
		p.key(24, 3);
		assertEquals(p.string(R.string.noti_jump_to_miss_call), p.lastSaid());
		// Entering from the jump lands on the missed-call log node, whose key is missCallLog.
		p.keys(23);
		assertEquals(p.string(R.string.call_log_missed), p.lastSaid());
		assertEquals("missCallLog", MenuMode.getInstance().getCurrentNode().getKey());
	}
}
