/*
 * Builds the speech rate submenu from the list of available rates.
 */
package hk.calvonor.cecid.arcturus.settings;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.SpeechRates;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SpeechRateSetting extends TextMenuItem {
	private static final String KEY = "speechRate";

	public SpeechRateSetting() {
		super(R.string.speech_rate_settings);
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup p = new MenuGroup(this);
		float[] rates = SpeechRates.getAllRates();
		// One SpeechRateItem per rate, in array order; an empty array yields an empty group.
		for (float rate : rates) {
			p.addChild(new SpeechRateItem(rate));
		}
		return p;
	}

	@Override
	public String getKey() {
		// A fixed key, unlike the items below it, which are keyed by their rate.
		return KEY;
	}
}
