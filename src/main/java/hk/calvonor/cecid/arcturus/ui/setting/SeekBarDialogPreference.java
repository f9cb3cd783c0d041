/*
 * The value field is the single source of truth. onSetInitialValue loads it, and onBindDialogView
 * shows it on the bar each time the dialog opens. onDialogClosed writes the bar back only on a
 * positive result that the change listener accepts. setValue both keeps the value and persists it,
 * and a preference that is not persisted carries its value through SavedState instead.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.R;

/**
 * A preference that picks an int between min and max (styleable SeekBarDialogPreference:
 * android:max, min, progressTextSuffix) with a seek bar in a dialog, and stores it with
 * persistInt. The bar runs from 0 to max - min and the value is min + progress, so negative values
 * such as RSSI offsets are possible.
 */
public class SeekBarDialogPreference extends DialogPreference {

	/**
	 * For example, min -20 and max 20 give a bar of 0 to 40, and progress 15 means the value -5.
	 */
	int minValue;
	private int maxValue;
	CharSequence suffix;
	TextView valueText;
	private SeekBar seekBar;
	private int value;

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference);
		// Without the attributes the range is 0 to 100.
		minValue = a.getInt(R.styleable.SeekBarDialogPreference_min, 0);
		maxValue = a.getInt(R.styleable.SeekBarDialogPreference_android_max, 100);
		suffix = a.getText(R.styleable.SeekBarDialogPreference_progressTextSuffix);
		a.recycle();

		setDialogLayoutResource(R.layout.preference_seek_bar_dialog);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		persistInt(value);
	}

	/**
	 * The progress text suffix, or "" when none is set.
	 */
	public String getUnit() {
		return suffix != null ? suffix.toString() : "";
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The android:defaultValue attribute is read as an int, with 0 when it is absent.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		// When restoring, the current value (0 unless setValue ran earlier) is the fallback for a
		// missing stored int; otherwise the declared default is used and then persisted by
		// setValue.
		setValue(restore ? getPersistedInt(value) : ((Integer) defaultValue).intValue());
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		TextView messageView = (TextView) view.findViewById(R.id.text_dialog_message);
		messageView.setText(getDialogMessage());

		valueText = (TextView) view.findViewById(R.id.text_progress);
		seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
		// The bar's range is shifted to start at 0, since the bar has no minimum of its own.
		seekBar.setMax(maxValue - minValue);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		// SeekBar clamps progress to its range, so a stored value outside min to max shows at the
		// nearest end.
		seekBar.setProgress(value - minValue);
		String text = String.valueOf(value);
		// The text is the current value followed by the suffix, when one is set.
		valueText.setText(suffix != null ? text.concat(suffix.toString()) : text);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// The bar position is shifted back by min to give the value, so progress 0 means
			// minValue.
			int newValue = minValue + seekBar.getProgress();
			// A listener that returns false leaves the value and the stored setting unchanged.
			if (callChangeListener(Integer.valueOf(newValue))) {
				setValue(newValue);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// A persisted value is read back from the preferences, so nothing extra is saved.
		if (isPersistent()) {
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.value = value;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// An exact class check: any other state, or null, is passed to the superclass unchanged.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Restores the value through setValue, which also calls persistInt for it.
		setValue(savedState.value);
	}

	/**
	 * The value of a preference that is not persisted, kept across activity re-creation.
	 */
	static class SavedState extends Preference.BaseSavedState {
		/**
		 * Parcelable requires this static CREATOR for the system to rebuild the state.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int value;

		SavedState(Parcel source) {
			super(source);
			// Read after the superclass fields, in the same order writeToParcel writes them.
			value = source.readInt();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(value);
		}
	}
}
