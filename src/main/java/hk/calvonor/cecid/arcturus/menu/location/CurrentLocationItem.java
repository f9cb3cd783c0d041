/*
 * Menu entry keyed "gps" that opens a submenu with two GpsModeItem choices: network location
 * first, with fine mode off, and GPS second, with fine mode on.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class CurrentLocationItem extends TextMenuItem {
	private static final String GPS_KEY = "gps";

	public CurrentLocationItem() {
		super(R.string.current_location);
	}

	@Override
	public MenuItemHolder createMenu() {
		// Each call builds a new submenu with new mode items.
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new GpsModeItem(R.string.location_network, false));
		menu.addChild(new GpsModeItem(R.string.location_gps, true));
		return menu;
	}

	@Override
	public String getKey() {
		return GPS_KEY;
	}
}
