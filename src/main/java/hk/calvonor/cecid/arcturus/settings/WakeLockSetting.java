/*
 * Builds the wake lock submenu with a single toggle, labelled from whether the wake lock is held
 * when the menu is built.
 */
package hk.calvonor.cecid.arcturus.settings;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class WakeLockSetting extends TextMenuItem {
	public WakeLockSetting() {
		super(R.string.system_setting_wakelock);
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		// Adds nothing; all key handling is the default menu behaviour.
		return super.handleKey(event);
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup p = new MenuGroup(this);
		// A held lock offers the off label, and a free lock offers the on label.
		if (AlertManager.getInstance().getWakeLock().isHeld())
			p.addChild(new WakeLockToggle(R.string.setting_wake_off));
		else
			p.addChild(new WakeLockToggle(R.string.setting_wake_on));
		return p;
	}
}
