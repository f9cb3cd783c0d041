/*
 * Top-level menu entry listing the location rows from LocationMenuStore as SqlMenuItem entries;
 * the store is queried again each time the submenu is built.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Iterator;
import java.util.List;

public class SqlLocationMenu extends TextMenuItem {
	private final String tag = "FixedLocationFromSQLMenu";

	
	public SqlLocationMenu() {
		super(R.string.all_location);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
			

		List linkList = LocationMenuStore.getInstance().loadMenuList();

		Iterator it = linkList.iterator();

		while (it.hasNext()) {
			String row[] = (String[]) it.next();
			// row[0] is the database key used for lookups and row[1] the text shown.
			menu.addChild(new SqlMenuItem(row[0], row[1]));
			Log.d(tag, tag + " MenuName: " + row[0] + " : " + row[1]);
		}

		return menu;

	}
}
