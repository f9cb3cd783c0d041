/*
 * Top-level settings group that holds four settings entries.
 */
package hk.calvonor.cecid.arcturus.settings;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SystemSettings extends TextMenuItem {

	public SystemSettings() {
		super(R.string.system_setting);
	}

	@Override
	public MenuItemHolder createMenu() {
		// Children appear in the order they are added: speech rate, wake lock, sound output, then
		// TTS language.
		final MenuGroup p = new MenuGroup(this);
		p.addChild(new SpeechRateSetting());
		p.addChild(new WakeLockSetting());
		p.addChild(new SoundOutputSetting());
		p.addChild(new TtsLanguageSetting());
		return p;
	}

}
