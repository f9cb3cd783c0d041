/*
 * Menu entry for one site whose submenu lists its type groups. Each nonempty type code becomes a
 * ParsedTypeItem over that type's rows; rows under an empty code are only logged. The label is the
 * site name passed through MenuStringLookup.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParsedSiteItem extends TextMenuItem {
	private final String TAG = "FixedLocationFromParseMenuTypeItem";
	private Map types;
	private String siteName;

	public ParsedSiteItem(String siteName, Map types) {
		super(siteName);
		this.types = types;
		this.siteName = siteName;
		Log.d(TAG, TAG + " siteName: " + siteName);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);

		Iterator it = types.keySet().iterator();

		while (it.hasNext()) {
			String localtype = (String) it.next();

			List typeList = (List) types.get(localtype);

			// Rows with an empty type code have no group to join, so they are logged and left out
			// of the menu.
			if (localtype.length() > 0) {

				menu.addChild(new ParsedTypeItem(localtype, typeList));

				Log.d(TAG, TAG + " TYPE: " + localtype + " Length: " + typeList.size());
			} else {

				Iterator it2 = typeList.iterator();
				while (it2.hasNext()) {
					Log.d(TAG, TAG + " No Type: " + Arrays.toString((String[]) it2.next()));

				}
			}
		}

		// Also reached when the only type is the empty code, so the user gets a no-data entry
		// instead of an empty submenu.
		if (menu.childCount() == 0) {
			menu.addChild(new TextMenuItem(R.string.nodata));
		}
		return menu;

	}

	@Override
	public String getText() {
		return MenuStringLookup.getInstance().translate(siteName);
	}
}
