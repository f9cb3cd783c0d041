/*
 * Menu entry whose children come from FriendMenuStore's Chinese names using underscore-numbered
 * keys: the children of prefix P are P_1, P_2 and onward until a number is missing, each labelled
 * with its Chinese text.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class XmlDataMenuItem extends TextMenuItem {
	private String keyPrefix;

    private static final String TAG = "XmlDataMenu";

    public XmlDataMenuItem(String name, String keyPrefix) {
		super(name);
		this.keyPrefix = keyPrefix;
	}

	@Override
	public MenuItemHolder createMenu() {
        MenuGroup menu = new MenuGroup(this);

        int level = 1;
            String next = keyPrefix + "_" + level;
        String child = (String) FriendMenuStore.getInstance().getChineseNames().get(next);

        // Keys after a gap are never read; with P_1 and P_3 only P_1 is listed.
        while (child != null) {
            next = keyPrefix + "_" + level;

            menu.addChild(new XmlDataMenuItem(child, next));
            Log.d(TAG, TAG + " Next Level: " + next
                    + " Child Text: " + child);

            level++;
            next = keyPrefix + "_" + level;
            child = (String) FriendMenuStore.getInstance().getChineseNames().get(next);

        }
        

        // With no P_1 the entry falls back to the superclass menu instead of an empty group.
        if (menu.childCount() == 0) {
            return super.createMenu();
        }

        return menu;

    }

}
