/*
 * Shows the preference screen defined in the setting XML resource, inflated once when the fragment
 * is created.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import hk.calvonor.cecid.arcturus.R;

public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
	}
}
