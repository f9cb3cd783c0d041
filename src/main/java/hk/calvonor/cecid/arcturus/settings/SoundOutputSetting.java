/*
 * Builds the sound output submenu with a single toggle. The toggle's label is picked from the
 * current audio mode, so it names the output the toggle will switch to.
 */
package hk.calvonor.cecid.arcturus.settings;

import android.content.Context;
import android.media.AudioManager;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SoundOutputSetting extends TextMenuItem {

	public SoundOutputSetting() {
		super(R.string.setting_sound_output);
		
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup p = new MenuGroup(this);
		Context context = ArcturusApp.getContext();
		AudioManager adm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// MODE_NORMAL selects the label ending in android; every other mode selects the label
		// ending in ma.
		if(adm.getMode()== AudioManager.MODE_NORMAL){
		p.addChild(new SoundOutputToggle(R.string.setting_sound_output_to_android));
		}else{
			p.addChild(new SoundOutputToggle(R.string.setting_sound_output_to_ma));
		}
		return p;
	}
}
