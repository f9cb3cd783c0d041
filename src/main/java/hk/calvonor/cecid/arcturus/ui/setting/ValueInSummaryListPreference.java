/*
 * A list preference whose summary always shows the label of the chosen entry.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ValueInSummaryListPreference extends ListPreference {
	public ValueInSummaryListPreference(Context context) {
        super(context);
    }

    public ValueInSummaryListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void setSummary(CharSequence summary) {
        super.setSummary(getEntry());
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setSummary(value);
    }
}
