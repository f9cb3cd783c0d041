/*
 * Infotainment entry keyed "infotainment". Each createMenu call builds a submenu holding the news
 * menu and then the weather menu.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;

public class InfotainmentItem extends ActionResult {

	public static String KEY = "infotainment";

	@Override
	public MenuItemHolder createMenu() {
		// The new group takes this item as its parent.
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new NewsInfoItem());
		menu.addChild(new WeatherMenuItem());
		return menu;
	}

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.infotainment);
	}

}
