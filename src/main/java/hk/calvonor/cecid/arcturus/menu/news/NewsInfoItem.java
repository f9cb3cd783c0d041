/*
 * News menu entry keyed "RTHKNews". Each call builds a submenu listing RthkNewsItem first and
 * FinanceNewsItem second.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class NewsInfoItem extends TextMenuItem {

	public NewsInfoItem() {
		super(R.string.news_info);
	}

	public static String KEY = "RTHKNews";

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new RthkNewsItem());
		menu.addChild(new FinanceNewsItem());
		return menu;
	}

	@Override
	public String getKey() {
		return KEY;
	}

}
