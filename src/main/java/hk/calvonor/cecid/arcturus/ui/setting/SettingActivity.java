/*
 * Starts with RESULT_CANCELED and switches to RESULT_RESTART when one of the three restart keys
 * changes. The listener is registered in onResume and removed in onPause, so only changes made
 * while the activity is resumed are seen.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import hk.calvonor.cecid.arcturus.R;

/**
 * Shows the app preferences (SettingsFragment). The default UI, inverse colours and touch input
 * are read only when a UI is created, so a change to any of them ends this activity with
 * RESULT_RESTART, on which BaseActivity offers to restart the UI. The RSSI offset applies at once
 * and needs no restart.
 */
public class SettingActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/** The result code BaseActivity waits for before it offers the restart. */
	public static final int RESULT_RESTART = 101;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pref_title);
		// Cancelled until a restart key changes, so leaving without such a change asks for no
		// restart.
		setResult(RESULT_CANCELED);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only on a fresh start; after re-creation the fragment manager restores the existing
		// fragment, and adding another would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (getString(R.string.pref_default_ui_key).equals(key)
				|| getString(R.string.pref_inverse_color_key).equals(key)
				|| getString(R.string.pref_touch_input_key).equals(key)) {
			// Once set, the result is never set back, so later changes to other keys keep the
			// restart request.
			setResult(RESULT_RESTART);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Finishing here returns whatever result has been set so far to the caller.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
