/*
 * Keeps the summary as the current value, a space and the unit, refreshed after the attribute
 * constructor, after the initial value is set, and whenever setValue changes the value.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.content.Context;
import android.util.AttributeSet;

public class ValueInSummarySeekBarDialogPreference extends
		SeekBarDialogPreference {

	public ValueInSummarySeekBarDialogPreference(Context context) {
		super(context, null);
	}

	public ValueInSummarySeekBarDialogPreference(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		updateSummary();
	}

	private void updateSummary() {
		setSummary(String.format("%d %s", getValue(), getUnit()));
	}

	@Override
	public void setValue(int value) {
		int oldValue = getValue();
		
		super.setValue(value);
		
		// Setting an equal value leaves the summary as it is.
		if (value != oldValue)
			updateSummary();
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);

		updateSummary();
	}
}
