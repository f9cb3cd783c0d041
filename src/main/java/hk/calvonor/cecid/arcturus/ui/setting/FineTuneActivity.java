/*
 * Lets the user tune a stored RSSI offset preference with "too close" and "too far" buttons,
 * writing each change to shared preferences at once so other readers of the key see it while
 * tuning. onCreate reads the starting offset into two fields: one to edit and one to write back on
 * cancel. applyColors themes the buttons from the inverse and lift-to-activate preferences and
 * routes their clicks to onClick. onResume broadcasts ON_BLE so tags are scanned while the user
 * tunes.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.ui.LiftToActivateButton;

public class FineTuneActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "FineTuneActivity";
	/**
	 * Step for a press in the same direction as the last one; a press that reverses direction
	 * moves STEP_LARGE - 3 = 2 instead.
	 */
	private final static int STEP_LARGE = 5;

	private SharedPreferences prefs;
	/**
	 * Offset as read at creation; cancel writes it back to the preference.
	 */
	private int originalOffset;
	private int offset;
	/**
	 * Starts as NA, so the first press always takes the large step.
	 */
	private DistanceState distanceState;

	protected void applyColors(ViewGroup vg) {
		boolean liftToActivate = prefs.getBoolean(getString(R.string.pref_touch_input_key),
				true);
		boolean inverse = prefs.getBoolean(
				getString(R.string.pref_inverse_color_key), true);

		TextView intro = ((TextView) vg.findViewById(R.id.ft_introTV));
		if (inverse) {
			vg.setBackgroundColor(Color.BLACK);
			intro.setBackgroundColor(Color.BLACK);
			intro.setTextColor(Color.WHITE);
		} else {
			vg.setBackgroundColor(Color.WHITE);
			intro.setBackgroundColor(Color.WHITE);
			intro.setTextColor(Color.BLACK);
		}

		final ViewGroup vgLL = (ViewGroup) vg
				.findViewById(R.id.layout_finetune);
		// Only buttons one level down, inside LinearLayout children of the layout, are wired and
		// themed; buttons nested deeper get no listener.
		for (int i = 0; i < vgLL.getChildCount(); i++) {
			View v = vgLL.getChildAt(i);
			if (!(v instanceof LinearLayout))
				continue;
			for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
				View vv = ((LinearLayout) v).getChildAt(j);
				if (!(vv instanceof LiftToActivateButton))
					continue;
				LiftToActivateButton b = (LiftToActivateButton) vv;
				b.setOnClickListener(this);
				b.setLiftToActivate(liftToActivate);
				if (inverse) {
					PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.WHITE,
							PorterDuff.Mode.SRC_ATOP);
					// mutate() gives this button its own drawable state, so the white filter does
					// not spread to other views sharing the same background.
					b.getBackground().mutate().setColorFilter(filter);
					b.setTextColor(Color.WHITE);
				} else
					b.setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "Pressed " + v.getContentDescription());

		// A smaller step is used when the direction is reversed
		switch (v.getId()) {
		case R.id.button_close:
			// From offset 0: far gives +5 (5), close then reverses for -2 (3), and close again
			// gives -5 (-2).
			if (distanceState == DistanceState.TOO_FAR)
				offset -= STEP_LARGE - 3;
			else
				offset -= STEP_LARGE;
			distanceState = DistanceState.TOO_CLOSE;
			// commit() writes synchronously, so the new offset is stored before the toast shows.
			prefs.edit()
					.putInt(getString(R.string.pref_rssi_offset_key), offset)
					.commit();
			break;

		case R.id.button_far:
			if (distanceState == DistanceState.TOO_CLOSE)
				offset += STEP_LARGE - 3;
			else
				offset += STEP_LARGE;
			distanceState = DistanceState.TOO_FAR;
			prefs.edit().putInt(getString(R.string.pref_rssi_offset_key), offset).commit();
			break;

		case R.id.button_cancel:
			prefs.edit()
					.putInt(getString(R.string.pref_rssi_offset_key),
							originalOffset).commit();
			finish();
			break;

		case R.id.button_confirm:
			finish();
			break;

		default:
			break;
		}
		Toast.makeText(getApplicationContext(), String.valueOf(offset),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finetune);
		setTitle(R.string.ft_finetune);
		distanceState = DistanceState.NA;

		prefs = PreferenceManager.getDefaultSharedPreferences(ArcturusApp
				.getContext());
		originalOffset = prefs.getInt(
				getString(R.string.pref_rssi_offset_key), 0);
		// Both reads default to 0 when no offset has been saved yet.
		offset = prefs.getInt(
				getString(R.string.pref_rssi_offset_key), 0);

		applyColors((ViewGroup) findViewById(R.id.layout_finetune));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Labels the view holding the home icon so accessibility services read it as back. A
		// Toolbar-based action bar has no view with the home id.
		View home = getWindow().getDecorView().findViewById(android.R.id.home);
		if (home != null) {
			View header = (View) home.getParent();
			header.setContentDescription(getString(R.string.back));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	};

	@Override
	protected void onResume() {
		super.onResume();
		// ON_BLE makes sure tags are scanned while tuning. Scanning is left on afterwards: the
		// service scans from its start, and the offset is tuned for the tags announced later.
		Intent notify = new Intent();
		notify.setAction("ON_BLE");
		FineTuneActivity.this.sendBroadcast(notify);
	}
}
