/*
 * Exercises behaviour shared by the UIs: the disclaimer dialog, three-finger flings, the options
 * menu with its settings and help screens, the on-screen buttons and the status text. A fresh
 * Phone is started for each test, and further activities are built with Robolectric or launched
 * through p.launch from intents the shadow application recorded. Key presses are observed as
 * broadcasts and speech through p.lastSaid; p.idle runs posted work after each step so the checks
 * see its results.
 */
package hk.calvonor.cecid.arcturus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusService;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.ui.setting.SettingActivity;
import hk.calvonor.cecid.arcturus.ui.setting.SettingsFragment;

/** The disclaimer, flings, the options menu, settings, help, buttons and status text of the UIs. */
@RunWith(RobolectricTestRunner.class)
public class BaseUIActivityTest {

	private Phone p;

	@Before
	public void start() {
		p = Phone.start();
	}

	/**
	 * Finds the disclaimer through its fragment tag; null means no disclaimer is showing, which is
	 * how the last check proves that acceptance is remembered.
	 */
	private static AlertDialog disclaimer(Activity ui) {
		DialogFragment fragment = (DialogFragment) ui.getFragmentManager().findFragmentByTag("dialog");
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	@Test
	public void disclaimerShowsUntilAcceptedAndDecliningStopsTheServiceAndCloses() {
		// Declining must both finish the UI and stop ArcturusService.
		disclaimer(p.ui).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		p.idle();
		assertTrue(p.ui.isFinishing());
		assertEquals(ArcturusService.class.getName(), shadowOf(p.app).getNextStoppedService().getComponent().getClassName());

		// A second UI is built because the first is finishing; accepting here stores
		// DisclaimerAccepted, and a third UI then shows no dialog.
		Activity ui = Robolectric.buildActivity(NormalUIActivity.class).setup().get();
		disclaimer(ui).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		p.idle();
		assertFalse(ui.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(p.app).getBoolean("DisclaimerAccepted", false));
		assertNull(disclaimer(Robolectric.buildActivity(NormalUIActivity.class).setup().get()));
	}

	/** Three fingers moved 250 px at 5000 px/s in the direction (dx, dy). */
	private void fling(Activity ui, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starting near the far edge leaves room for the 250 px move: x is 300 when moving left
		// and 20 otherwise, y is 400 when moving up and 100 otherwise.
		float x = dx < 0 ? 300 : 20, y = dy < 0 ? 400 : 100;
		ui.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 1, x, y));
		// The pointer index goes in the action's upper bits, shifted by 8, so the second and third
		// fingers come down as pointers 1 and 2.
		ui.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, x, y));
		ui.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_POINTER_DOWN | (2 << 8), 3, x, y));
		for (int i = 1; i <= 5; i++) {
			// Each move comes 10 ms after the last and 50 px further, five in all, with all three
			// fingers moving together.
			ui.dispatchTouchEvent(touch(t, t + 10 * i, MotionEvent.ACTION_MOVE, 3, x + dx * 50 * i, y + dy * 50 * i));
		}
		p.idle();
	}

	/**
	 * Builds an event with pointer ids 0 to fingers - 1, all at x and stacked 40 px apart downward
	 * from y; the trailing arguments are zero meta state, precision 1, and zero device, edge
	 * flags, source and flags.
	 */
	static MotionEvent touch(long down, long time, int action, int fingers, float x, float y) {
		int[] ids = new int[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			ids[i] = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x;
			coords[i].y = y + 40 * i;
		}
		return MotionEvent.obtain(down, time, action, fingers, ids, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void threeFingerFlingsSwitchUisWithoutRestartingTheServiceAndFlingUpOpensTheMenu() {
		Activity ui = p.ui;
		// Right flings go from Normal to Arcturus, Ad and Simple; each one finishes the current
		// UI, starts the next, and starts no service.
		for (Class<?> next : new Class<?>[] { ArcturusUIActivity.class, AdUIActivity.class, SimpleUIActivity.class }) {
			fling(ui, 1, 0);
			assertTrue(ui.isFinishing());
			Intent intent = shadowOf(p.app).getNextStartedActivity();
			assertEquals(next.getName(), intent.getComponent().getClassName());
			ui = p.launch(intent);
			assertNull(shadowOf(p.app).getNextStartedService());
		}
		// From Simple, a left fling goes back to Ad.
		fling(ui, -1, 0);
		assertEquals(AdUIActivity.class.getName(), shadowOf(p.app).getNextStartedActivity().getComponent().getClassName());

		ui = Robolectric.buildActivity(NormalUIActivity.class).setup().get();
		ShadowWindowManagerImpl screen = Shadow.extract(ui.getWindowManager());
		// The views are counted before the fling, so the one extra window is the menu opened by
		// the upward fling, found at index open.
		int open = screen.getViews().size();
		fling(ui, 0, -1);
		List<View> windows = screen.getViews();
		assertEquals(open + 1, windows.size());
		for (int title : new int[] { R.string.setting, R.string.ft_finetune, R.string.help }) {
			ArrayList<View> found = new ArrayList<View>();
			// Each title must appear exactly once in that window.
			windows.get(open).findViewsWithText(found, p.string(title), View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, found.size());
		}
	}

	@Test
	public void changedSettingOffersRestartIntoTheChosenUi() {
		// an offset change needs no restart
		Intent request = openSettings();
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, request).setup();
		// Only the stored offset changes, so the settings screen finishes with RESULT_CANCELED and
		// offers no restart.
		PreferenceManager.getDefaultSharedPreferences(p.app).edit().putInt(p.string(R.string.pref_rssi_offset_key), 4).commit();
		settings.get().finish();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings.get()).getResultCode());

		request = openSettings();
		settings = Robolectric.buildActivity(SettingActivity.class, request).setup();
		SettingsFragment fragment = (SettingsFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
		((ListPreference) fragment.findPreference(p.string(R.string.pref_default_ui_key))).setValue("0");
		settings.get().finish();
		assertEquals(SettingActivity.RESULT_RESTART, shadowOf(settings.get()).getResultCode());
		shadowOf(p.ui).receiveResult(request, SettingActivity.RESULT_RESTART, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		p.idle();
		assertTrue(p.ui.isFinishing());

		// The finishing UI started MainActivity, which then starts the UI stored as "0", the
		// Simple UI, without starting the service again.
		Robolectric.buildActivity(MainActivity.class, shadowOf(p.app).getNextStartedActivity()).setup();
		Intent ui = shadowOf(p.app).getNextStartedActivity();
		assertEquals(SimpleUIActivity.class.getName(), ui.getComponent().getClassName());
		p.launch(ui);
		assertNull(shadowOf(p.app).getNextStartedService());
	}

	/**
	 * Opens settings from the options menu, checks that the request targets SettingActivity and
	 * returns it; the same intent is later used to deliver the result.
	 */
	private Intent openSettings() {
		shadowOf(p.ui).clickMenuItem(R.id.setting);
		Intent request = shadowOf(p.app).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), request.getComponent().getClassName());
		return request;
	}

	@Test
	public void helpListsItsTopicsAndExpandsOne() {
		shadowOf(p.ui).clickMenuItem(R.id.help);
		HelpActivity help = (HelpActivity) p.launch(shadowOf(p.app).getNextStartedActivity());
		ExpandableListView list = (ExpandableListView) help.findViewById(R.id.lvExp);
		// There are four topic groups; clicking group 1 expands it and shows a toast with the
		// group's name followed by the expanded string.
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Keys", help.groupNames.get(0));
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertTrue(list.isGroupExpanded(1));
		assertEquals("Screens " + p.string(R.string.expanded), ShadowToast.getTextOfLatestToast());
		assertEquals("Swipe with three fingers left or right to change the screen.",
				list.getExpandableListAdapter().getChild(1, 0));
	}

	/**
	 * All broadcasts sent so far, of any action, oldest first.
	 */
	private List<Intent> keys() {
		return shadowOf(p.app).getBroadcastIntents();
	}

	/**
	 * Formats the newest broadcast as "key/mode", with -1 for a missing extra; at least one
	 * broadcast must exist.
	 */
	private String lastKey() {
		Intent key = keys().get(keys().size() - 1);
		return key.getIntExtra("keyPressed", -1) + "/" + key.getIntExtra("keyMode", -1);
	}

	@Test
	public void onScreenButtonsSendTheirKeysAndTheMenuAnswers() {
		p.ui.findViewById(R.id.button_down).performClick();
		p.idle();
		// The down button is checked through its speech rather than through a key.
		assertEquals(p.string(R.string.android_feature), p.lastSaid());
		// A long click sends mode 3, and a plain click on the up button of the Simple and Ad UIs
		// sends mode 0.
		p.ui.findViewById(R.id.button_left).performLongClick();
		assertEquals("22/3", lastKey());
		for (Class<? extends Activity> type : new Class[] { SimpleUIActivity.class, AdUIActivity.class }) {
			Robolectric.buildActivity(type).setup().get().findViewById(R.id.button_up).performClick();
			assertEquals("20/0", lastKey());
		}

		// with touch exploration on, a button acts when the finger lifts from it
		AccessibilityManager accessibility = (AccessibilityManager) p.ui.getSystemService(AccessibilityManager.class);
		shadowOf(accessibility).setEnabled(true);
		shadowOf(accessibility).setTouchExplorationEnabled(true);
		View right = p.ui.findViewById(R.id.button_right);
		long t = SystemClock.uptimeMillis();
		float x = right.getWidth() / 2f, y = right.getHeight() / 2f;
		// A hover enter then a hover exit from the touchscreen stand for a finger resting on the
		// button and lifting; the button must then send 23/0 and speak the contact list.
		for (int action : new int[] { MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT }) {
			MotionEvent hover = MotionEvent.obtain(t, t, action, x, y, 0);
			hover.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			right.dispatchGenericMotionEvent(hover);
		}
		p.idle();
		assertEquals("23/0", lastKey());
		assertEquals(p.string(R.string.contact_list), p.lastSaid());
	}

	@Test
	public void normalUiShowsTextUpdatesFromAnyThread() throws Exception {
		// The update comes from a background thread that is joined first; p.idle() then runs the
		// work queued for the main thread before the field is read.
		Thread reader = new Thread(() -> AlertManager.getInstance().notifyListeners("Chapter one. It was a cold day."));
		reader.start();
		reader.join();
		p.idle();
		assertEquals("Chapter one. It was a cold day.", ((TextView) p.ui.findViewById(R.id.message_field)).getText().toString());
	}
}
