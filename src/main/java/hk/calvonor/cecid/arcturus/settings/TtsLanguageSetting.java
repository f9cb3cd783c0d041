/*
 * Offers three TTS voice choices.
 */
package hk.calvonor.cecid.arcturus.settings;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class TtsLanguageSetting extends TextMenuItem {
	public TtsLanguageSetting() {
		super(R.string.ttsLanguageSetting);
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup p = new MenuGroup(this);
		// TtsVoiceOption maps these resource ids to locales; any id other than the Cantonese and
		// Mandarin ones falls back to English.
		p.addChild(new TtsVoiceOption(R.string.ttsEnglish));
		p.addChild(new TtsVoiceOption(R.string.ttsCantonese));
		p.addChild(new TtsVoiceOption(R.string.ttsMandarin));
		return p;
	}
}
