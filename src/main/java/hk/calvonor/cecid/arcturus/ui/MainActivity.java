/*
 * Launcher that opens one of four UI activities, chosen by the default-UI preference, and then
 * finishes itself. The preference is stored as a string and parsed as an int, and a missing value
 * means MODE_NORMAL.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.R;

public class MainActivity extends Activity {

	public static final int MODE_SIMPLE = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_ARCTURUS = 2;
	public static final int MODE_AD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		int defaultMode = MODE_NORMAL;
		try {
			SharedPreferences defaultSharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			String defaultUiKey = getString(R.string.pref_default_ui_key);
			String stringInt = defaultSharedPreferences.getString(defaultUiKey,
					String.valueOf(MODE_NORMAL));
			// A non-numeric value keeps defaultMode at MODE_NORMAL. A number outside 0 to 3, such
			// as "7", reaches the default case, which shows an error toast and opens no UI.
			defaultMode = Integer.parseInt(stringInt);
		} catch (NumberFormatException e) {
			// Will fall back to default mode
		}

		switch (defaultMode) {
		case MODE_SIMPLE:
			startActivity(uiIntent(SimpleUIActivity.class));
			break;
		case MODE_NORMAL:
			startActivity(uiIntent(NormalUIActivity.class));
			break;
		case MODE_ARCTURUS:
			startActivity(uiIntent(ArcturusUIActivity.class));
			break;
		case MODE_AD:
			startActivity(uiIntent(AdUIActivity.class));
			break;
		default:
			Toast.makeText(this, R.string.toast_error_preference,
					Toast.LENGTH_SHORT).show();
			break;
		}
		// finish runs in every case, including the error case, so this activity never stays on the
		// back stack.
		finish();
	}

	/**
	 * Passes on the switching flag of a restart (RestartClickListener), so the UI opened does not
	 * start the service again.
	 */
	private Intent uiIntent(Class uiClass) {
		Intent intent = new Intent(this, uiClass);
		intent.putExtra(BaseActivity.SWITCHING_EXTRA,
				getIntent().getBooleanExtra(BaseActivity.SWITCHING_EXTRA, false));
		return intent;
	}
}
