/*
 * Mirrors seek bar movement into the owning preference's value label, shifting the bar's
 * zero-based progress by the preference's minimum and appending its suffix when one is set.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SeekBarDialogPreference preference;

	SeekBarChangeListener(SeekBarDialogPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onProgressChanged(SeekBar sb, int newValue, boolean fromTouch) {
		// For example, minValue 10 and progress 5 shows 15.
		String newText = String.valueOf(preference.minValue + newValue);
		preference.valueText.setText((preference.suffix != null) ? newText
				.concat(preference.suffix.toString()) : newText);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
