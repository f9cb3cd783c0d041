/*
 * Opens fine tune from the options menu, presses its buttons, and after each step checks that the
 * stored offset and the threshold of TagScanner's filter agree. Bluetooth is reported enabled
 * before the phone starts, and the test ends by checking that scanning goes on after a fine-tune
 * screen is destroyed.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.reader.scan.TagScanner;
import hk.calvonor.cecid.arcturus.reader.scan.filter.RssiThresholdFilter;

/** Fine tune steps the stored RSSI offset, and the service's scan filter follows it. */
@RunWith(RobolectricTestRunner.class)
public class FineTuneActivityTest {

	private Phone p;

	private Activity open() {
		shadowOf(p.ui).clickMenuItem(R.id.finetune);
		return p.launch(shadowOf(p.app).getNextStartedActivity());
	}

	private void press(Activity fineTune, int... buttons) {
		for (int button : buttons) {
			fineTune.findViewById(button).performClick();
		}
		p.idle();
	}

	/**
	 * Reads the stored offset, defaulting to 0, and fails unless the running scan filter's
	 * threshold equals it, so every check covers both values.
	 */
	private int offset() {
		int stored = PreferenceManager.getDefaultSharedPreferences(p.app).getInt(p.string(R.string.pref_rssi_offset_key), 0);
		assertEquals(stored, ((RssiThresholdFilter) TagScanner.getInstance(p.app).getFilter()).getThreshold());
		return stored;
	}

	@Test
	public void tooFarAndTooCloseStepTheOffsetCancelRestoresConfirmKeeps() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		p = Phone.start();
		Activity fineTune = open();
		press(fineTune, R.id.button_far, R.id.button_far);
		// From 0, two "too far" presses reach 10; "too close" then gives 8, and "too close"
		// followed by "too far" gives 5.
		assertEquals(10, offset());
		press(fineTune, R.id.button_close);
		assertEquals(8, offset());
		press(fineTune, R.id.button_close, R.id.button_far);
		assertEquals(5, offset());
		press(fineTune, R.id.button_cancel);
		assertTrue(fineTune.isFinishing());
		// Cancel restores the 0 that was stored before the screen opened.
		assertEquals(0, offset());

		fineTune = open();
		press(fineTune, R.id.button_close, R.id.button_confirm);
		assertTrue(fineTune.isFinishing());
		// Confirm keeps the value reached, which is -5 after one "too close" from 0.
		assertEquals(-5, offset());
		// tags are still scanned after fine tune is left
		Robolectric.buildActivity(FineTuneActivity.class).setup().pause().stop().destroy();
		p.idle();
		assertTrue(TagScanner.getInstance(p.app).isScanning());
	}
}
